/*
 * Data-binding implementation for a layout whose root holds an id-mapped view and an included
 * refresh-list layout, with no binding expressions of its own. Construction maps three slots and
 * schedules a pass; each pass just clears the dirty word and executes the included binding.
 * Pending checks and invalidation also reach the included binding. The activity and view-model
 * setters only store their arguments and request nothing.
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
import com.fenlerel.messenger.ui.activity.TransferThirdRecordActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class TransferThirdRecordBindingImpl extends TransferThirdRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots; the include at root index 0 is bound into slot 2 from layout
        // include_refresh_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_refresh_layout"},
            new int[] {2},
            new int[] {R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // Slot 1 receives the view with id include, which is passed up as includeView.
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public TransferThirdRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array is indexed by slot: the root, the id-mapped view, then the included
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransferThirdRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots, 0 for the view model and 1 for the included binding, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[1]
            , (RefreshListBinding) bindings[2]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // After the root's mapping tag is cleared, setRootTag records this binding on the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 overwrites the all-ones starting value and any earlier bits; since any
                // non-zero word gets the same pass, nothing is lost in effect.
                mDirtyFlags = 0x8L;
        }
        // Without this call the included layout's own bindings would not be recomputed.
        includeRefreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when only the included layout has any.
        if (includeRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TransferThirdRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            // Unknown ids return false, telling the caller the variable is not part of this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable TransferThirdRecordActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
        // No registration and no rebind request, so a new model is stored without refreshing any
        // view.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((WalletViewModel) object, fieldId);
            case 1 :
                return onChangeIncludeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel ViewModel, int fieldId) {
        // Only whole-object changes (fieldId 0) set the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeRefreshLayout(RefreshListBinding IncludeRefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and zero under the lock so changes made during the pass start a fresh pass
            // rather than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work synchronously within this pass.
        executeBindingsOn(includeRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel
        0x2L: includeRefreshLayout
        0x8L: invalidateAll
    flag mapping end*/
}
