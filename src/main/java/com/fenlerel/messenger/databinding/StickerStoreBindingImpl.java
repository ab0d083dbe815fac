/*
 * Connects the sticker store layout to StickerStoreBindingBase. mapBindings finds the root and
 * three id-only views, and activity is the only variable accepted. executeBindings only clears the
 * dirty flags, so no view is written from the activity.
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

public class StickerStoreBindingImpl extends StickerStoreBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views take indices 1 to 3 of a 4-entry bindings array, and index 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.tabLayout_sticker_store, 2);
        sViewsWithIds.put(R.id.viewpager_sticker_store, 3);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public StickerStoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StickerStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, which onFieldChange treats as an AccountViewModel.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[1]
                , (android.support.design.widget.TabLayout) bindings[2]
                , (android.support.v4.view.ViewPager) bindings[3]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the activity id is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.StickerStoreActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.StickerStoreActivity activity) {
        // Only stored; no bit is marked and no rebind is requested.
        this.activity = activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is cast to AccountViewModel. A whole-object change (BR._all) sets 0x1; other
        // property ids and slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.AccountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.AccountViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, and nothing else follows, so the pass
        // only resets the pending state.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
