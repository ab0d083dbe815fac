/*
 * Shows a single app icon inside a RelativeLayout, chosen by the id of a Common model. The model
 * is observed through slot 0. Three events schedule executeBindings: setModel (bit 0x1), a
 * whole-object change on the model (also 0x1) and invalidateAll (0x2). executeBindings reads the
 * id and passes it to ViewBindingAdapters.setAppIcon.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.model.Common;
import com.fenlerel.messenger.util.ViewBindingAdapters;

import me.panpf.sketch.SketchImageView;

public class ImageItemBinding extends ImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ImageItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root layout and index 1 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (SketchImageView) bindings[1]
        );
        this.image.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.model == variableId) {
            setModel((Common) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable Common model) {
        // Registering first lets later change notifications from this model reach onChangeModel.
        updateRegistration(0, model);
        this.model = model;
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
                return onChangeModel((Common) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(Common Model, int fieldId) {
        // Field id 0 is the library's all-properties id. A single-property change returns false
        // and does not rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int model_id = 0;
        Common model = this.model;

        // A null model leaves model_id at 0, and that 0 is still sent to setAppIcon. Clearing the
        // model therefore still updates the image.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.id
                    model_id = model.getId();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.setAppIcon(this.image, model_id);
        }
    }
}
