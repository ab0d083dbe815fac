/*
 * Gives the invite-members layout its views and stores its two variables, but binds no values.
 * mapBindings fills five slots that the constructor passes to the base. The setters only keep
 * references. onFieldChange can set 0x1 for a view-model change, and invalidateAll sets 0x4.
 * executeBindings then clears these bits without updating any view, so the lists are driven from
 * outside this binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.InviteMemberActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

public class InviteMemberBindingImpl extends InviteMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 are found by id; slot 0 is the root. There are no included layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.layout_invent_member_search, 2);
        sViewsWithIds.put(R.id.recyclerview_invent_member_choice, 3);
        sViewsWithIds.put(R.id.recyclerview_invent_member_search, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public InviteMemberBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 5 covers the root plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InviteMemberBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 leaves a single slot for the view model, the one case onFieldChange
        // handles.
        super(bindingComponent, root, 1
                , (View) bindings[1]
                , (RelativeLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate bit. Since executeBindings writes to no view, this mainly
            // makes hasPendingBindings report true until the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((InviteMemberActivity) variable);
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
    public void setActivity(@Nullable InviteMemberActivity activity) {
        this.inviteMemberActivity = activity;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel2 viewModel) {
        // Only stores the reference. It registers no observer and requests no rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is for the view model, but setViewModel registers nothing here, so
                // changes reach this case only if the slot is registered elsewhere.
                return onChangeViewModel((ContactViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel2 ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears every pending bit in one locked step. No view is updated, so a pass only
            // resets hasPendingBindings to false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
