/*
 * Keeps three toolbar icons in step with the view model's isSelect flag. It observes the model in
 * slot 1 and the flag in slot 0; a change to either marks a bit, and the next pass picks the
 * selected or unselected drawable for the address, photo and video views. The location hookup on
 * the address view runs only on a full refresh.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class MediaToolbarBindingImpl extends MediaToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Two views carry no expressions and are found by id, in slots 4 and 5, which become
        // micView and moreView.
        sViewsWithIds.put(R.id.appCompatImageView2, 4);
        sViewsWithIds.put(R.id.appCompatImageView3, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout layoutRoot;

    /**
     * Dirty bits: 0x1 is the isSelect field, 0x2 the view model and 0x4 a full refresh. The
     * constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public MediaToolbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MediaToolbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order differs from the field order: slot 3 is addressView, 1 is photoView and
        // 2 is videoView.
        super(bindingComponent, root, 2
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        // Clears the tags only on the three views that were found by tag. The two found by id are
        // left as they are.
        this.addressView.setTag(null);
        this.photoView.setTag(null);
        this.videoView.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 passes both the 0x7 mask and the 0x4 check in executeBindings, so it covers
            // every refresh.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model variable is accepted. Any other id returns false.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Moves the slot-1 listener to the new model, so a replaced model no longer triggers
        // rebinds.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's own observers that the bound model property changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowState(ObservableBoolean object, int fieldId) {
        // Only a change reported with id 0, which is what an ObservableBoolean sends on set, marks
        // 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel object, int fieldId) {
        // Sets the same 0x2 bit as setViewModel, so a whole-object notification from the model
        // refreshes the icons just as replacing it does.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes them under the lock, so a change during the pass schedules
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelIsSelected = null;
        boolean viewModelIsSelectedGet = false;
        Drawable addressViewAndroidDrawableIcAdress2SelAddressViewAndroidDrawableIcAdress2Nor = null;
        Drawable photoViewAndroidDrawableIcPhotoSelPhotoViewAndroidDrawableIcPhotoNor = null;
        Drawable videoViewAndroidDrawableIcVideo2SelVideoViewAndroidDrawableIcVideo2Nor = null;
        TimelineViewModel viewModel = this.viewModel;

        // Any bit passes 0x7, so the flag is re-read on every pass.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelIsSelected = viewModel.isSelect();
                }
                // Registers even a null field, which drops the listener on a field that belonged
                // to a previous model.
                updateRegistration(0, viewModelIsSelected);

                if (viewModelIsSelected != null) {
                    // With no model or no flag, the value stays false, and the three views get the
                    // unselected drawables.
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelIsSelectedGet) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // Example: isSelect is set to true, onChangeShowState marks 0x1, and 0x1 passes
                // 0x7, so all three views swap to their selected icons while the 0x4 location
                // hookup is skipped.
                addressViewAndroidDrawableIcAdress2SelAddressViewAndroidDrawableIcAdress2Nor = viewModelIsSelectedGet ? getDrawableFromResource(addressView, R.drawable.ic_adress2_sel) : getDrawableFromResource(addressView, R.drawable.ic_adress2_nor);
                photoViewAndroidDrawableIcPhotoSelPhotoViewAndroidDrawableIcPhotoNor = viewModelIsSelectedGet ? getDrawableFromResource(photoView, R.drawable.ic_photo_sel) : getDrawableFromResource(photoView, R.drawable.ic_photo_nor);
                videoViewAndroidDrawableIcVideo2SelVideoViewAndroidDrawableIcVideo2Nor = viewModelIsSelectedGet ? getDrawableFromResource(videoView, R.drawable.ic_video2_sel) : getDrawableFromResource(videoView, R.drawable.ic_video2_nor);
        }
        // Only a full refresh sets 0x4, so bindLocation runs once after construction and again
        // only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
                TimelineViewModel.bindLocation(this.addressView, this.addressView);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.addressView, addressViewAndroidDrawableIcAdress2SelAddressViewAndroidDrawableIcAdress2Nor);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.photoView, photoViewAndroidDrawableIcPhotoSelPhotoViewAndroidDrawableIcPhotoNor);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.videoView, videoViewAndroidDrawableIcVideo2SelVideoViewAndroidDrawableIcVideo2Nor);
        }
    }
}
