/*
 * Declares a single thumbnail view and a bindable StickerDto for a sticker thumbnail layout.
 * getSticker returns the stored value, and a concrete subclass implements setSticker and turns the
 * DTO's thumbnail path into the image shown.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.StickerDto;

import me.panpf.sketch.SketchImageView;

public abstract class StickerDtoBinding extends ViewDataBinding {
    @NonNull
    public final SketchImageView thumbView;
    @Bindable
    protected StickerDto sticker;

    protected StickerDtoBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SketchImageView thumbView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbView = thumbView;
    }

    @Nullable
    public StickerDto getSticker() {
        return sticker;
    }

    public abstract void setSticker(@Nullable StickerDto Sticker);

}
