/*
 * Binds a layout whose root includes a refresh-list layout that has its own binding, and keeps
 * that nested binding in step with this one. mapBindings fills three slots: the root at 0, a plain
 * view at 1 and the included layout's RefreshListBinding at 2. Two local fields are observed, the
 * view model as 0 and the nested binding as 1, and each sets its own bit in mDirtyFlags.
 * invalidateAll, hasPendingBindings and executeBindings each also act on the nested binding, so
 * parent and child are invalidated, queried and executed together.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ConsumerFeedbackActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class ConsumerFeedbackBindingImpl extends ConsumerFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots, matching the count given to mapBindings. setIncludes on slot 0 records that
        // the root holds the include_refresh_layout include, whose binding lands in slot 2.
        sIncludes =  new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"include_refresh_layout"}, new int[] {2}, new int[] {R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // Only one id is mapped directly; slot 2 is filled from the include rather than by id.
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ConsumerFeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConsumerFeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2: field 0 is the view model and field 1 the nested binding, as
        // routed in onFieldChange.
        super(bindingComponent, root, 2
            , (View) bindings[1]
            , (RefreshListBinding) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x8, kept apart from the 0x1 and 0x2 bits that the two change handlers
                // set.
                mDirtyFlags = 0x8L;
        }
        // Invalidates the nested binding too, so both are rebound on the next pass.
        refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first under the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are zero.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An id matching neither variable returns false, and a wrong-typed value fails at the
        // cast.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ConsumerFeedbackActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ConsumerFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel viewModel) {
        // Stores the value only; no bit is set by this call.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((WalletViewModel) object, fieldId);
        case 1 :
            // Notifications from the nested binding arrive as local field 1.
            return onChangeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel ViewModel, int fieldId) {
        // Only a whole-object notification sets bit 0x1; other ids return false.
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRefreshLayout(RefreshListBinding RefreshLayout, int fieldId) {
        // For the nested binding, id 0 ORs in bit 0x2 and any other id is ignored.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together under the lock keeps a concurrent change
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work after this binding's flags are cleared, so the
        // child is brought up to date in the same pass.
        executeBindingsOn(refreshLayout);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
