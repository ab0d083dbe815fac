/*
 * Declares the contract for a transfer card binding: four text views (tvAccount, tvTime, tvName,
 * tvAmount) and a TransferBean item as the only bindable variable. The concrete binding assigns
 * the views and implements setItem. getItem returns the stored bean.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.TransferBean;

public abstract class TransferItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvAccount;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvAmount;

    /**
     * The item is read for account name, time and transfer amount during each bind.
     */
    @Bindable
    protected TransferBean mItem;


    /**
     * The argument order fixes which bindings slot becomes which view in the concrete constructor.
     */
    protected TransferItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView tvAccount
            , AppCompatTextView tvTime
            , AppCompatTextView tvName
            , AppCompatTextView tvAmount
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvAccount = tvAccount;
        this.tvTime = tvTime;
        this.tvName = tvName;
        this.tvAmount = tvAmount;
    }

    @Nullable
    public TransferBean getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable TransferBean item);

}
