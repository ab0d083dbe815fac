/*
 * Holds the views of a received red packet row: a ConstraintLayout Guideline and amount, sender
 * and type text views, together with one bindable ReceivedRedPacket field. The views arrive once
 * through the constructor and stay final. Unlike the other abstract bindings here, no getter or
 * setter is declared for the field.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ReceivedRedPacketBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected com.fenlerel.messenger.model.ReceivedRedPacket receivedRedPacket;
    // values
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView amountText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView senderText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView typeText;

    protected ReceivedRedPacketBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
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
}
