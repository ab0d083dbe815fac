/*
 * Declares the feedback record screen binding: a back button, an edit text, a separator, a root
 * RelativeLayout and an included refresh list binding, plus the bindable activity and
 * FeedbackViewModel. Subclasses pass the views in and implement the setters, while the getters
 * return whatever was last stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.FeedbackRecordActivity;
import com.fenlerel.messenger.viewmodel.FeedbackViewModel;

public abstract class FeedbackRecordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final View separator;
    @NonNull
    public final RefreshListBinding refreshLayoutBinding;
    @NonNull
    public final RelativeLayout rootLayout;
    @Bindable
    protected FeedbackRecordActivity activity;
    @Bindable
    protected FeedbackViewModel viewModel;

    protected FeedbackRecordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageButton backButton, AppCompatEditText editText, View separator, RefreshListBinding refreshLayoutBinding, RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.editText = editText;
        this.separator = separator;
        this.refreshLayoutBinding = refreshLayoutBinding;
        // Registering the refresh list binding as contained routes its rebind requests through
        // this binding, so both are refreshed in one pass.
        setContainedBinding(this.refreshLayoutBinding);
        this.rootLayout = rootLayout;
    }

    /**
     * Null until a subclass setter stores an activity.
     */
    @Nullable
    public FeedbackRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable FeedbackRecordActivity Activity);
    /**
     * Returns the stored model, null until a subclass setter stores one.
     */
    @Nullable
    public FeedbackViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setViewModel(@Nullable FeedbackViewModel ViewModel);
}
