/*
 * Concrete binding for a layout rooted in a ConstraintLayout that exposes the view with id include
 * as rootView. The constructor maps the inflated tree into a two-slot array, takes the root from
 * slot 0 and the include view from slot 1, and marks everything dirty. setVariable accepts no
 * variable, and executeBindings only clears the dirty flags, so a rebind pushes nothing to the
 * views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class SingleViewLayoutBinding extends SingleViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the include view in slot 1 of the mapBindings array, the index the private
        // constructor reads back; the two numbers must change together.
        sViewsWithIds.put(R.id.include, 1);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Starting at -1 sets every bit, so the binding counts as dirty even before the constructor's
     * invalidateAll narrows the value to 4.
     */
    private long mDirtyFlags = -1L;

    public SingleViewLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SingleViewLayoutBinding(DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // One observed-field slot, matched by case 0 of onFieldChange; slot 1 of the mapped array
        // becomes rootView.
        super(bindingComponent, root, 1,
                (View) bindings[1]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapping used to find the root layout, once it has been mapped.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings resets it to
            // 0.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel viewModel, int fieldId) {
        // A fieldId of 0 is a whole-object change; only that case sets bit 1 and returns true,
        // which asks the caller to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and reset under the same lock, so a change flagged on another
            // thread after this point starts a fresh pass and is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
