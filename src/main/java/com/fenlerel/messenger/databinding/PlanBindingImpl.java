/*
 * Connects a plan screen layout to its binding fields. The constructor asks mapBindings to collect
 * 13 views, passes most of them to the ActivityPlanBinding superclass, and keeps the
 * ConstraintLayout at slot 1 for itself; it then stores the binding on the root and schedules a
 * first full rebind. Two variables, activity and viewModel, can be set by id through setVariable
 * or directly through their setters. mDirtyFlags is the shared state: invalidateAll and
 * onChangeViewModel set bits under the object's lock, hasPendingBindings reads them, and
 * executeBindings takes a snapshot and clears them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class PlanBindingImpl extends ActivityPlanBinding {

    /**
     * No included layouts, so sIncludes stays null and mapBindings only walks plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its index in the bindings array; slots 0 and 1 are filled without
        // an ID entry. For example, R.id.recyclerview_plan goes to slot 7, which the private
        // constructor casts to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.textView132, 4);
        sViewsWithIds.put(R.id.textView133, 5);
        sViewsWithIds.put(R.id.textView134, 6);
        sViewsWithIds.put(R.id.recyclerview_plan, 7);
        sViewsWithIds.put(R.id.textView135, 8);
        sViewsWithIds.put(R.id.textView136, 9);
        sViewsWithIds.put(R.id.textView137, 10);
        sViewsWithIds.put(R.id.textView138, 11);
        sViewsWithIds.put(R.id.textView139, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // dirty flags: 0x1 view model changed, 0x4 full rebind
    private long mDirtyFlags = -1L;

    /**
     * Replaces every pending bit with the full-rebind bit 0x4 rather than OR-ing it in, then asks
     * the framework to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. mDirtyFlags starts at -1 (all bits set), so a new binding
     * reports pending work until executeBindings first runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than activity or viewModel, so a caller can tell the variable
     * is not part of this layout. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.PlanActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.PlanActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the binding dirty (bit 0x1) and returns true; any other field id is
     * ignored and returns false.
     */
    private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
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
     * Reads and zeroes the flags inside one synchronized block, so a bit set by another thread
     * between the read and the reset is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public PlanBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 13 covers root slot 0, slot 1 and the eleven ID entries numbered 2 to
        // 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PlanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single slot 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.CardView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            );
        // initialize components
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        // Clears the tag mapBindings used to locate this view.
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }
}
