/*
 * Declares the three text views and the two bindable variables of a layout, and leaves how each
 * variable is stored and applied to a subclass. The getters read the protected fields directly, so
 * each returns whatever the subclass setter last stored, or null before any set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.AssociateActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class ActivityAssociateBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final AppCompatTextView thirdText;

    // 绑定的变量，每个变量，都会对应一个setxxx方法，用于保存数据
    @Bindable
    protected AccountViewModel viewModel;
    @Bindable
    protected AssociateActivity activity;

    /**
     * The view fields are final and assigned once here; localFieldCount is passed on to size the
     * base class's table of observed objects.
     */
    protected ActivityAssociateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }


    @Nullable
    public AssociateActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable AssociateActivity Activity);

    @Nullable
    public AccountViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable AccountViewModel viewModel1);
}
