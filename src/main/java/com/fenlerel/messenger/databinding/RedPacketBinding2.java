/*
 * Holds the title, thumbnail, status and date views of a red packet layout together with the
 * bindable RedPacket variable. The getter returns the last stored packet, while the setter and the
 * code that pushes the packet's fields into the four views are left to a concrete subclass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.RedPacket;

import me.panpf.sketch.SketchImageView;

public abstract class RedPacketBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final SketchImageView thumbView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView dateView;
    @Bindable
    protected RedPacket redPacket;

    protected RedPacketBinding2(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView titleView
        , SketchImageView thumbView
        , TextView statusView
        , TextView dateView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.thumbView = thumbView;
        this.statusView = statusView;
        // The four views are final and assigned once here; they are the only view references a
        // subclass has to update.
        this.dateView = dateView;
    }

    @Nullable
    public RedPacket getRedPacket() {
        return redPacket;
    }

    public abstract void setRedPacket(@Nullable RedPacket RedPacket);

}
