/*
 * Binds a layout to a ChoiceChatActivity and a ContactViewModel2, and exposes five of the layout's
 * views through the ChoiceChatBinding superclass. The public constructor runs mapBindings over the
 * root to fill a six-slot array. The private constructor then hands slots 1 to 5 to the superclass
 * and keeps slot 0 as the root layout. All state lives in mDirtyFlags, guarded by
 * synchronized(this): invalidateAll and onChangeViewModel set bits, hasPendingBindings reads them,
 * and executeBindings clears them. Neither variable setter touches the flags, so storing a new
 * activity or view model does not make a rebind pending.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ChoiceChatActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

public class ChoiceChatBindingImpl extends ChoiceChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to the array slot mapBindings fills for it. Slot 0 is kept for the
        // root, so the five ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.layout_choice_chat_search, 2);
        sViewsWithIds.put(R.id.tv_choice_chat_choice, 3);
        sViewsWithIds.put(R.id.tv_choice_chat_recently, 4);
        sViewsWithIds.put(R.id.recyclerview_choice_chat_search, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ChoiceChatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root at 0 plus the five ids registered in the static block.
        // sIncludes is null because no included layout with its own binding is mapped here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChoiceChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and onFieldChange routes only field 0, the
        // view model. Slots are passed out of index order to match the superclass parameters: slot
        // 5, the RecyclerView, goes before slots 3 and 4, the two text views.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            );
        // Slot 0 holds the root view, and this cast throws ClassCastException if the layout's root
        // is not a ConstraintLayout.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so this call replaces the all-ones
        // starting value with the single 0x4 bit and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are dropped and the flags
                // equal exactly 0x4 afterwards.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The read takes the same lock as the writers, so the
            // check is consistent with concurrent flag updates.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Compares against BR ids. An id matching neither returns false, so callers can tell the
        // variable does not belong to this layout. A value of the wrong type throws
        // ClassCastException at the cast, while null passes through.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ChoiceChatActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChoiceChatActivity activity) {
        // Only stores the reference: no flag is set and no rebind is requested.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 is ignored and reported as no change.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((ContactViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel2 ViewModel, int fieldId) {
        // A specific property id returns false and leaves the flags untouched, so only a
        // whole-object notification marks the view model dirty.
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized(this) {
                        // ORs in bit 0x1 and keeps any bits that are already pending.
                        mDirtyFlags |= 0x1L;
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
            // Takes and clears the flags in one locked step. A change flagged after this point
            // therefore stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
