/*
 * Connects an inflated layout, with a LinearLayoutCompat at its root, to an AssociateActivity and
 * an AccountViewModel, and extends ActivityAssociateBinding. The public constructor builds the
 * view array with mapBindings. The private constructor hands the three text views to the
 * superclass and then calls invalidateAll. Bits in mDirtyFlags are set under the instance lock by
 * invalidateAll and onChangeViewModel. hasPendingBindings tests them, and executeBindings takes
 * and clears them in one step. setVariable sends each value by BR id to a setter, and the setter
 * only stores the reference.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.AssociateActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class AssociateBindingImpl extends ActivityAssociateBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these three
        // ids fill slots 1 to 3, and that is why mapBindings is asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_associate_mall, 1);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_associate_saepeg, 2);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_associate_bba, 3);
    }
    // views
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView0;

    public AssociateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AssociateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, so onFieldChange only has slot 0 to
        // handle. The text views go in superclass parameter order, which puts slot 3 first.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initializers run before this constructor body, so 0x4 overwrites the
                // all-ones start value. Once construction ends, 0x4 is the only pending bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // whether bindings are still waiting to be applied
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
        boolean variableSet = true;
        // For an unknown id, variableSet stays false, which tells the caller this layout has no
        // such variable. A value of the wrong type fails the cast with a ClassCastException.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((AssociateActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable AssociateActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    // reacts to a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // applies pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under one lock. A bit set by another thread after
            // this point stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
