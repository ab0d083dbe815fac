/*
 * Binds a screen whose only bound content is an included refresh list, next to a header view and a
 * tips text. Invalidation and pending-binding checks are forwarded to the child binding.
 * executeBindings clears this binding's flags and then runs the child's pending bindings, so no
 * value is ever written to the tips text here. The activity and view-model setters only store
 * their argument.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ICUEBonusActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class ICUEBonusBindingImpl extends ICUEBonusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: 0 is the root, 1 the header view, 2 the binding of
        // include_refresh_layout attached under the root, and 3 the tips text.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[]{"include_refresh_layout"}
            , new int[]{2}
            , new int[]{ R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        // The tips text has an id but no bound value, so its slot only lets the base class expose
        // the view.
        sViewsWithIds.put(R.id.tv_icue_bonus_tips, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ICUEBonusBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is sized to the four slots set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ICUEBonusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives one slot for the view model (0) and one for the included binding
        // (1), the two cases in onFieldChange.
        super(bindingComponent, root, 2
                , (View) bindings[1]
                , (RefreshListBinding) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // The included list is invalidated along with this binding, so a full rebind covers both.
        includeList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports a pending rebind if the child still owes one, even when this binding's own flags
        // are clear.
        if (includeList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ICUEBonusActivity) variable);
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
    public void setActivity(@Nullable ICUEBonusActivity activity) {
        this.iCUEBonusActivity = activity;
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel viewModel) {
        // Only stores the reference. No observer is registered and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((WalletViewModel) object, fieldId);
            case 1 :
                return onChangeInclude((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * fieldId 0 from the included binding sets 0x2; any other id returns false.
     */
    private boolean onChangeInclude(RefreshListBinding Include, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are only cleared. The one effect of this pass is to run the included list's
        // pending bindings.
        executeBindingsOn(this.includeList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): include
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
