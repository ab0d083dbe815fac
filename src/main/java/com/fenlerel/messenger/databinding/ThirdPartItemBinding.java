/*
 * Declares the contract for a card binding with ten text views and two bindable variables, a
 * WalletViewModel and a ThirdPartBean item. Two of the views are plain TextView and eight are
 * AppCompatTextView. The concrete binding assigns every view once in the constructor and
 * implements both setters, which decide how changes are tracked and rebound. The getters only
 * return the last stored values.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.ThirdPartBean;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class ThirdPartItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final AppCompatTextView tvRemark;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvOrder;

    @NonNull
    public final AppCompatTextView tvState;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvLabel;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvNote;

    /**
     * This view model produces the remark and status texts. The concrete binding observes it for
     * whole-object changes.
     */
    @Bindable
    protected WalletViewModel mViewModel;

    /**
     * This item supplies the time, amount, order, remark, state and check state read during
     * binding.
     */
    @Bindable
    protected ThirdPartBean mItem;


    /**
     * The argument order here fixes which bindings slot becomes which field. A change in the
     * layout slots has to be matched in the concrete constructor's casts.
     */
    protected ThirdPartItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvCount
            , TextView tvTitle
            , AppCompatTextView tvRemark
            , AppCompatTextView tvAmount
            , AppCompatTextView tvOrder
            , AppCompatTextView tvState
            , AppCompatTextView tvTime
            , AppCompatTextView tvLabel
            , AppCompatTextView tvStatus
            , AppCompatTextView tvNote
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
        this.tvRemark = tvRemark;
        this.tvAmount = tvAmount;
        this.tvOrder = tvOrder;
        this.tvState = tvState;
        this.tvTime = tvTime;
        this.tvLabel = tvLabel;
        this.tvStatus = tvStatus;
        this.tvNote = tvNote;
    }

    @Nullable
    public WalletViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable WalletViewModel viewModel);

    @Nullable
    public ThirdPartBean getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable ThirdPartBean item);

}
