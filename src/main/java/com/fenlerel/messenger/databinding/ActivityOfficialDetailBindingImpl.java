/*
 * Implements the official-detail binding, which writes no view of its own and acts as a shell
 * around the included refresh-list binding. Guided by the IncludedLayouts entry, mapBindings binds
 * include_refresh_layout inside the root into slot 2. The constructor passes that child to the
 * base and requests a first pass. invalidateAll, hasPendingBindings and executeBindings each reach
 * into the child, and the view model and activity setters only store their arguments.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.OfficialDetailActivity;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class ActivityOfficialDetailBindingImpl extends ActivityOfficialDetailBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 3 to match the bindings array: the include sits in the root (slot 0) and its
        // binding lands in slot 2.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[] {"include_refresh_layout"}
            , new int[] {2}
            , new int[] {R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        // Only the include view needs an id lookup here. The root and the child binding are found
        // through the root tag and the include entry.
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityOfficialDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityOfficialDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 for the view model and slot 1 for the child binding, as
        // dispatched in onFieldChange.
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
                // Full-invalidation bit 0x8; the call below makes the child redo its bindings as
                // well.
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
        // Reports pending work while the child has any, even if this binding's own mask is zero.
        if (includeRefreshLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((OfficialDetailActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable OfficialDetailActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Stores the reference only: it registers no observer, sets no dirty bit and requests no
        // rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeIncludeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other id leaves the mask alone and returns
     * false.
     */
    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
        // Executes the child's pending bindings after this mask is cleared, so one pass of the
        // parent brings the included list up to date.
        executeBindingsOn(includeRefreshLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
