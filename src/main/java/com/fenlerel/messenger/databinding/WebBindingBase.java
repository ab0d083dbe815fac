/*
 * Abstract holder for the web screen binding. The include container, progress bar, error text and
 * web view are fixed at construction. The activity and view model live in protected fields set
 * through the subclass's setters, and only the view model has a public getter here.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenlerel.messenger.ui.activity.WebActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class WebBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final View includeLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView errorText;
    @NonNull
    public final WebView webView;
    // variables
    @Bindable
    protected WebActivity activity;
    @Bindable
    protected AccountViewModel viewModel;

    /**
     * The views arrive already cast by the subclass. localFieldCount sizes the observable slots
     * that ViewDataBinding reserves.
     */
    protected WebBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View includeLayout
        , ProgressBar progressBar
        , AppCompatTextView errorText
        , WebView webView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.includeLayout = includeLayout;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.webView = webView;
    }
    /**
     * Abstract so the subclass decides whether storing a variable also triggers a rebind.
     */
    public abstract void setActivity(@Nullable WebActivity Activity);
    public abstract void setViewModel(@Nullable AccountViewModel ViewModel);
    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }
}
