/*
 * Declares the report screen's binding surface: two public text views fixed at construction, plus
 * an activity and a ReferViewModel in protected fields. A subclass fills these fields through the
 * abstract setters, and the getters return them as stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ReportActivity;
import com.fenlerel.messenger.viewmodel.ReferViewModel;

public abstract class ReportBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatTextView consumptionAmountText;
    @NonNull
    public final AppCompatTextView referCountText;
    // variables
    @Bindable
    protected ReportActivity mActivity;
    @Bindable
    protected ReferViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots a subclass may
     * register.
     */
    protected ReportBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView consumptionAmountText
        , AppCompatTextView referCountText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.consumptionAmountText = consumptionAmountText;
        this.referCountText = referCountText;
    }

    @Nullable
    public ReportActivity getActivity() {
        // Returns the field as last stored, which is null until setActivity runs.
        return mActivity;
    }

    public abstract void setActivity(@Nullable ReportActivity Activity);

    public abstract void setViewModel(@Nullable ReferViewModel ViewModel);
    @Nullable
    public ReferViewModel getViewModel() {
        return mViewModel;
    }
}
