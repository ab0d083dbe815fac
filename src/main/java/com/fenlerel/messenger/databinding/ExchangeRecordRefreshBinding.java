/*
 * Binds the exchange record layout, whose bound content lies entirely in the included refresh
 * list. A refresh pass here clears this binding's flags and then executes the child's pending
 * bindings. Invalidation and the pending check are both extended to the child. Setting the
 * activity or view model only stores the reference; no listener is registered and no pass is
 * scheduled.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ExchangeRecordActivity;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public class ExchangeRecordRefreshBinding extends ExchangeRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // The root at index 0 includes include_refresh_layout; its binding fills index 2 of the
        // three-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] { "include_refresh_layout"}, new int[] { 2}, new int[] { com.fenlerel.messenger.R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // The include view lands at index 1 and is passed to the superclass as contentView.
        sViewsWithIds.put(com.fenlerel.messenger.R.id.include, 1);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Every bit is set until invalidateAll in the constructor narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ExchangeRecordRefreshBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExchangeRecordRefreshBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is for the view model and slot 1 for the included binding, matching the cases in
        // onFieldChange.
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
        // Invalidating the child too makes a full refresh reach the expressions of the refresh
        // list layout.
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
        // The child's pending work is reported here as well, since it runs only as part of this
        // binding's pass.
        if (refreshLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ExchangeRecordActivity) variable);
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
    public void setActivity(@Nullable ExchangeRecordActivity Activity) {
        super.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable ExchangeCoinViewModel ViewModel) {
        // Only assigns the field: slot 0 is not registered and no pass is requested.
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
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Returns true on a whole-object change so a pass is requested; the 0x2 bit itself only
     * affects hasPendingBindings.
     */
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
            dirtyFlags = mDirtyFlags;
            // Nothing here reads the snapshot, because no view of this layout gets a value from
            // the flags.
            mDirtyFlags = 0;
        }
        // The child's own dirty flags decide which of its views are refreshed.
        executeBindingsOn(refreshLayoutBinding);
    }
}
