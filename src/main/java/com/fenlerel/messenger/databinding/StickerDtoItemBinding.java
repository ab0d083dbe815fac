/*
 * Binds a StickerDto to a layout holding only a thumbnail image inside a RelativeLayout.
 * setSticker stores the DTO, sets the sticker bit and requests a rebind, and executeBindings then
 * reads the thumb path and hands it to StickerViewModel.setStickerUrl. Nothing is observed, so
 * changes inside a DTO that is already set show only after setSticker or invalidateAll runs again.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.db.model.StickerDto;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

import me.panpf.sketch.SketchImageView;

public class StickerDtoItemBinding extends StickerDtoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // 0x1: sticker set, 0x2: full rebind
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public StickerDtoItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 is the root layout and 1 the thumbnail; with no id map, nothing else is
        // collected.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }
    private StickerDtoItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero local fields: no observable is registered, matching onFieldChange, which always
        // returns false.
        super(bindingComponent, view, 0
                , (SketchImageView) bindings[1]
        );
        this.thumbView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the first pass; the 0x3 test in executeBindings accepts either it or
                // the sticker bit 0x1.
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
            setSticker((StickerDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSticker(@Nullable StickerDto Sticker) {
        this.sticker = Sticker;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The mask is copied and cleared under the lock, so a setSticker arriving during the
            // view update sets a fresh bit for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String stickerThumbPath = null;
        StickerDto Sticker = this.sticker;

        if ((dirtyFlags & 0x3L) != 0) {
                    // A null sticker leaves the path null, and that null is still passed to
                    // setStickerUrl rather than skipped.
                    if (Sticker != null) {
                        // read sticker.thumbPath
                        stickerThumbPath = Sticker.getThumbPath();
                    }


        }
        if ((dirtyFlags & 0x3L) != 0) {
            StickerViewModel.setStickerUrl(this.thumbView, stickerThumbPath);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
