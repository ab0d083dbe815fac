/*
 * Wraps an included refresh-list layout inside a LinearLayout root. sIncludes tells mapBindings
 * that the root holds an include_refresh_layout whose binding goes in slot 2, and sViewsWithIds
 * puts the plain include view in slot 1. The binding has no settable variables; its work is to
 * forward invalidation, pending-state checks and rebinds to the child RefreshListBinding. Its own
 * flags are set by invalidateAll and the two field callbacks and cleared by executeBindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public class RefreshLayoutContainerBindingImpl extends RefreshLayoutContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the slot count. Index 0 means the include is a child of the root view,
        // and its binding is placed in slot 2 using R.layout.include_refresh_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"include_refresh_layout"}, new int[] {2}, new int[] {R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // dirty flags: 0x1 view model, 0x2 included refresh layout, 0x8 full rebind
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Cascades the full rebind to the child so both are refreshed together.
        refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the child has unapplied changes.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable belongs to this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RedPacketViewModel) object, fieldId);
            case 1 :
                return onChangeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 from the child binding marks bit 0x2; other field ids return false.
     */
    private boolean onChangeRefreshLayout(RefreshListBinding RefreshLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(RedPacketViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings as part of this rebind, even when this binding's own
        // flags were zero.
        executeBindingsOn(refreshLayout);
    }

    public RefreshLayoutContainerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RefreshLayoutContainerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for a view model and 1 for the included binding.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[1]
            , (RefreshListBinding) bindings[2]
            );
        // initialize components
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
