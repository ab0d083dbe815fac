/*
 * Binds a layout to a ChoicePictureActivity and a PictureSender, filling ChoicePictureBinding's
 * two view fields. mapBindings gathers three slots: the root at 0, the include8 view at 1 and the
 * picture view at 2. Dirty state is kept in mDirtyFlags under synchronized(this). Only
 * invalidateAll and a whole-object change of the view model set bits, and executeBindings clears
 * them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ChoicePictureActivity;
import com.fenlerel.messenger.viewmodel.PictureSender;

public class ChoicePictureBindingImpl extends ChoicePictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // include8 takes slot 1 and choice_picture_view takes slot 2; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include8, 1);
        sViewsWithIds.put(R.id.choice_picture_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ChoicePictureBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChoicePictureBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 1 because the superclass constructor takes the picture view
        // first. The 1 means one observed local field, the PictureSender at index 0.
        super(bindingComponent, root, 1
            , (com.fenlerel.messenger.widget.ChoicePictureView) bindings[2]
            , (View) bindings[1]
            );
        // The root must be a ConstraintLayout or this cast fails.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x4 instead of the all-ones initial value and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all earlier bits with 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending as long as any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A non-PictureSender value for viewModel throws
        // ClassCastException.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ChoicePictureActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((PictureSender) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChoicePictureActivity activity) {
        // Assignment only; hasPendingBindings is unchanged by this call.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable PictureSender viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The PictureSender is the only local field, at index 0.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((PictureSender) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PictureSender ViewModel, int fieldId) {
        // Any specific property id leaves the flags alone and returns false.
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized(this) {
                        // Adds bit 0x1 without clearing other pending bits.
                        mDirtyFlags |= 0x1L;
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
            // Copies and zeroes the flags atomically with respect to the other locked methods.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
