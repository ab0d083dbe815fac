/*
 * Fills the pictures RecyclerView of a timeline item by calling
 * TimelineViewModel.bindMultiImageUrl with the current timeline and view model. The setters
 * register the view model in local field 0 and the timeline in field 1, store the value, set bit
 * 0x1 or 0x2 and request a rebind. Whole-object changes of those objects set the same bits through
 * onFieldChange. executeBindings takes and clears the bits under the lock and runs the adapter
 * once if any bit is set, including the invalidate-all bit 0x4.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelinePicturesBindingImpl extends TimelinePicturesBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with every bit set until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1;

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public TimelinePicturesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root RelativeLayout and slot 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private TimelinePicturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout tags are cleared once mapBindings has found the views.
        this.rootLayout.setTag(null);
        this.pictures.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than viewModel or timeline returns false, telling the caller the variable
        // was not taken.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Moves the slot 0 listener onto the new view model; with null it only drops the old one.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTimeline(@Nullable Timeline Timeline) {
        updateRegistration(1, Timeline);
        this.timeline = Timeline;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in the two setters.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        // Only field id 0, the whole-object change, sets bit 0x1; other property changes are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits that are set during the pass for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimelineViewModel viewModel = this.viewModel;
        Timeline timeline = this.timeline;

        // 0x7 covers both inputs and invalidate-all, so a change to either input rebinds the list
        // with both current values, each of which may be null.
        if ((dirtyFlags & 0x7L) != 0) {
            TimelineViewModel.bindMultiImageUrl(this.pictures, timeline, viewModel);
        }
    }
}
