/*
 * Implements ContactFragmentBinding for a CoordinatorLayout root, with the search layout, tab
 * layout and view pager found by id into slots 1 to 3. Neither variable feeds a view: setFragment
 * and setViewModel just store their argument, and executeBindings only snapshots and clears
 * mDirtyFlags. invalidateAll sets bit 4, and a whole-object view-model change sets bit 1. Either
 * leaves hasPendingBindings true until the next pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.fragment.ContactFragment;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

public class ContactFragmentBindingImpl extends ContactFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; the slots must match the casts in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_contact_search, 1);
        sViewsWithIds.put(R.id.tablayout_contact, 2);
        sViewsWithIds.put(R.id.viewpager_contact, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout rootLayout;

    public ContactFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field slot, which onFieldChange treats as the ProfileViewModel.
        super(bindingComponent, root, 1, (RelativeLayout)bindings[1], (TabLayout)bindings[2], (ViewPager)bindings[3]);
        this.rootLayout = (CoordinatorLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts the fragment and viewModel ids; any other id returns false and stores nothing.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.fragment == variableId) {
            setFragment((ContactFragment) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable ContactFragment Fragment) {
        // Stored without a dirty bit or rebind request.
        this.fragment = Fragment;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        // Stored only, with no observer registration, so view-model changes do not reach
        // onChangeViewModel through this setter.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((ProfileViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(ProfileViewModel ViewModel, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    // Bit 1 marks a pending pass, which clears it without updating a view.
                    this.mDirtyFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing the bits is the whole pass; no view reads either variable.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
