/*
 * Wraps a comment list RecyclerView inside a ConstraintLayout root. The layout has no binding
 * expressions, so executeBindings only takes and clears the dirty bits and never writes a view.
 * One observable slot is declared for a TimelineViewModel: a whole-object change there sets bit
 * 0x1 and reports a rebind, and invalidateAll sets bit 0x2.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelineCommentsBinding extends TimelineCommentsBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has only an id, so it is looked up by that id and placed at slot 1.
        sViewsWithIds.put(R.id.recyclerview_item_timeline_comment, 1);
    }

    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1;

    public TimelineCommentsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 root, 1 comment list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, TimelineCommentsBinding.sViewsWithIds));
    }
    private TimelineCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single view-model slot that onFieldChange handles as
        // slot 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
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
        // No variable ids are handled; every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        // Only a whole-object change (fieldId 0) sets the bit; other field ids return false.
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
        // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
