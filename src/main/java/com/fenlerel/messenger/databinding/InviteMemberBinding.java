/*
 * Declares an invite-members screen: a header view, a search row, and two RecyclerViews, one for
 * chosen members and one for search results. It also holds InviteMemberActivity and
 * ContactViewModel2 as bindable variables. A subclass supplies the views and implements the
 * setters, and two getters expose the lists.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.InviteMemberActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

public abstract class InviteMemberBinding extends ViewDataBinding {
    // fields
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final RecyclerView choiceRecyclerView;
    @NonNull
    public final RecyclerView searchRecyclerView;
    // views
    @NonNull
    public final View includeView;
    // variables
    @Bindable
    protected InviteMemberActivity inviteMemberActivity;
    @Bindable
    protected ContactViewModel2 viewModel;

    /**
     * Each view is stored once in a final field, and localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected InviteMemberBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includeView
        , RelativeLayout searchLayout
        , RecyclerView choiceRecyclerView
        , RecyclerView searchRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.searchLayout = searchLayout;
        this.choiceRecyclerView = choiceRecyclerView;
        this.searchRecyclerView = searchRecyclerView;
    }
    public abstract void setActivity(@Nullable InviteMemberActivity activity);
    @Nullable
    public ContactViewModel2 getViewModel() {
        return viewModel;
    }
    /**
     * The subclass decides whether setting the view model leads to any observation or rebind.
     */
    public abstract void setViewModel(@Nullable ContactViewModel2 viewModel);

    // searchRecyclerView under the name InviteMemberActivity uses
    public RecyclerView getContactRecycler() {
        // Hands out searchRecyclerView, so a caller asking for the contact list receives the
        // search-results list.
        return searchRecyclerView;
    }

    // choiceRecyclerView under the name InviteMemberActivity uses
    public RecyclerView getChoiceRecycler() {
        // Hands out choiceRecyclerView, the list of chosen members.
        return choiceRecyclerView;
    }
}
