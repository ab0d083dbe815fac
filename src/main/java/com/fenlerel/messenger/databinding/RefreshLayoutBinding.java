/*
 * Wraps an included refresh list layout in a constraint layout root and forwards invalidation,
 * pending-binding checks and binding execution to the included binding. Its own dirty bits (1 view
 * model, 2 included binding, 4 full invalidation) are kept, and executeBindings clears them before
 * running the child's bindings.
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
import com.fenlerel.messenger.viewmodel.StickerViewModel;

public class RefreshLayoutBinding extends RefreshBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two binding slots. setIncludes records that the root at index 0 contains
        // include_refresh_layout, whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"include_refresh_layout"}, new int[]{1}, new int[]{R.layout.include_refresh_layout});
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout refreshContainer;
    private long dirtyFlags = -1L;

    public RefreshLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 becomes the root container and index 1 the included binding described by
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RefreshLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (RefreshListBinding) bindings[1]);
        this.refreshContainer = (ConstraintLayout) bindings[0];
        this.refreshContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        // The included binding is invalidated too, so a full refresh reaches its views as well.
        refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released: a clean parent still reports pending work while the
        // included binding has any.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((StickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StickerViewModel viewModel) {
        // Stores the model for getViewModel. It sets no dirty bit and requests no rebind, so this
        // call pushes nothing to any view.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((StickerViewModel) object, fieldId);
            case 1:
                return onChangeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(StickerViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshLayout(RefreshListBinding RefreshListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work; this binding has no views of its own to
        // update.
        executeBindingsOn(refreshLayout);
    }
}
