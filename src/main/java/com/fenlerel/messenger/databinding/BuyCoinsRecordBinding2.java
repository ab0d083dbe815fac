/*
 * Wires a coin-purchase record screen to its data. The constructor maps a three-slot view tree in
 * which slot 2 is an included refresh-list layout, and the base class keeps that included binding
 * as toolbar. Dirty state lives in dirtyFlags, guarded by this object's lock: invalidateAll and
 * observed field changes set bits, and executeBindings clears them. The activity and view model
 * are only stored, so a rebind pass here does nothing but flush the included binding.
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
import com.fenlerel.messenger.ui.activity.BuyCoinsRecordActivity;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

public class BuyCoinsRecordBinding2 extends BuyCoinsRecordBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeRefreshLayoutBinding = new ViewDataBinding.IncludedLayouts(3);

    @Nullable
    private static final SparseIntArray includeSparseArray;

    static {
        // Slot 0, the root, hosts the included refresh layout, whose binding is placed in slot 2
        // of the three-slot bindings array.
        includeRefreshLayoutBinding.setIncludes(0, new String[]{"include_refresh_layout"}, new int[]{2}, new int[]{R.layout.include_refresh_layout});
        includeSparseArray = new SparseIntArray();
        // The view with id include is placed in slot 1 and reaches the base class as a plain View.
        includeSparseArray.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout container;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value.
     */
    private long dirtyFlags = -1;

    public BuyCoinsRecordBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includeRefreshLayoutBinding, includeSparseArray));
    }
    private BuyCoinsRecordBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (View) bindings[1]
            , (RefreshListBinding) bindings[2]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit, separate from the 0x1 and 0x2 bits that field
                // changes set.
                dirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately to redraw
        // on the next pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than activity or viewModel returns false, telling the caller the variable
        // was not taken.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((BuyCoinsRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((BuyCoinsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable BuyCoinsRecordActivity Activity) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable BuyCoinsViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model and 1 is the included binding; other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BuyCoinsViewModel) object, fieldId);
            case 1 :
                return onChangeToolbar((RefreshListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(BuyCoinsViewModel ViewModel, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty; single-property
        // changes return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(RefreshListBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work in this same pass instead of waiting for its
        // own scheduled rebind.
        executeBindingsOn(this.toolbar);
    }
}
