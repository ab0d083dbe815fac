/*
 * Builds a TimelineBinding from a view tree. mapBindings fills three slots: 0 is the root
 * RelativeLayout, 1 the view with id include, and 2 the binding of the included
 * include_refresh_layout. invalidateAll and hasPendingBindings also reach into that nested
 * binding. executeBindings clears this binding's flags and then runs the nested binding's pending
 * work in the same pass. The setters only store their argument, so neither variable is observed or
 * pushed into any view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.TimelineActivity;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelineBindingImpl extends TimelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;
    static {
        // Three slots, matching the array size. setIncludes on index 0 says the
        // include_refresh_layout layout lands in slot 2, which the constructor casts to
        // RefreshListBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{ "include_refresh_layout" }
                , new int[]{ 2 }
                , new int[]{ R.layout.include_refresh_layout });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }

    public TimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private TimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the view model and 1 for the refresh layout, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[1]
                , (com.fenlerel.messenger.databinding.RefreshListBinding) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 sits above 0x1 and 0x2, which the change handlers set, so a full
            // invalidation stays distinct from a single change.
            mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated too, so both bindings re-run on the next pass.
        refreshLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The nested binding still counts as pending even when this binding's own flags are 0.
        if (refreshLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TimelineActivity) variable);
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
    public void setActivity(@Nullable TimelineActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            // A change reported by the refresh layout in slot 1 sets bit 0x2.
            case 1:
                return onChangeRefreshLayout((RefreshListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        // Only field id 0 counts as a change here; other ids return false with no flag set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshLayout(RefreshListBinding RefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's bindings as part of this binding's pass, rather than leaving
        // them to its own schedule.
        executeBindingsOn(refreshLayoutBinding);
    }
}
