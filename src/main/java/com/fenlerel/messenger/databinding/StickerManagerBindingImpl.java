/*
 * Connects the sticker manager layout to StickerManagerBindingBase. mapBindings finds the root
 * layout and four text views by id, and the setters only store the activity and view model.
 * executeBindings clears the dirty flags and writes no view, so a rebind only empties the pending
 * state.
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

public class StickerManagerBindingImpl extends StickerManagerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the 5-entry bindings array, where index 0 is the root
        // LinearLayoutCompat.
        sViewsWithIds.put(R.id.tv_sticker_manager_owner, 1);
        sViewsWithIds.put(R.id.tv_sticker_manager_buy, 2);
        sViewsWithIds.put(R.id.tv_sticker_manager_gift, 3);
        sViewsWithIds.put(R.id.tv_sticker_manager_receive, 4);
    }

    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat rootLayout;

    private long dirtyFlags = -1;

    public StickerManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StickerManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order, not the index order: buyText is index 2,
        // giftText 3, ownerText 1 and receiveText 4. The single observer slot is slot 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (android.support.v7.widget.AppCompatTextView) bindings[2]
                , (android.support.v7.widget.AppCompatTextView) bindings[3]
                , (android.support.v7.widget.AppCompatTextView) bindings[1]
                , (android.support.v7.widget.AppCompatTextView) bindings[4]
        );
        this.rootLayout = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, although hasPendingBindings is already true because dirtyFlags
        // starts at -1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // executeBindings tests no bit, so any nonzero value only keeps hasPendingBindings
                // true until the next pass clears it.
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
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.StickerManagerActivity) variable);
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
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.StickerManagerActivity activity) {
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
        // Slot 0 is cast to the view model. A whole-object change (BR._all) sets 0x1; other
        // property ids and other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.StickerViewModel) object, fieldId);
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
