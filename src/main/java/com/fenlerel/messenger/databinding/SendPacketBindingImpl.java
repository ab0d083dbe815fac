/*
 * Binds a layout with a ConstraintLayout root to a SendPacketActivity and a RedPacketViewModel,
 * and implements SendPacketBinding. The public constructor collects eleven views with mapBindings:
 * the root plus the ten ids in sViewsWithIds. The private constructor casts each slot and passes
 * it by position to the superclass, then calls invalidateAll. mDirtyFlags is guarded by the
 * instance lock. invalidateAll and onChangeViewModel set bits, hasPendingBindings tests them, and
 * executeBindings takes and clears them together. setVariable sends each value by BR id to one of
 * two setters that only store it.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.SendPacketActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public class SendPacketBindingImpl extends SendPacketBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, with slot 0 being the root.
        // For example, button23 lands in slot 9 and textView226 in slot 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenlerel.messenger.R.id.include, 1);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.constraintLayout8, 2);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView220, 3);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView221, 4);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.constraintLayout9, 5);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView223, 6);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView224, 7);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView225, 8);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.button23, 9);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.textView226, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public SendPacketBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SendPacketBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to fit the superclass parameters. Slot 9 becomes
        // submitButton, slot 2 topLayout, slot 1 includeView and slot 10 footerText.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatButton) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind it schedules works on a fully
        // built binding.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value from the field initializer. After construction, 0x4
                // is the only pending bit until a view model change adds 0x1.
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
        // If the id matches neither variable, the method returns false and stores nothing. A
        // mismatched value type throws a ClassCastException from the cast.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((SendPacketActivity) variable);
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
    public void setActivity(@Nullable SendPacketActivity Activity) {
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
        // Only fieldId 0, which data binding uses for a change to the whole object, sets bit 0x1.
        // Any other field id returns false and leaves the flags untouched.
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
            // Copying and zeroing under the same lock means a bit set concurrently after this
            // point is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
