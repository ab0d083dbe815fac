/*
 * Binds a layout with a RelativeLayout root to a ShowGroupRedPacketActivity and a
 * RedPacketViewModel, and implements ShowGroupRedPacketBinding. The public constructor collects
 * three slots with mapBindings. The private one casts slots 1 and 2 into the superclass fields,
 * clears the root's tag and calls invalidateAll. mDirtyFlags is changed only under the instance
 * lock: invalidateAll and onChangeViewModel set bits, hasPendingBindings tests them, and
 * executeBindings takes and clears them. The setters only store their reference.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ShowGroupRedPacketActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public class ShowGroupRedPacketBindingImpl extends ShowGroupRedPacketBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two ids to slots 1 and 2, since slot 0 always holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenlerel.messenger.R.id.include, 1);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.recyclerview_redPacket, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ShowGroupRedPacketBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShowGroupRedPacketBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, so only 0x4 is pending once the constructor
                // returns.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // whether bindings are still waiting to be applied
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An id matching neither variable returns false and stores nothing. A value of the wrong
        // type throws a ClassCastException.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ShowGroupRedPacketActivity) variable);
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
    public void setActivity(@Nullable ShowGroupRedPacketActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable RedPacketViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    // reacts to a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RedPacketViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RedPacketViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the id for a whole-object change, sets bit 0x1. Other field ids return
        // false and leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // applies pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps a bit set after this point for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
