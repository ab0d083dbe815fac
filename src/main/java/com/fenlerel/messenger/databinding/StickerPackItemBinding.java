/*
 * Binds a StickerPackDto to an item made of a ConstraintLayout and its thumbnail: the pack's
 * thumbnail path goes through AppHelper.toThumbnailPath into the image, and its selected flag
 * picks the background color. setStickerPack stores the pack, sets bit 0x1 and requests a rebind,
 * and executeBindings consumes the mask and updates both views when that bit or the full-rebind
 * bit 0x2 is set. The pack is not observed, so flipping selected on a pack that is already bound
 * needs another setStickerPack or invalidateAll before it repaints.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.StickerPackDto;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

import me.panpf.sketch.SketchImageView;

public class StickerPackItemBinding extends StickerPackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // 0x1: stickerPack set, 0x2: full rebind
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public StickerPackItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 is the root layout, whose background is bound, and 1 the thumbnail.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }
    private StickerPackItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero local fields: nothing is observed, matching onFieldChange, which always returns
        // false.
        super(bindingComponent, view, 0
                , (SketchImageView) bindings[1]
        );
        this.thumbView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is kept; the 0x3 checks in executeBindings treat it
                // like a pack change.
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
        if (com.fenlerel.messenger.BR.stickerPack == variableId) {
            setStickerPack((StickerPackDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStickerPack(@Nullable StickerPackDto StickerPack) {
        this.stickerPack = StickerPack;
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
            // Copy-and-clear under the lock keeps bits set during the view update for the next
            // pass.
            this.dirtyFlags = 0;
        }
        StickerPackDto StickerPack = this.stickerPack;
        java.lang.String stickerPackPackThumbPath = null;
        boolean stickerPackSelected = false;
        java.lang.String integerPutPackThumbPath = null;
        int viewBackgroundRootLayoutAndroidColorColorBackgroundRootLayoutAndroidColorWhite = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    // A null pack leaves the path null and selected false, so the item gets the
                    // white background.
                    if (StickerPack != null) {
                        // read stickerPack.packThumbPath
                        stickerPackPackThumbPath = StickerPack.getPackThumbPath();
                        // read stickerPack.selected
                        stickerPackSelected = StickerPack.isSelected();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(stickerPackSelected) {
                            // These bits stay in the local copy of the mask and are not tested
                            // again below.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // Converted even when the path is null; the result goes straight to setStickerUrl.
                integerPutPackThumbPath = AppHelper.INSTANCE.toThumbnailPath(stickerPackPackThumbPath);


                // selected packs get the background color, others white
                viewBackgroundRootLayoutAndroidColorColorBackgroundRootLayoutAndroidColorWhite = stickerPackSelected ? getColorFromResource(this.rootLayout, R.color.colorBackground) : getColorFromResource(this.rootLayout, android.R.color.white);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            StickerViewModel.setStickerUrl(this.thumbView, integerPutPackThumbPath);
            // The chosen color int is wrapped in a drawable and set as the background, replacing
            // whatever background the layout had.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, android.databinding.adapters.Converters.convertColorToDrawable(viewBackgroundRootLayoutAndroidColorColorBackgroundRootLayoutAndroidColorWhite));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
