/*
 * Binds one sticker purchase record: thumbnail URI, purchase time, price text with a currency
 * icon, and a state view that depends on both the record and the view model's sort type. The
 * record is stored without observation and sets bit 0x2, while the view model is registered in
 * local field 0, so both setViewModel and its change notifications set bit 0x1. executeBindings
 * takes the mask once, rebuilds record-derived values for 0x2 or the full-rebind bit 0x4, reads
 * the sort type for any of the three bits, and refreshes the state view whenever either input
 * changed.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.StickerRecord;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

import me.panpf.sketch.SketchImageView;

public class StickerRecordItemBinding extends StickerRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 5, the guideline, is found by view id; slots 1 to 4 are the thumbnail, state, time
        // and price views and slot 0 the root.
        viewsWithIds.put(R.id.guideline18, 5);
    }

    // 0x1: viewModel changed, 0x2: stickerRecord set, 0x4: full rebind
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public StickerRecordItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }
    private StickerRecordItemBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (Guideline) bindings[5]
                , (SketchImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
        );
        this.thumbView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateView.setTag(null);
        this.timeView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which both the 0x6 and the 0x7 checks in
                // executeBindings accept.
                dirtyFlags = 0x4L;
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
        if (com.fenlerel.messenger.BR.stickerRecord == variableId) {
            setStickerRecord((StickerRecord) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((StickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStickerRecord(@Nullable StickerRecord StickerRecord) {
        this.stickerRecord = StickerRecord;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StickerViewModel ViewModel) {
        // Registers the view model in slot 0 before storing it, so its later change notifications
        // reach onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StickerViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x1; other property ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(StickerViewModel ViewModel, int fieldId) {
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
        StickerRecord StickerRecord = this.stickerRecord;
        long StickerRecordId = 0;
        java.lang.String StickerRecordBuyTime = null;
        java.lang.String StickerRecordBuyPrice = null;
        float viewModelIconIdViewModelIconId1 = 0;
        java.lang.String StickerRecordThumbnailFileName = null;
        StickerViewModel ViewModel = this.viewModel;
        int viewModelSortType = 0;
        java.lang.String intTostring = null;
        boolean integerIsZero = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // When only the view model changed (mask 0x1), the record reads and path building
                // are skipped and only the state view is refreshed below.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (StickerRecord != null) {
                        // read stickerRecord.buyTime
                        StickerRecordBuyTime = StickerRecord.getBuyTime();
                        // read stickerRecord.thumbnailFileName
                        StickerRecordThumbnailFileName = StickerRecord.getThumbnailFileName();
                        // read stickerRecord.id
                        StickerRecordId = StickerRecord.getId();
                        // read stickerRecord.buyPrice
                        StickerRecordBuyPrice = StickerRecord.getBuyPrice();
                    }


                    // The URI is prefix, sticker path, id, "/", thumbnail file name and "_thumb":
                    // id 12 with file a.png gives the prefix and sticker path followed by
                    // 12/a.png_thumb.
                    intTostring = AppConfig2.getFileUriPrefix() + AppConfig2.getStickerPath() + StickerRecordId;
                    // The buy price string is parsed twice: as an Integer, which needs a
                    // whole-number string such as "25", to test for zero, and as a Float for the
                    // currency icon.
                    Integer buyPriceInteger = Integer.valueOf(StickerRecordBuyPrice);
                    Float buyPriceFloat = Float.valueOf(StickerRecordBuyPrice);
                    intTostring = intTostring + "/";
                    integerIsZero = ViewDataBinding.safeUnbox(buyPriceInteger) == 0;
                    viewModelIconIdViewModelIconId1 = ViewDataBinding.safeUnbox(buyPriceFloat);
                    intTostring = intTostring + StickerRecordThumbnailFileName;
                        if((dirtyFlags & 0x6L) != 0) {
                            if(integerIsZero) {
                                    // Like the other bits set here, 0x10 and 0x8 exist only in the
                                    // local mask; the free test below reads integerIsZero
                                    // directly.
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }

                    intTostring = intTostring + "_thumb";
            }
            if (ViewModel != null) {
                // read viewModel.sortType
                viewModelSortType = ViewModel.getSortType();
            }


        }
        if ((dirtyFlags & 0x6L) != 0) {
                // A price of "0" replaces the shown text with the free string; any other price is
                // shown as stored, for example "25", with the icon given 25.0.
                if(integerIsZero) {
                    // read priceView.getResources().getString(R.string.free)
                    StickerRecordBuyPrice = this.priceView.getResources().getString(R.string.free);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            StickerViewModel.setStickerUrl(this.thumbView, intTostring);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, StickerRecordBuyTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, StickerRecordBuyPrice);
            StickerViewModel.setIconDrawable(this.priceView, viewModelIconIdViewModelIconId1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three bits, since the state depends on the record and on the
            // sort type; the sort type is 0 when no view model is set.
            StickerViewModel.setStickerRecord(this.stateView, StickerRecord, viewModelSortType);
        }
    }
}
