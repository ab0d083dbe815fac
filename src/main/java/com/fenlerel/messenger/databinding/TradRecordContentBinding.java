/*
 * Concrete trade-record binding: a ConstraintLayout root, the view with id include, and the
 * included refresh-list layout. Both setters store their variable as it is and schedule no rebind,
 * and executeBindings pushes nothing from them. The only work a pass does is to clear this
 * binding's dirty bits and run the included list's bindings. Invalidation and the pending check
 * are forwarded to the included binding.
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
import com.fenlerel.messenger.ui.activity.TradRecordActivity;
import com.fenlerel.messenger.viewmodel.IedetailViewModel;

public class TradRecordContentBinding extends TradRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Three slots; the include under the root view (index 0) becomes slot 2 with layout
        // include_refresh_layout.
        sIncludes.setIncludes(0, new String[]{"include_refresh_layout"}, new int[]{2}, new int[]{R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // The include view goes to slot 1, which the constructor passes on as refreshView.
        sViewsWithIds.put(R.id.include, 1);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public TradRecordContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TradRecordContentBinding(DataBindingComponent bindingComponent,
                                     View root,
                                     Object[] bindings) {
        // localFieldCount 2 gives slot 0 for the view model and slot 1 for the refresh layout,
        // matching onFieldChange. Slot 1 of the mapped array is the refresh view and slot 2 the
        // included binding.
        super(bindingComponent, root, 2,
                (View) bindings[1],
                (RefreshListBinding) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 8;
        }
        // The included list is invalidated as well, so a full refresh reaches its views.
        this.refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included list counts as pending here.
        if (this.refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the activity and viewModel ids; a value of the wrong type for the matching id
        // fails the cast with ClassCastException.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TradRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((IedetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable TradRecordActivity activity) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so
        // getActivity returns it at once but no view is touched.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable IedetailViewModel viewModel) {
        // Stored like the activity, with no updateRegistration, so changes on this model never
        // reach onChangeViewModel through this setter.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.IedetailViewModel) object, fieldId);
            case 1:
                return onChangeRefreshLayout((com.fenlerel.messenger.databinding.RefreshListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(IedetailViewModel viewModel, int fieldId) {
        // A whole-object change of slot 0 sets bit 1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshLayout(RefreshListBinding refreshLayout, int fieldId) {
        // A whole-object change of slot 1 sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // After the flags are cleared above, this binding has nothing pending, and the included
        // list runs its own pending bindings.
        executeBindingsOn(this.refreshLayout);
    }
}
