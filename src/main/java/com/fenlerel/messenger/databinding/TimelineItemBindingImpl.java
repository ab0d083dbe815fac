/*
 * Binds a timeline entry into an ExpandableTextView by passing the entry, the view model and the
 * view model's collapsed-state array to TimelineViewModel.bindTimelineData in a single call. Both
 * setters and the whole-object change callbacks set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits and makes the call whenever any bit is set, so there
 * is no per-field granularity. Bit 0x1 is the view model, 0x2 the timeline and 0x4 a full
 * invalidation.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.ExpandableTextView;

public class TimelineItemBindingImpl extends TimelineItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three child ids to slots 1 to 3. Slot 0 holds the ExpandableTextView, the only view
     * whose tag the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expandable_text, 1);
        sViewsWithIds.put(R.id.expand_footer, 2);
        sViewsWithIds.put(R.id.expand_collapse, 3);
    }

    // pending binding bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;

    public TimelineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TimelineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view model observes in slot 0 and the timeline in slot 1; the setters and
        // onFieldChange use the same numbering.
        super(bindingComponent, root, 2
            , (AppCompatTextView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (ExpandableTextView) bindings[0]
            , (AppCompatTextView) bindings[1]
            );
        this.expandableTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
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
    public void setTimeline(@Nullable Timeline Timeline) {
        // Moves the slot 1 observer to the new timeline and marks 0x2, which is enough to trigger
        // the single binding call.
        updateRegistration(1, Timeline);
        this.mTimeline = Timeline;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Moves the slot 0 observer to the new view model and marks 0x1. A new view model also
        // brings its own collapsed-state array on the next pass.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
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
            // Copying and clearing under the lock lets a change during binding set fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimelineViewModel viewModel = mViewModel;
        Timeline timeline = mTimeline;
        SparseBooleanArray viewModelConvertTextCollapsedStatus = null;

        // The collapsed-state array is fetched again on every pass. With a null view model, both
        // it and the view-model argument reach bindTimelineData as null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelConvertTextCollapsedStatus = viewModel.getMConvertTextCollapsedStatus();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TimelineViewModel.bindTimelineData(this.expandableTextView, timeline, viewModelConvertTextCollapsedStatus, viewModel);
        }
    }
}
