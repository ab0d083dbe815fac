/*
 * Declares the thumbnail view and bindable StickerPackDto of a sticker pack item layout.
 * getStickerPack returns the stored pack, while a concrete subclass implements setStickerPack and
 * maps the pack's thumbnail and selection state onto the layout.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.StickerPackDto;

import me.panpf.sketch.SketchImageView;

public abstract class StickerPackBinding extends ViewDataBinding {
    @NonNull
    public final SketchImageView thumbView;
    @Bindable
    protected StickerPackDto stickerPack;

    protected StickerPackBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SketchImageView thumbView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbView = thumbView;
    }

    @Nullable
    public StickerPackDto getStickerPack() {
        return stickerPack;
    }

    public abstract void setStickerPack(@Nullable StickerPackDto StickerPack);

}
