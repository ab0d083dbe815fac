/*
 * Declares the views of a help screen: a WebView with a progress bar and an error text, beside an
 * included header view. It also holds HelpActivity and AccountViewModel as bindable variables. A
 * subclass supplies the inflated views and implements both setters.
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

import com.fenlerel.messenger.ui.activity.HelpActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class HelpBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View includeView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView errorText;
    @NonNull
    public final WebView webView;
    // variables
    @Bindable
    protected HelpActivity helpActivity;
    @Bindable
    protected AccountViewModel viewModel;

    /**
     * Each view is stored once in a final field, and localFieldCount is passed to ViewDataBinding
     * unchanged.
     */
    protected HelpBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includeView
        , ProgressBar progressBar
        , AppCompatTextView errorText
        , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.webView = webView;
    }
    public abstract void setActivity(@Nullable HelpActivity activity);
    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }
    /**
     * The subclass decides how a new view model is observed and when the page reloads.
     */
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    // errorText under the name HelpActivity uses
    public AppCompatTextView getErrorView() {
        // Returns the same object as the public errorText field, so either name reaches the one
        // view.
        return errorText;
    }
}
