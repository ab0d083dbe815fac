/*
 * Binds a layout with a RelativeLayout root to a ShakeActivity and a ContactVerifyViewModel, and
 * implements ShakeBinding. The public constructor gathers five slots with mapBindings. The private
 * one casts four of them into the superclass fields, clears the root's tag and calls
 * invalidateAll. mDirtyFlags is changed only under the instance lock: invalidateAll and
 * onChangeViewModel set bits, hasPendingBindings tests them, and executeBindings takes and clears
 * them. The setters, reached directly or by BR id through setVariable, only store the reference.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ShakeActivity;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

public class ShakeBindingImpl extends ShakeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids fill slots 1 to 4. Note that the hint is slot 3 and the list is slot 4, even
        // though the superclass takes the list before the hint.
        sViewsWithIds.put(com.fenlerel.messenger.R.id.include, 1);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.iv_shake, 2);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_shake_hint, 3);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.recyclerview_shake, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ShakeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root in slot 0 plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShakeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            , (com.fenlerel.messenger.widget.EmptyRecyclerView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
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
                // Replaces the all-ones start value, leaving only 0x4 pending after construction.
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
        // An unmatched id returns false and stores nothing. A value of the wrong type fails the
        // cast.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ShakeActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ShakeActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable ContactVerifyViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    // reacts to a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactVerifyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactVerifyViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the id for a whole-object change, sets bit 0x1. Any other id returns
        // false.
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
            // The copy and the reset happen under one lock, so a bit set afterwards survives until
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
