/*
 * Abstract base for a red packet summary row. It holds a layout guideline, four text views for
 * type, date, amount and count, and a bindable RedPacket, and leaves setRedPacket to the concrete
 * binding that fills the texts.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.RedPacket;

public abstract class RedPacketSummaryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatTextView typeText;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final AppCompatTextView countText;
    // variables
    @Bindable protected RedPacket redPacket;

    /**
     * The views come from the subclass's bindings array. localFieldCount is the number of
     * observable slots that subclass uses.
     */
    protected RedPacketSummaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ,Guideline guideline
        ,AppCompatTextView typeText
        ,AppCompatTextView dateText
        ,AppCompatTextView amountText
        ,AppCompatTextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.typeText = typeText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.countText = countText;
    }
    public abstract void setRedPacket(@Nullable RedPacket redPacket);

}
