/*
 * Declares the abstract binding for the plan screen. It holds final references to the card,
 * divider, list, scroll container and text views, plus bindable activity and view model variables
 * whose setters a subclass implements.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.PlanActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

/**
 * Each view field is set once, in the constructor, from views the subclass supplies.
 */
public abstract class ActivityPlanBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView expireText;
    @NonNull
    public final AppCompatTextView renewText;
    @NonNull
    public final AppCompatTextView noteText;

    /**
     * Written only by the subclass setters and read by the getters below; both start as null.
     */
    @Bindable
    protected PlanActivity activity;
    @Bindable
    protected AccountViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass will register, passed
     * straight to ViewDataBinding.
     */
    protected ActivityPlanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, 
        CardView cardView, View divider, RecyclerView recyclerView, NestedScrollView scrollView, 
        AppCompatTextView nameText, AppCompatTextView priceText, AppCompatTextView durationText, 
        AppCompatTextView statusText, AppCompatTextView dateText, AppCompatTextView expireText, 
        AppCompatTextView renewText, AppCompatTextView noteText) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.nameText = nameText;
        this.priceText = priceText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.expireText = expireText;
        this.renewText = renewText;
        this.noteText = noteText;
    }

    @Nullable
    public PlanActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable PlanActivity Activity);

    public abstract void setViewModel(@Nullable AccountViewModel ViewModel);
    /**
     * Returns the view model as last set, or null.
     */
    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }
}
