/*
 * Abstract base for the red packet detail row. It holds the ten views that subclasses and callers
 * reach directly, plus two bindable variables. The RedPacket fills the texts, and the
 * RedPacketViewModel drives the received state and the message. The getters return the stored
 * variables. The setters are abstract, so the concrete binding can set its dirty bits and request
 * a rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.model.RedPacket;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class RedPacketDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final RelativeLayout depositLayout;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView pieceText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView perfectCountText;
    @NonNull
    public final TextView timeText;
    // variables
    @Bindable protected RedPacketViewModel viewModel;
    @Bindable protected RedPacket redPacket;

    /**
     * The views come from the subclass's bindings array. localFieldCount is the number of
     * observable slots the subclass registers through updateRegistration.
     */
    protected RedPacketDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView avatarImage
        , RelativeLayout depositLayout
        , AppCompatTextView nameText
        , AppCompatTextView amountText
        , TextView statusText
        , TextView pieceText
        , TextView countText
        , TextView descriptionText
        , TextView perfectCountText
        , TextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.depositLayout = depositLayout;
        this.nameText = nameText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.pieceText = pieceText;
        this.countText = countText;
        this.descriptionText = descriptionText;
        this.perfectCountText = perfectCountText;
        this.timeText = timeText;
    }

    /**
     * Returns the field as stored; changes go through setRedPacket so the subclass can mark them
     * dirty.
     */
    @Nullable
    public RedPacket getRedPacket() {
        return redPacket;
    }

    public abstract void setRedPacket(@Nullable RedPacket redPacket);

    @Nullable
    public RedPacketViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);

}
