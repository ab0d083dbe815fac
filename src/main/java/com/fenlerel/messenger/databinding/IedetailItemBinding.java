/*
 * Declares the contract for a detail list item binding: eight text views fixed at construction and
 * two bindable variables, an IedetailViewModel and an IedetailBean item. The concrete binding does
 * the actual work. It assigns the views through this constructor and implements both setters, and
 * those setters must mark state dirty and schedule a rebind. The getters here only return whatever
 * value was last stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.IedetailBean;
import com.fenlerel.messenger.viewmodel.IedetailViewModel;

public abstract class IedetailItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView ivTitle;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvOrder;

    @NonNull
    public final AppCompatTextView tvState;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvNumber;

    @NonNull
    public final AppCompatTextView tvRemark;

    /**
     * Holds the view model last passed to setViewModel. It is protected so the concrete binding
     * can read it when it builds the title and detail texts.
     */
    @Bindable
    protected IedetailViewModel mViewModel;

    /**
     * Holds the item last passed to setItem. The concrete binding reads its time, amount and order
     * during each bind.
     */
    @Bindable
    protected IedetailBean mItem;


    /**
     * Each view reference is stored once and never reassigned. localFieldCount tells the base
     * class how many observable slots to reserve for change listeners.
     */
    protected IedetailItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView ivTitle
            , AppCompatTextView tvAmount
            , AppCompatTextView tvOrder
            , AppCompatTextView tvState
            , AppCompatTextView tvTime
            , AppCompatTextView tvTitle
            , AppCompatTextView tvNumber
            , AppCompatTextView tvRemark
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivTitle = ivTitle;
        this.tvAmount = tvAmount;
        this.tvOrder = tvOrder;
        this.tvState = tvState;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvNumber = tvNumber;
        this.tvRemark = tvRemark;
    }

    @Nullable
    public IedetailViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable IedetailViewModel viewModel);

    @Nullable
    public IedetailBean getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable IedetailBean item);

}
