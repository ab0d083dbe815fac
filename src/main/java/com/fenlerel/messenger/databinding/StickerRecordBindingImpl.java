/*
 * Binds the sticker record layout, which includes a refresh-list layout with its own binding. The
 * include table makes mapBindings build that child binding at index 2. invalidateAll,
 * hasPendingBindings and executeBindings each forward to the child, so the two behave as one
 * binding. Both setters only store their value and request no rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.BR;
import com.fenlerel.messenger.R;

public class StickerRecordBindingImpl extends StickerRecordBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 3 is the size of the bindings array. The include is declared on the root at index 0,
        // inflated from include_refresh_layout and stored at index 2 as a RefreshListBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "include_refresh_layout" },
                        new int[] { 2 },
                        new int[] { R.layout.include_refresh_layout });
        sViewsWithIds = new SparseIntArray();
        // The id-only view lands at index 1 and becomes includeView.
        sViewsWithIds.put(R.id.include, 1);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public StickerRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StickerRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: slot 0 is the view model and slot 1 the included binding, matching
        // the dispatch in onFieldChange.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[1]
                , (com.fenlerel.messenger.databinding.RefreshListBinding) bindings[2]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-rebind bit. The child is invalidated as well, so both rebind
                // fully.
                dirtyFlags = 0x8L;
        }
        // refreshLayout is non-null once the base constructor has run, because mapBindings builds
        // it from the include table.
        refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // clear.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than activity or viewModel.
        if (BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.StickerRecordActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.StickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.StickerRecordActivity activity) {
        // Only stored; no bit is marked and no rebind is requested.
        this.activity = activity;
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.StickerViewModel viewModel) {
        // Stored without registering an observer, marking a bit or requesting a rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets 0x1 and slot 1 sets 0x2, in each case only for a whole-object change
        // (BR._all); other property ids and slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.StickerViewModel) object, fieldId);
            case 1 :
                return onChangeRefreshLayout((com.fenlerel.messenger.databinding.RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.StickerViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshLayout(com.fenlerel.messenger.databinding.RefreshListBinding RefreshLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared under the lock without being tested.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass; this binding writes no view
        // of its own.
        executeBindingsOn(refreshLayout);
    }
}
