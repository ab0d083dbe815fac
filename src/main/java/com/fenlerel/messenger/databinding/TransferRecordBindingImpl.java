/*
 * Data-binding implementation for a layout whose root ConstraintLayout holds one id-mapped view
 * and an included refresh-list layout. The constructor maps the view tree once, stores the root
 * and schedules a first pass. invalidateAll and hasPendingBindings look at this binding's dirty
 * word and also at the included binding. executeBindings has no expressions of its own, so a pass
 * only clears the dirty word and runs the included binding. The activity and view-model setters
 * only store their values and never schedule a rebind here.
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
import com.fenlerel.messenger.ui.activity.TransferRecordActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class TransferRecordBindingImpl extends TransferRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Capacity 3 matches the three slots mapBindings fills; the include at root index 0 is
        // bound into slot 2 from layout include_refresh_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"include_refresh_layout"},
            new int[] {2},
            new int[] {R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // The view with id include goes into slot 1, which the constructor hands to the superclass
        // as its View argument.
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public TransferRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array indexed by slot: 0 the root, 1 the
        // id-mapped view, 2 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransferRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the two observer slots onFieldChange handles: 0 for the view
        // model and 1 for the included binding.
        super(bindingComponent, root, 2
            , (View) bindings[1]
            , (RefreshListBinding) bindings[2]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Once the root's mapping tag is cleared, setRootTag records this binding on the root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, and no information is lost because executeBindings
                // does the same work for any non-zero word. It also replaces the all-ones starting
                // value, which kept the binding pending until this first call.
                mDirtyFlags = 0x8L;
        }
        // The included layout keeps its own dirty state, so without this call its views would keep
        // stale values.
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
        // Work can be pending in the included binding alone even when this dirty word is zero.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TransferRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            // Any other id returns false so the caller learns the variable does not belong to this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable TransferRecordActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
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
        // Only fieldId 0, the whole-object change, marks the flag; property-specific notifications
        // are ignored.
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
            // Snapshot and clear under the lock so changes arriving during the pass set bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel
        0x2L: refreshLayout
        0x8L: invalidateAll
    flag mapping end*/
}
