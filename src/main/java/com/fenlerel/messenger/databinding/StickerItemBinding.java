/*
 * Binds a store Sticker to a list item: thumbnail, title, author, price with a currency icon, and
 * a discount figure that is hidden for free stickers. setSticker registers the sticker as
 * observable in local field 0, so both replacing it and a whole-object change notification set bit
 * 0x1 and request a rebind. executeBindings snapshots and clears the mask, derives the thumbnail
 * URI, price text and discount from the sticker, then writes every view when bit 0x1 or the
 * full-rebind bit 0x2 is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Sticker;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

import me.panpf.sketch.SketchImageView;

public class StickerItemBinding extends StickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots 6 and 7, the guideline and the badge image, are located by view id; slots 1 to 5
        // are the thumbnail and text views and slot 0 the root.
        viewsWithIds.put(R.id.guideline17, 6);
        viewsWithIds.put(R.id.imageView25, 7);
    }

    // 0x1: sticker set or changed, 0x2: full rebind
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public StickerItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, includes, viewsWithIds));
    }
    private StickerItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One local field, slot 0, holds the observed sticker registered in setSticker.
        super(bindingComponent, view, 1
                , (Guideline) bindings[6]
                , (SketchImageView) bindings[1]
                , (AppCompatImageView) bindings[7]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
        );
        this.thumbView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.authorView.setTag(null);
        this.priceView.setTag(null);
        this.discountView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.sticker == variableId) {
            setSticker((Sticker) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSticker(@Nullable Sticker Sticker) {
        // Registers the new sticker in slot 0, which moves the change listener off any previous
        // sticker, before the field is assigned.
        updateRegistration(0, Sticker);
        this.sticker = Sticker;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSticker((Sticker) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the sticker dirty; notifications carrying a specific property id return
     * false and leave the views unchanged.
     */
    private boolean onChangeSticker(Sticker Sticker, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Sticker Sticker = this.sticker;
        int stickerId = 0;
        java.lang.String stickerTitle = null;
        java.lang.String stickerAuthor = null;
        boolean stickerPriceIsZero = false;
        java.lang.String stickerThumbnail = null;
        int integerPutPriceBy50Multiply15 = 0;
        java.lang.String integerPutPriceBy50Multiply15SticStrSticBack = null;
        float stickerPrice = 0;
        int stickerPriceInt = 0;
        int zone1Price = 0;
        java.lang.String stickerPriceText = null;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null sticker, id and price stay 0 and title, author and thumbnail
                    // stay null, so the item reads as free and the concatenated path ends in
                    // 0/null.
                    if (Sticker != null) {
                        // read sticker.thumbnail
                        stickerThumbnail = Sticker.getThumbnail();
                        // read sticker.id
                        stickerId = Sticker.getId();
                        // read sticker.title
                        stickerTitle = Sticker.getTitle();
                        // read sticker.author
                        stickerAuthor = Sticker.getAuthor();
                        // read sticker.price
                        stickerPrice = Sticker.getPrice();
                    }


                    // Builds the path in steps: sticker path plus id, then "/", then the thumbnail
                    // name, then AppHelper.toThumbnailPath, and finally the file URI prefix in
                    // front. For id 12 and thumbnail a.png, toThumbnailPath receives the sticker
                    // path followed by 12/a.png.
                    integerPutPriceBy50Multiply15SticStrSticBack = AppConfig2.getStickerPath() + stickerId;
                    // read sticker.price == 0f
                    stickerPriceIsZero = stickerPrice == 0f;
                    // The cast truncates toward zero, so a price of 9.9f is shown as 9 while
                    // setIconDrawable below still gets the float 9.9.
                    stickerPriceInt = (int) stickerPrice;
                        if((dirtyFlags & 0x3L) != 0) {
                            if(stickerPriceIsZero) {
                                    // These bits live only in the local copy of the mask; of them,
                                    // only 0x10, set for paid stickers, is read again to build the
                                    // numeric price text.
                                    dirtyFlags |= 0x8L;
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x4L;
                                    dirtyFlags |= 0x10L;
                            }
                        }

                    integerPutPriceBy50Multiply15SticStrSticBack = integerPutPriceBy50Multiply15SticStrSticBack + "/";
                    // the discount label is hidden for free stickers
                    zone1Price = stickerPriceIsZero ? View.GONE : View.VISIBLE;
                    // Integer division comes before the multiplication: price 120 gives 120 / 50 =
                    // 2, times 15 = 30, and any price under 50 gives 0.
                    integerPutPriceBy50Multiply15 = stickerPriceInt / 50;
                    integerPutPriceBy50Multiply15SticStrSticBack = integerPutPriceBy50Multiply15SticStrSticBack + stickerThumbnail;


                    integerPutPriceBy50Multiply15SticStrSticBack = AppHelper.INSTANCE.toThumbnailPath(integerPutPriceBy50Multiply15SticStrSticBack);
                    // read (sticker.price / 50) * 15
                    integerPutPriceBy50Multiply15 = integerPutPriceBy50Multiply15 * 15;


                    integerPutPriceBy50Multiply15SticStrSticBack = AppConfig2.getFileUriPrefix() + integerPutPriceBy50Multiply15SticStrSticBack;
            }
        if ((dirtyFlags & 0x10L) != 0) {
                // Runs only for paid stickers, where 0x10 was set above; for free stickers the
                // text stays null until the free string replaces it below.
                stickerPriceText = "" + stickerPriceInt;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The free string is read from the price view's resources at bind time, so it follows
            // the current locale.
            if (stickerPriceIsZero) {
                // read priceView.getResources().getString(R.string.free)
                stickerPriceText = this.priceView.getResources().getString(R.string.free);
            }

            StickerViewModel.setStickerUrl(this.thumbView, integerPutPriceBy50Multiply15SticStrSticBack);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stickerTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorView, stickerAuthor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, stickerPriceText);
            StickerViewModel.setIconDrawable(this.priceView, stickerPrice);
            // The discount text is the computed whole number and is shown even when it is 0,
            // unless the sticker is free and the next line sets the view GONE.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discountView, "" + integerPutPriceBy50Multiply15);
            this.discountView.setVisibility(zone1Price);
        }
    }
}
