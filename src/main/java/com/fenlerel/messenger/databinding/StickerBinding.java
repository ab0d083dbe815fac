/*
 * Declares the views of a sticker store item (guideline, thumbnail, badge, title, author, price
 * and discount) and the bindable Sticker they display. The constructor only stores the view
 * references passed in by a subclass, and that subclass implements setSticker and decides how the
 * sticker's fields reach each view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Sticker;

import me.panpf.sketch.SketchImageView;

public abstract class StickerBinding extends ViewDataBinding {
    /**
     * Last sticker passed to setSticker; it may be null, and StickerItemBinding then binds default
     * values such as a price of 0.
     */
    @Bindable
    protected Sticker sticker;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final SketchImageView thumbView;
    @NonNull
    public final AppCompatImageView badgeView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView authorView;
    @NonNull
    public final AppCompatTextView priceView;
    /**
     * Discount label; StickerItemBinding fills it with a figure computed from the price and hides
     * it for free stickers.
     */
    @NonNull
    public final AppCompatTextView discountView;

    protected StickerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline
        , SketchImageView thumbView
        , AppCompatImageView badgeView
        , AppCompatTextView titleView
        , AppCompatTextView authorView
        , AppCompatTextView priceView
        , AppCompatTextView discountView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.thumbView = thumbView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.authorView = authorView;
        this.priceView = priceView;
        this.discountView = discountView;
    }

    @Nullable
    public Sticker getSticker() {
        return sticker;
    }

    public abstract void setSticker(@Nullable Sticker Sticker);

}
