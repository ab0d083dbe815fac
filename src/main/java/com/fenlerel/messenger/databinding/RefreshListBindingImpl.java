/*
 * Inflation-time binding for the refresh list. It maps the root, swipe container, list, header and
 * footer, and observes nothing. Its one dirty bit is set only by invalidateAll, and a pass that
 * sees it hands the list and swipe container to ViewBindingAdapters.addScroll.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenlerel.messenger.R;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.widget.EmptyRecyclerView;

public class RefreshListBindingImpl extends RefreshListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header and footer are found by resource id, in slots 3 and 4, which become
        // headerView and footerView.
        sViewsWithIds.put(R.id.swipe_refresh_header, 3);
        sViewsWithIds.put(R.id.swipe_load_more_footer, 4);
    }
    // views
    @NonNull
    private final RelativeLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public RefreshListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A five-slot array: slot 0 is the root, 1 the swipe container and 2 the list, both found
        // by tag, and 3 and 4 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (View) bindings[3]
            , (EmptyRecyclerView) bindings[2]
            , (SwipeToLoadLayout) bindings[1]
            );
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty bit, and nothing else in this class sets it.
            mDirtyFlags = 0x1L;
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
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs addScroll after construction and again after each later invalidateAll. Nothing else
        // in the class requests a pass.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.addScroll(this.recyclerView, this.swipeRefreshLayout);
        }
    }
}
