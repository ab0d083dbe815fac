package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PictureItemBaseImpl extends PictureItemBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public PictureItemBaseImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root ConstraintLayout (0), the image (1) and the checkbox (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PictureItemBaseImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatCheckBox) bindings[2]
            , (me.panpf.sketch.SketchImageView) bindings[1]
            );
        this.pictureCheckBox.setTag(null);
        this.pictureImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every variable id is rejected, so setting a variable by id never changes mPicture.
        return false;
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
        // Field id 0 means the whole picture changed; other property ids return false and schedule
        // nothing.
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
        // Copy-and-clear under the lock keeps concurrent changes for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.Picture picture = mPicture;
        boolean pictureSelected = false;
        java.lang.String pictureStringFile = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null picture the checkbox is unchecked and the path stays null before the
                // prefix is added.
                if (picture != null) {
                    // read picture.selected
                    pictureSelected = picture.isSelected();
                    // read picture.path
                    pictureStringFile = picture.getPath();
                }


                // read ("file://")+(picture.path)
                pictureStringFile = "file://" + pictureStringFile;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The check state and the image are always updated together when either dirty bit is
            // set.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pictureCheckBox, pictureSelected);
            com.fenlerel.messenger.widget.ChoicePictureView.setPictureUrl(this.pictureImage, pictureStringFile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
