/*
 * Implements the official screen binding, which delegates most of its work to the included
 * refresh-list binding. The static IncludedLayouts tells mapBindings to bind
 * include_refresh_layout, found inside the root, into slot 2, and the constructor hands that child
 * to the base. invalidateAll, hasPendingBindings and executeBindings each forward to the child.
 * This binding's own setters only store their values.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.OfficialActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public class ActivityOfficialBindingImpl extends ActivityOfficialBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 matches the bindings array length passed to mapBindings.
        sIncludes = new IncludedLayouts(3);
        // The first argument is the slot of the parent view that contains the include, here the
        // root in slot 0.
        sIncludes.setIncludes(0
            , new String[] {"include_refresh_layout"}
            , new int[] {2}
            , new int[] {R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityOfficialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityOfficialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: the view model (0) and the child binding (1), matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[1]
            , (com.fenlerel.messenger.databinding.RefreshListBinding) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full invalidation. The child is invalidated too, so both redo their
                // bindings on the next pass.
                mDirtyFlags = 0x8L;
        }
        includeRefreshLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the child is, even when this binding's own mask is
        // zero.
        if (includeRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((OfficialActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable OfficialActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactViewModel) object, fieldId);
            case 1 :
                return onChangeIncludeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A fieldId 0 change in the child sets bit 0x2 and returns true, requesting a rebind of this
     * binding.
     */
    private boolean onChangeIncludeRefreshLayout(RefreshListBinding IncludeRefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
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
        // Runs the child's pending bindings. This binding writes no views itself, so this is the
        // only visible effect of a pass.
        executeBindingsOn(includeRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
