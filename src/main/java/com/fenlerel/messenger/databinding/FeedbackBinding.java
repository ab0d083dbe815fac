/*
 * Declares the feedback screen binding: two buttons, a MaxByteLengthEditText for the content, a
 * separator view, and the bindable activity and view model that concrete subclasses set and the
 * getters return.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.fenlerel.messenger.ui.activity.FeedbackActivity;
import com.fenlerel.messenger.viewmodel.FeedbackViewModel;
import com.fenlerel.messenger.widget.MaxByteLengthEditText;

public abstract class FeedbackBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final MaxByteLengthEditText contentEditText;
    @NonNull
    public final View separator;
    @Bindable
    protected FeedbackActivity activity;
    @Bindable
    protected FeedbackViewModel viewModel;

    /**
     * The subclass maps the layout and passes the views in; no included binding is registered
     * here, so invalidation and pending checks concern this binding alone.
     */
    protected FeedbackBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton primaryButton, AppCompatButton secondaryButton, MaxByteLengthEditText contentEditText, View separator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentEditText = contentEditText;
        this.separator = separator;
    }

    @Nullable
    public FeedbackActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable FeedbackActivity Activity);
    @Nullable
    public FeedbackViewModel getViewModel() {
        return viewModel;
    }
    /**
     * Left abstract so the concrete binding decides how a new view model is registered and
     * refreshed.
     */
    public abstract void setViewModel(@Nullable FeedbackViewModel ViewModel);
}
