/*
 * Declares the base type for a layout binding that holds four views fixed at construction, plus a
 * ChoiceContactActivity and a ContactViewModel2 as bindable fields. Subclasses supply the views
 * from the inflated layout and implement the two abstract setters. The getters read the fields
 * directly.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.ChoiceContactActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

public abstract class ChoiceContactBinding extends ViewDataBinding {

    @Bindable
    protected ChoiceContactActivity activity;
    @Bindable
    protected ContactViewModel2 viewModel;

    @NonNull
    public final View includedView;
    @NonNull
    public final RelativeLayout searchLayout;
    /**
     * choiceRecycler and searchRecycler share a type and are told apart only by their position in
     * the constructor's arguments.
     */
    @NonNull
    public final RecyclerView choiceRecycler;
    @NonNull
    public final RecyclerView searchRecycler;

    /**
     * The views are stored exactly as passed, in parameter order. localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ChoiceContactBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includedView
        , RelativeLayout searchLayout
        , RecyclerView choiceRecycler
        , RecyclerView searchRecycler
    ) {
        // The superclass call must come first, so ViewDataBinding is set up before any view field
        // is assigned.
        super(bindingComponent, root, localFieldCount);
        this.includedView = includedView;
        this.searchLayout = searchLayout;
        this.choiceRecycler = choiceRecycler;
        this.searchRecycler = searchRecycler;
    }

    @Nullable
    public ChoiceContactActivity getActivity() {
        // Returns null until setActivity has stored a value.
        return activity;
    }

    /**
     * ChoiceContactBindingImpl implements both setters by assigning the field and nothing else.
     */
    public abstract void setActivity(@Nullable ChoiceContactActivity activity);
    public abstract void setViewModel(@Nullable ContactViewModel2 viewModel);
    @Nullable
    public ContactViewModel2 getViewModel() {
        return viewModel;
    }
}
