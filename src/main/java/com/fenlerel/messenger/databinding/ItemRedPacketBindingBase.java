/*
 * Holds five views and the bound packet for a red-packet detail row. A subclass hands the views in
 * through the constructor and supplies setRedPacket, while getRedPacket simply returns the
 * protected field that setter writes.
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

import com.fenlerel.messenger.model.RedPacket;

import me.panpf.sketch.SketchImageView;

public abstract class ItemRedPacketBindingBase extends ViewDataBinding {

    // items bound
    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final SketchImageView avatarImage;
    @Bindable
    protected RedPacket redPacket;

    protected ItemRedPacketBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatTextView amountText
        , TextView detailText
        , AppCompatTextView nameText
        , TextView messageText
        , SketchImageView avatarImage
        ) {
        // localFieldCount is the number of observable objects the subclass tracks.
        // ItemRedPacketDetailBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.amountText = amountText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.messageText = messageText;
        this.avatarImage = avatarImage;
    }

    @Nullable
    public RedPacket getRedPacket() {
        return redPacket;
    }

    /**
     * Implementations store the packet and request a rebind so the views pick it up.
     */
    public abstract void setRedPacket(@Nullable RedPacket redPacket);

}
