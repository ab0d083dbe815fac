/*
 * Forwards a Timeline and a TimelineViewModel to three included child bindings and runs their
 * bindings in the same pass. setTimeline and setViewModel observe the new object, set their dirty
 * bit and request a rebind. executeBindings pushes the timeline to all three children and the view
 * model to the header and like children. It then has each child execute its own pending bindings.
 * invalidateAll and hasPendingBindings also cover the children, so both reach the whole tree.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.R;

public class OfficialDetailBindingImpl extends OfficialDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0,
            new String[] {"item_official_detail_header", "item_expand_text_view", "item_official_detail_like"},
            new int[] {1, 2, 3},
            new int[] {R.layout.item_official_detail_header, R.layout.item_expand_text_view, R.layout.item_official_detail_like});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.textView250, 4);
        viewsWithIds.put(R.id.constraintLayout7, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout4;
    private long dirtyFlags = -1L;

    public OfficialDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }
    private OfficialDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Five observer slots: 0 to 3 match the onFieldChange cases below, and 4 is the view
        // model. Children are cast by slot, so slot 1, the first include, becomes
        // expandTextBinding, slot 2 becomes likeBinding and slot 3 becomes headerBinding. Any
        // reordering of the includes arrays must keep these casts in step.
        super(bindingComponent, view, 5
            , (ConstraintLayout) bindings[5]
            , (TimelineActionsBindingBase) bindings[3]
            , (ExpandTextItemBinding) bindings[1]
            , (TimelineItemBinding2) bindings[2]
            , (TextView) bindings[4]
        );
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 sits in both masks used by executeBindings (0x30 and 0x22), so a full
            // invalidation resends both values. The children are invalidated as well, so they
            // redraw everything.
            dirtyFlags = 0x20L;
        }
        expandTextBinding.invalidateAll();
        likeBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work here or in any child counts, so callers do not skip a pass that only a
        // child needs.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (expandTextBinding.hasPendingBindings()) {
            return true;
        }
        if (likeBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((com.fenlerel.messenger.model.Timeline) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline Timeline) {
        // Slot 1 now observes the new timeline, and a whole-object change on it sets 0x2 again
        // through onChangeTimeline.
        updateRegistration(1, Timeline);
        this.mTimeline = Timeline;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel) {
        // Slot 4 tracks the view model, matching case 4 in onFieldChange.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to its own bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4 to 0x10. On
        // any of them, only field id 0 counts as a change.
        switch (localFieldId) {
            case 0 :
                return onChangeLikeBinding((TimelineItemBinding2) object, fieldId);
            case 1 :
                return onChangeTimeline((com.fenlerel.messenger.model.Timeline) object, fieldId);
            case 2 :
                return onChangeExpandTextBinding((ExpandTextItemBinding) object, fieldId);
            case 3 :
                return onChangeHeaderBinding((TimelineActionsBindingBase) object, fieldId);
            case 4 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLikeBinding(TimelineItemBinding2 LikeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeline(com.fenlerel.messenger.model.Timeline Timeline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandTextBinding(ExpandTextItemBinding ExpandTextBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(TimelineActionsBindingBase HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.fenlerel.messenger.model.Timeline timeline = this.mTimeline;
        com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel = this.mViewModel;

        // 0x30 is the view-model bit plus the invalidate bit. Example: setTimeline alone leaves
        // 0x2, so this block is skipped and only the 0x22 block below runs, sending the timeline
        // to all three children. expandTextBinding never receives a view model.
        if ((dirtyFlags & 0x30L) != 0) {

            headerBinding.setViewModel(viewModel);
            likeBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            headerBinding.setTimeline(timeline);
            expandTextBinding.setTimeline(timeline);
            likeBinding.setTimeline(timeline);
        }
        // Runs each child's pending bindings now, even when no bit was set here, so values the
        // setters above gave the children show in this same pass.
        executeBindingsOn(expandTextBinding);
        executeBindingsOn(likeBinding);
        executeBindingsOn(headerBinding);
    }
    /* flag mapping
        flag 0 (0x1L): likeBinding
        flag 1 (0x2L): timeline
        flag 2 (0x4L): expandTextBinding
        flag 3 (0x8L): headerBinding
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
