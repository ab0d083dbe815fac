/*
 * Binds the home layout, whose only bound content is the included refresh list. invalidateAll and
 * hasPendingBindings pass through to that child binding. executeBindings clears this binding's
 * flags and then runs the child's pending bindings. The activity and view-model setters only store
 * their argument. onFieldChange can still set 0x1 or 0x2, but executeBindings clears them without
 * acting on them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.HomePageActivity;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class HomePageBindingImpl extends HomePageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots: 0 is the root, 1 is the header view found by id, and 2 is the
        // binding of include_refresh_layout. setIncludes places that included binding under the
        // root, index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
            , new String[]{"include_refresh_layout"}
            , new int[]{2}
            , new int[]{ R.layout.include_refresh_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public HomePageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the three slots listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomePageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives one slot for the view model (0) and one for the included binding
        // (1), matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (View) bindings[1]
                , (RefreshListBinding) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated as well, so a full rebind also redraws the included list.
        includeList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind still owed in the child counts as pending here, even when this binding's own
        // flags are zero.
        if (includeList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((HomePageActivity) variable);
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
    public void setActivity(@Nullable HomePageActivity activity) {
        this.homePageActivity = activity;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Only stores the reference. It registers nothing, sets no flag and asks for no rebind.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            // Slot 1 is the included RefreshListBinding. Its changes are reported here like those
            // of any observable.
            case 1 :
                return onChangeInclude((RefreshListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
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
    /**
     * fieldId 0 from the included binding sets 0x2; other ids are ignored.
     */
    private boolean onChangeInclude(RefreshListBinding Include, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // Only the child's pending bindings run. This layout binds no values of its own, so the
        // dirtyFlags snapshot is never consulted.
        executeBindingsOn(this.includeList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): include
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
