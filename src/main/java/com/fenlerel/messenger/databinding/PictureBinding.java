/*
 * Binds a Picture to a layout with an image and a title text. setPicture stores the picture and
 * registers it in observable slot 0, so a new picture or a field id 0 change reported by it sets
 * bit 0x1, and invalidateAll sets 0x2. executeBindings refreshes both views when either bit is
 * set. It turns the picture's path into a file URL for the image, and its parent title and count
 * into the title text.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class PictureBinding extends PictureBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public PictureBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the SketchImageView image and 2 the title
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PictureBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it lies inside the 0x3 mask, so the first pass
                // updates both views even before any picture is set.
                mDirtyFlags = 0x2L;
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
        // Only the picture id is accepted; any other id returns false, and a value that is not a
        // Picture fails at the cast.
        if (com.fenlerel.messenger.BR.picture == variableId) {
            setPicture((com.fenlerel.messenger.model.Picture) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPicture(@Nullable com.fenlerel.messenger.model.Picture picture) {
        // Registering in slot 0 moves the listener from any earlier picture to this one, so
        // changes on the old picture no longer mark this binding dirty.
        updateRegistration(0, picture);
        this.picture = picture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePicture((com.fenlerel.messenger.model.Picture) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicture(com.fenlerel.messenger.model.Picture Picture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock before reading the picture, so setter calls
        // made during this pass mark a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String picturePath = null;
        com.fenlerel.messenger.model.Picture picture = this.picture;
        java.lang.String picture1Count = null;
        int pictureCount = 0;
        java.lang.String pictureTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (picture != null) {
                    // read picture.count
                    pictureCount = picture.getCount();
                    // read picture.fatherTitle
                    pictureTitle = picture.getFatherTitle();
                    // read picture.path
                    picturePath = picture.getPath();
                }


                // read (picture.fatherTitle) + (" (")
                picture1Count = (pictureTitle) + (" (");


                // read ("file://") + (picture.path)
                picturePath = ("file://") + (picturePath);


                // read ((picture.fatherTitle) + (" (")) + (picture.count)
                picture1Count = (picture1Count) + (pictureCount);


                // read (((picture.fatherTitle) + (" (")) + (picture.count)) + (")")
                picture1Count = (picture1Count) + (")");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenlerel.messenger.widget.ChoicePictureView.setPictureUrl(this.image, picturePath);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, picture1Count);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picture
        flag 1 (0x2L): null
    flag mapping end*/
}
