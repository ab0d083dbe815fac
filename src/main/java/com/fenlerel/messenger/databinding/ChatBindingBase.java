/*
 * Abstract holder for the chat layout's bound views and variables. The app bar, the search
 * container and two recycler views are fixed at construction. The fragment and view model sit in
 * protected fields that the subclass writes through its setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.fragment.ChatFragment;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView titleRecyclerView;
    // variables
    @Bindable
    protected ChatFragment fragment;
    @Bindable
    protected ChatViewModel viewModel;

    /**
     * Receives the views already cast by the subclass from its mapped array. localFieldCount tells
     * ViewDataBinding how many observable slots to reserve.
     */
    protected ChatBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppBarLayout appBarLayout
        , RelativeLayout searchLayout
        , RecyclerView recyclerView
        , RecyclerView titleRecyclerView
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.searchLayout = searchLayout;
        this.recyclerView = recyclerView;
        this.titleRecyclerView = titleRecyclerView;
    }

    @Nullable
    public ChatFragment getFragment() {
        return fragment;
    }

    /**
     * Left abstract so the subclass decides whether setting a variable also marks dirty bits and
     * requests a rebind.
     */
    public abstract void setFragment(@Nullable ChatFragment Fragment);
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }
}
