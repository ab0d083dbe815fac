/*
 * Fills the detail screen's base binding from its layout. The root, the include view and the
 * recycler view are located once, and no view is bound to any variable. Both setters only store
 * references, and the binding pass clears the dirty bits without touching a view. Bit 4 marks a
 * full refresh and bit 1 a view-model change.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.RedPacketRecordDetailActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public class ActivityRedPacketRecordDetailRecyclerBinding extends ActivityRedPacketRecordDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id, into slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.recyclerview_redPacket, 2);
    }

    public ActivityRedPacketRecordDetailRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the include view and the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityRedPacketRecordDetailRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which onFieldChange reads as the view model.
        super(bindingComponent, root, 1, (View) bindings[1], (RecyclerView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag now that the view is captured.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((RedPacketRecordDetailActivity) variable);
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
    public void setActivity(@Nullable RedPacketRecordDetailActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable RedPacketViewModel viewModel1) {
        // Stores the reference only; no observer is registered and no rebind is requested.
        this.viewModel = viewModel1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((RedPacketViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(RedPacketViewModel viewModel, int fieldId) {
        // Only a whole-object change (id 0) sets bit 1 and asks for a rebind; any other property
        // id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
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
            // Reading and clearing the flags is the whole pass, so hasPendingBindings turns false
            // once it runs.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
