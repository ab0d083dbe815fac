/*
 * Binds a layout to a ChoiceContactActivity and a ContactViewModel2, filling the four view fields
 * of ChoiceContactBinding. mapBindings first collects five views: the root at slot 0 and four
 * id-mapped views at slots 1 to 4. The private constructor passes slots 1 to 4, in order, to the
 * superclass. mDirtyFlags, locked on this, is the only shared state. It is set by invalidateAll
 * and the view-model change handler, read by hasPendingBindings, and zeroed by executeBindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ChoiceContactActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

public class ChoiceContactBindingImpl extends ChoiceContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 go to the include, the search layout and the two recycler views; slot 0 is
        // kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.layout_choice_contact_search, 2);
        sViewsWithIds.put(R.id.recyclerview_choice_contact_choice, 3);
        sViewsWithIds.put(R.id.recyclerview_choice_contact_search, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ChoiceContactBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 must cover the highest slot used, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChoiceContactBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observes one local field, the view model at index 0. Here the slots go to the superclass
        // in index order, unlike the chat binding.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            );
        // Throws ClassCastException if the root in slot 0 is not a ConstraintLayout.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x4 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier bits are discarded, not merged.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value under the lock means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an unknown id. A value of the wrong type fails at the cast.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ChoiceContactActivity) variable);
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
    public void setActivity(@Nullable ChoiceContactActivity activity) {
        // Stores the value without marking anything dirty.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is known; anything else reports no change.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((ContactViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel2 ViewModel, int fieldId) {
        // Ids for individual properties fall through to false.
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                synchronized(this) {
                        // Merges bit 0x1 into whatever is already pending.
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
            // Reading and zeroing under one lock means no flag set concurrently is lost; it waits
            // for the next execution.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
