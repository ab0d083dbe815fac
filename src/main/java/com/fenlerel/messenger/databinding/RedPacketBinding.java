/*
 * Holds the views of a red packet row, a Guideline plus amount, sender and type text views, and
 * one bindable RedPacket. The views come in once through the constructor and stay final. The
 * packet is read with getRedPacket and changed only through the abstract setRedPacket.
 * RedPacketBindingImpl implements that setter by storing the value, setting dirty bit 0x1 and
 * requesting a rebind, without observing the packet.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class RedPacketBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected com.fenlerel.messenger.model.RedPacket redPacket;
    // values
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView amountText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView senderText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView typeText;

    protected RedPacketBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.Guideline guideline
        , android.support.v7.widget.AppCompatTextView amountText
        , android.support.v7.widget.AppCompatTextView senderText
        , android.support.v7.widget.AppCompatTextView typeText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.amountText = amountText;
        this.senderText = senderText;
        this.typeText = typeText;
    }

    @Nullable
    public com.fenlerel.messenger.model.RedPacket getRedPacket() {
        return redPacket;
    }

    public abstract void setRedPacket(@Nullable com.fenlerel.messenger.model.RedPacket redPacket);
}
