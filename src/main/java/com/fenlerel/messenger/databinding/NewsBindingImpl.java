/*
 * Binds the news list screen, whose only bound content is the included refresh-list layout.
 * Invalidation, the pending check and executeBindings all pass through to that nested binding, so
 * a full rebind here also rebinds it. The activity and view model setters only store their values,
 * and no view of this layout takes anything from them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.NewsActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class NewsBindingImpl extends NewsBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include named include_refresh_layout becomes a nested binding in slot 2 under the
        // root in slot 0; the view with id include takes slot 1.
        sIncludes.setIncludes(0, new String[]{"include_refresh_layout"}, new int[]{2}, new int[]{R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }

    @NonNull
    private final ConstraintLayout layoutRoot;
    private long mDirtyFlags = -1L;

    public NewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root, the include view and the nested binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private NewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (View) bindings[1], (RefreshListBinding) bindings[2]);
        layoutRoot = (ConstraintLayout) bindings[0];
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated too, so a full rebind reaches the list layout as well
        // as this one.
        refreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, so a caller checking this
        // binding waits for both.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((NewsActivity) variable);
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
    public void setActivity(@Nullable NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel variable) {
        // The view model is only stored: no observer is registered and no dirty bit set, so
        // assigning it requests no rebind.
        this.viewModel = variable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((AccountViewModel) object, fieldId);
            case 1:
                return onChangeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AccountViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshLayout(RefreshListBinding refreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared, but no view here depends on them; the only work is forwarding
            // to the nested binding.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.refreshLayout);

    }

}
