/*
 * Declares the view handles and bindable variables for a screen with a content view, a message
 * list and a title text, and leaves the variable setters to a concrete subclass. The constructor
 * stores the three views once in final fields. Each getter returns the activity or view model last
 * stored by that subclass's setter, or null until a setter has run.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.BlockOrHideActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public abstract class BlockOrHideBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Protected so that the subclass setter can store the value that getActivity reads back.
     */
    @Bindable
    protected BlockOrHideActivity mActivity;
    @Bindable
    protected ContactViewModel mViewModel;

    protected BlockOrHideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View contentView, RecyclerView messageList, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.messageList = messageList;
        this.titleText = titleText;
    }

    @Nullable
    public BlockOrHideActivity getActivity() {
        return mActivity;
    }

    public abstract void setActivity(@Nullable BlockOrHideActivity activity);

    @Nullable
    public ContactViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ContactViewModel viewModel);
}
