/*
 * Runs the PayPal exchange record layout, whose only bound content is the included refresh list,
 * so this binding mainly forwards work to that child. Each pass clears its own dirty bits and then
 * runs the child's pending bindings through executeBindingsOn. invalidateAll and
 * hasPendingBindings both cover the child too. The activity and view model setters only store the
 * references, so setting them neither registers a listener nor schedules a pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ExchangePaypalRecordActivity;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public class ExchangePaypalRecordRefreshBinding extends ExchangePaypalRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Three slots in all; the root at index 0 holds include_refresh_layout, whose binding is
        // placed at index 2 and becomes refreshLayoutBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "include_refresh_layout"}, new int[] { 2}, new int[] { com.fenlerel.messenger.R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // The view with id include goes to index 1 and is handed up as contentView.
        sViewsWithIds.put(com.fenlerel.messenger.R.id.include, 1);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ExchangePaypalRecordRefreshBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExchangePaypalRecordRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two registration slots: 0 for the view model and 1 for the included binding, the cases
        // onFieldChange handles.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[1]
            , (com.fenlerel.messenger.databinding.RefreshListBinding) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so a full refresh here also recomputes every
        // expression in the refresh list layout.
        refreshLayoutBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's pass is what
        // runs it.
        if (refreshLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ExchangePaypalRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ExchangeCoinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ExchangePaypalRecordActivity Activity) {
        super.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable ExchangeCoinViewModel ViewModel) {
        // Stores the model without registering it in slot 0 or requesting a pass.
        super.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel) object, fieldId);
            case 1 :
                return onChangeRefreshLayoutBinding((com.fenlerel.messenger.databinding.RefreshListBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1 on a whole-object change; the bit only keeps hasPendingBindings true until the next
     * pass clears it.
     */
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefreshLayoutBinding(com.fenlerel.messenger.databinding.RefreshListBinding RefreshLayoutBinding, int fieldId) {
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
            // The flags are cleared but not otherwise read, since no view of this layout takes a
            // value from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshLayoutBinding);
    }
}
