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
    private static final ViewDataBinding.b sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The mic and more views are found by id at indexes 4 and 5. Unlike the other three, they
        // get no tag reset and no binding in b().
        sViewsWithIds.put(R.id.appCompatImageView2, 4);
        sViewsWithIds.put(R.id.appCompatImageView3, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout layoutRoot;

    /**
     * Bit 0x1 is the isSelected flag, 0x2 the view model and 0x4 a full refresh. Bits 0x8 to 0x100
     * are only set on the local copy inside b().
     */
    private long mDirtyFlags = -1L;

    public MediaToolbarBindingImpl(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array: the root at index 0 plus five views.
        this(bindingComponent, root, a(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MediaToolbarBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        // 2 local fields: id 0 is the isSelected observable and id 1 the view model, matching
        // a(int, Object, int).
        super(bindingComponent, root, 2
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        this.addressView.setTag(null);
        this.photoView.setTag(null);
        this.videoView.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        a(root);
        c();
    }

    @Override
    public void c() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        g();
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Local field id 1 is the id that a(int, Object, int) maps to onChangeViewModel.
        a(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.g();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowState(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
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

        // Any of the three bits re-reads isSelected. With a null view model or a null observable,
        // the three views get their _nor drawables.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelIsSelected = viewModel.isSelected();
                }
                a(0, viewModelIsSelected);

                if (viewModelIsSelected != null) {
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
                // These bits go only into the local copy. Neither later mask (0x4 or 0x7) overlaps
                // them, so they do not change which blocks run.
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

                addressViewAndroidDrawableIcAdress2SelAddressViewAndroidDrawableIcAdress2Nor = viewModelIsSelectedGet ? b(addressView, R.drawable.ic_adress2_sel) : b(addressView, R.drawable.ic_adress2_nor);
                photoViewAndroidDrawableIcPhotoSelPhotoViewAndroidDrawableIcPhotoNor = viewModelIsSelectedGet ? b(photoView, R.drawable.ic_photo_sel) : b(photoView, R.drawable.ic_photo_nor);
                videoViewAndroidDrawableIcVideo2SelVideoViewAndroidDrawableIcVideo2Nor = viewModelIsSelectedGet ? b(videoView, R.drawable.ic_video2_sel) : b(videoView, R.drawable.ic_video2_nor);
        }
        // Runs only on a full refresh, not when the view model or the flag changes. addressView is
        // passed as both arguments.
        if ((dirtyFlags & 0x4L) != 0) {
                TimelineViewModel.bindLocation(this.addressView, this.addressView);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Uses the same 0x7 mask as the compute block, so the drawables applied here are
                // always the ones just computed.
                android.databinding.a.c.a(this.addressView, addressViewAndroidDrawableIcAdress2SelAddressViewAndroidDrawableIcAdress2Nor);
                android.databinding.a.c.a(this.photoView, photoViewAndroidDrawableIcPhotoSelPhotoViewAndroidDrawableIcPhotoNor);
                android.databinding.a.c.a(this.videoView, videoViewAndroidDrawableIcVideo2SelVideoViewAndroidDrawableIcVideo2Nor);
        }
    }
}
