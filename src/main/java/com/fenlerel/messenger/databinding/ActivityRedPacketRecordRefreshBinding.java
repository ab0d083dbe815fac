/*
 * Binds the red-packet record screen, whose layout includes a refresh-list layout bound by its own
 * nested binding. Construction maps the root, the include view and the nested binding, then
 * invalidates both. Pending-state checks and binding passes are then forwarded to the nested
 * binding, so this binding's own flags gate no view. Bit 8 is a full refresh, bit 1 a view-model
 * change and bit 2 a change reported by the nested binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.RedPacketRecordActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public class ActivityRedPacketRecordRefreshBinding extends ActivityRedPacketRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root at slot 0 contains one included layout, whose binding lands in slot 2 of the
        // mapped array.
        sIncludes.setIncludes(0, new String[]{"include_refresh_layout"}, new int[]{2}, new int[]{R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }

    public ActivityRedPacketRecordRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the include view found by id, and the nested binding created for
        // the included layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityRedPacketRecordRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the view model, 1 for the nested binding.
        super(bindingComponent, root, 2, (View) bindings[1], (RefreshListBinding) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        // The nested binding is invalidated too, so a full refresh also rebinds the refresh list.
        this.refreshLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending when either this binding or the nested one has changes not yet applied.
        if (this.refreshLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((RedPacketRecordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((RedPacketViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable RedPacketRecordActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable RedPacketViewModel viewModel1) {
        // Stores the reference only; nothing is registered or rebound here.
        this.viewModel = viewModel1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((RedPacketViewModel) object, fieldId);
            case 1:
                return this.onChangeRefreshLayout((RefreshListBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(RedPacketViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeRefreshLayout(RefreshListBinding refreshLayout, int fieldId) {
        // Only id 0, a whole-object change, sets bit 2 and requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs the nested binding's pending pass now, inside this pass, rather than on its own
        // schedule.
        executeBindingsOn(this.refreshLayout);
    }
}
