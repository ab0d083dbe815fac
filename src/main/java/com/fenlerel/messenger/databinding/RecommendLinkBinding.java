/*
 * Declares the typed views and bindable variables of a recommend-link layout: a button, two
 * images, an include and a title text. The variables are an AccountViewModel and the owning
 * activity. Subclasses locate the views, pass them to the constructor and implement both setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import com.fenlerel.messenger.ui.activity.RecommendLinkActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class RecommendLinkBinding extends ViewDataBinding {

    @NonNull
    public final Button button;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final View includeView;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final AppCompatTextView titleView;
    /**
     * Written only by subclass setters; the getters return null until then.
     */
    @Bindable
    protected AccountViewModel viewModel;
    @Bindable
    protected RecommendLinkActivity activity;

    /**
     * The five views are stored in final fields exactly as passed. They are marked non-null, so a
     * subclass must supply every one.
     */
    protected RecommendLinkBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldId,
            Button button, AppCompatImageView closeImage, View includeView,
            AppCompatImageView backImage, AppCompatTextView titleView) {
        super(bindingComponent, root_, localFieldId);
        this.button = button;
        this.closeImage = closeImage;
        this.includeView = includeView;
        this.backImage = backImage;
        this.titleView = titleView;
    }

    @Nullable
    public RecommendLinkActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable RecommendLinkActivity Activity);
    public abstract void setViewModel(@Nullable AccountViewModel ViewModel);
    @Nullable
    public AccountViewModel getViewModel() { return viewModel; }
}
