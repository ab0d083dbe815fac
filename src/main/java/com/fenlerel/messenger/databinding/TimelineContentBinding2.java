/*
 * Binds a Timeline and a TimelineViewModel onto a timeline content layout whose views and two
 * child bindings, headerLayout and footerLayout, are declared by the superclass
 * TimelineFragmentBindingBase. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits and derives the avatar
 * URL, block id and two visibilities from the timeline. It then pushes the timeline and view model
 * into both children before running their pending passes. invalidateAll and hasPendingBindings
 * also reach both children, so one pass updates the whole tree.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.BR;
import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelineContentBinding2 extends TimelineFragmentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root at 0 declares two includes placed in slots 5 and 6 with the listed
        // layouts, and the view with R.id.relativeLayout2 is looked up by id into slot 7 instead
        // of by tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"item_timeline_content_include", "item_official_detail_like"},
                new int[] {5, 6},
                new int[] {R.layout.item_timeline_content_include, R.layout.item_official_detail_like});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout2, 7);
    }
    // variables
    private long mDirtyFlags = -1;
    public TimelineContentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the eight-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TimelineContentBinding2(DataBindingComponent bindingComponent,
                                    View root,
                                    Object[] bindings) {
        // Slots are cast and passed in the order the superclass constructor declares; the local
        // field count 4 covers the observable ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
                , (me.panpf.sketch.SketchImageView) bindings[1]
                , (com.fenlerel.messenger.databinding.TimelineActionsBindingBase) bindings[6]
                , (com.fenlerel.messenger.databinding.AbstractTimelinePicturesBinding) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.support.v7.widget.RecyclerView) bindings[4]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the tags the lookup relied on, then setRootTag ties the root back to this binding
        // and invalidateAll schedules the first full pass.
        backgroundImage.setTag(null);
        emptyLayout.setTag(null);
        recyclerView.setTag(null);
        countText.setTag(null);
        timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     Set requestRebind flag
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 timeline, 0x2 and 0x4 the two includes, 0x8 view model, 0x10
                // everything. Plain assignment replaces any pending bits, the initial -1 included,
                // because 0x10 alone already matches both masks used in executeBindings (0x11 and
                // 0x18).
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so when executeBindingsOn reaches them their own
        // passes redraw every view they own.
        footerLayout.invalidateAll();
        headerLayout.invalidateAll();
        requestRebind();
    }

    /**
     hasPendingBinding if requestRebindFlag is TRUE
     */
    @Override
    public boolean hasPendingBindings() {
        // True while this binding's own bits are nonzero or either child still has work; the lock
        // is released before the children are asked.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than timeline or viewModel returns false and stores nothing.
        boolean variableSet = true;
        if (BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimeline(@Nullable Timeline timeline) {
        // Registering at local id 0 replaces the listener on any previous timeline, so observable
        // changes on this object arrive in onFieldChange case 0; a null timeline leaves
        // executeBindings on its defaults.
        updateRegistration(0, timeline);
        this.mTimeline = timeline;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Views are not touched here; they change only when executeBindings runs and reads
        // mTimeline at that moment.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Id 3 pairs with case 3 in onFieldChange; bit 0x8 matches only the 0x18 mask, so a
        // view-model change updates the children's view model but none of the timeline-derived
        // views.
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /** Handle field change and set dirty flag
     @param localFieldId field index of the observable
     @param object The observable object
     @param fieldId The changed property id; zero means all properties
     @return TRUE if fieldId is 0, otherwise FALSE
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1 and 2 set bits 0x2 and 0x4, which make hasPendingBindings report work, but neither
        // bit is in the 0x11 or 0x18 masks; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((com.fenlerel.messenger.model.Timeline) object, fieldId);
            case 1 :
                return onChangeContentInclude((com.fenlerel.messenger.databinding.AbstractTimelinePicturesBinding) object, fieldId);
            case 2 :
                return onChangeLikeBinding((com.fenlerel.messenger.databinding.TimelineActionsBindingBase) object, fieldId);
            case 3 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeline(com.fenlerel.messenger.model.Timeline Timeline, int fieldId) {
        // Only a whole-object change (BR._all) counts; a single-property change returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentInclude(com.fenlerel.messenger.databinding.AbstractTimelinePicturesBinding ContentInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikeBinding(com.fenlerel.messenger.databinding.TimelineActionsBindingBase LikeBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Update UI when any Observable field is changed
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.Timeline timeline = mTimeline;
        com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel = mViewModel;
        java.lang.String timelineAccountId = null;
        java.lang.String timelineAvatarUrl = null;
        long timelineBlockId = 0;
        int timelineState = 0;
        boolean timelineStateEq2 = false;
        boolean timelineStateNotEq1 = false;
        int timelineStateEq2Visibility = 0;

        // 0x11 means the timeline changed or everything was invalidated. With a null timeline the
        // defaults stay: accountId null, blockId 0, state 0.
        if ((dirtyFlags & 0x11L) != 0) {
                    if (timeline != null) {
                        // read timeline.blockId
                        timelineBlockId = timeline.getBlockId();
                        // read timeline.accountId
                        timelineAccountId = timeline.getAccountId();
                        // read timeline.state
                        timelineState = timeline.getState();
                    }

            // read AppHelper.avatarUrl(timeline.accountId)
            timelineAvatarUrl = AppHelper.INSTANCE.getAvatarUrl(timelineAccountId);
            // read timeline.state == 2
            timelineStateEq2 = timelineState == 2;
            // read timeline.state != 1
            timelineStateNotEq1 = timelineState != 1;
            // These bits go only into the local copy: 0x100 or 0x80 for state == 2, 0x400 or 0x200
            // for state != 1. Bit 0x400 gates the login comparison below.
            if((dirtyFlags & 0x11L) != 0) {
                if(timelineStateEq2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(timelineStateNotEq1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            timelineStateEq2Visibility = timelineStateEq2 ? View.VISIBLE : View.GONE;
        }
        boolean timelineAccountIdEqualsLastLoginResult = false;
        int timelineAccountIdEqualsLastLoginResultVisibility = 0;

        // Example: state 0, also the null-timeline default, gives state != 1 and sets 0x400, so
        // accountId is compared with AppConfig2.getLastLoginResult(); a null accountId gives false
        // without calling equals.
        if ((dirtyFlags & 0x400L) != 0) {
            // read AppConfig2.getLastLoginResult()
            java.lang.String lastLoginResult = AppConfig2.getLastLoginResult();

            // read timeline.accountId.equals(AppConfig2.getLastLoginResult())
            timelineAccountIdEqualsLastLoginResult = timelineAccountId != null ? timelineAccountId.equals(lastLoginResult) : false;
        }
        // For state 1, 0x200 was set instead, the comparison was skipped and the result is forced
        // false here, so timeText becomes GONE; 0x40 or 0x20 then records the final outcome.
        if((dirtyFlags & 0x11L) != 0) {
            // a timeline in state 1 never shows this view
            if(!timelineStateNotEq1) {
                timelineAccountIdEqualsLastLoginResult = false;
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(timelineAccountIdEqualsLastLoginResult) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            timelineAccountIdEqualsLastLoginResultVisibility = timelineAccountIdEqualsLastLoginResult ? View.VISIBLE : View.GONE;
        }
        // Example: a timeline in state 2 makes countText VISIBLE, while state 0 or 1 hides it with
        // GONE; countText also carries the blockId as its tag, and timeText the whole timeline.
        if ((dirtyFlags & 0x11L) != 0) {
            TimelineViewModel.bindGotoHomePage(this.backgroundImage, timeline);
            ViewBindingAdapters.setAvatarUrl(this.backgroundImage, timelineAvatarUrl);
            // The children receive the new timeline here but redraw only in the executeBindingsOn
            // calls at the end.
            this.headerLayout.setTimeline(timeline);
            this.footerLayout.setTimeline(timeline);
            TimelineViewModel.bindLikeCountView(this.recyclerView, timeline);
            this.countText.setTag(timelineBlockId);
            this.countText.setVisibility(timelineStateEq2Visibility);
            this.timeText.setTag(timeline);
            this.timeText.setVisibility(timelineAccountIdEqualsLastLoginResultVisibility);
        }
        // 0x18 means the view model changed or everything was invalidated; a timeline-only change
        // (0x1) leaves the children's view model as it was.
        if ((dirtyFlags & 0x18L) != 0) {
                    this.headerLayout.setViewModel(viewModel);
                    this.footerLayout.setViewModel(viewModel);
        }
        // Runs each child's pending pass now, after its variables were set above, footerLayout
        // before headerLayout.
        executeBindingsOn(footerLayout);
        executeBindingsOn(headerLayout);
    }
}
