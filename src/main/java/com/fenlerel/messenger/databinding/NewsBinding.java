/*
 * Abstract binding base for the news list screen. It holds the included view, the nested binding
 * of the included refresh-list layout, and bindable activity and view model fields that the
 * subclass's setters fill.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.NewsActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class NewsBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final View includeView;
    @NonNull
    public final RefreshListBinding refreshLayout;
    @Bindable
    protected NewsActivity activity;
    @Bindable
    protected AccountViewModel viewModel;

    protected NewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View includeView
        , RefreshListBinding refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeView = includeView;
        this.refreshLayout = refreshLayout;
        // Registers the included binding as contained, so its rebind requests are routed through
        // this parent binding instead of being scheduled on their own.
        setContainedBinding(this.refreshLayout);
    }

    public abstract void setActivity(@Nullable NewsActivity activity);

    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
