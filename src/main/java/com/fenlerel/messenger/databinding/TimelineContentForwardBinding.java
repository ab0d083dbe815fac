/*
 * Binds a Timeline and a TimelineViewModel onto a timeline content layout with an expandable
 * content include (contentInclude) and a like/actions include (likeLayout). Setters and observable
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings snapshots those bits and
 * derives the avatar URL, block id and three visibilities. It applies them to the views, hands the
 * timeline and view model to both includes, then runs their pending passes. Unlike
 * TimelineContentBinding2 it also reads likeCount and hides the pictures list unless that count is
 * positive.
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

public class TimelineContentForwardBinding extends AbstractTimelineContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 0 is the root container, slots 5 and 6 hold the content and like
        // includes with the listed layouts, and slot 7 is the footer, found through
        // R.id.relativeLayout2 rather than a tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[] {"item_timeline_content_include_forward", "item_official_detail_like"},
                new int[] {5, 6},
                new int[] {R.layout.item_timeline_content_include_forward, R.layout.item_official_detail_like});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout2, 7);
    }
    // variables
    private long mDirtyFlags = -1;
    public TimelineContentForwardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TimelineContentForwardBinding(DataBindingComponent bindingComponent,
                                          android.view.View root, Object[] bindings) {
        // Slot order follows AbstractTimelineContentBinding's parameters: 1 image, 6 likeLayout, 5
        // contentInclude, 0 container, 4 pictures, 7 footer, 2 blockIdText, 3 timelineText.
        super(bindingComponent, root, 4
                , (me.panpf.sketch.SketchImageView) bindings[1]
                , (com.fenlerel.messenger.databinding.TimelineActionsBindingBase) bindings[6]
                , (com.fenlerel.messenger.databinding.AbstractTimelineExpandBinding) bindings[5]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.support.v7.widget.RecyclerView) bindings[4]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the lookup tags on the views found by tag; footer is skipped because it was found
        // by id.
        image.setTag(null);
        container.setTag(null);
        pictures.setTag(null);
        blockIdText.setTag(null);
        timelineText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     Set requestRebind flag
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 means a full refresh and is matched by both the 0x11 and 0x18 masks, so it
                // replaces whatever bits were pending, the initial -1 included.
                mDirtyFlags = 0x10L;
        }
        // Both includes get a full refresh too, so the executeBindingsOn calls at the end redraw
        // all their views.
        contentInclude.invalidateAll();
        likeLayout.invalidateAll();
        requestRebind();
    }

    /**
     hasPendingBinding if requestRebindFlag is TRUE
     */
    @Override
    public boolean hasPendingBindings() {
        // Own bits first under the lock, then contentInclude, then likeLayout; the first one with
        // pending work ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentInclude.hasPendingBindings()) {
            return true;
        }
        if (likeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false and change nothing.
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
        // Observable id 0 links this timeline to case 0 of onFieldChange; with null nothing is
        // observed and executeBindings falls back to its defaults.
        updateRegistration(0, timeline);
        this.mTimeline = timeline;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Id 3 links the view model to case 3; bit 0x8 only reaches the 0x18 branch that passes
        // the view model to both includes.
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
        // Ids 1 and 2 set bits 0x2 and 0x4, which keep hasPendingBindings true until the next pass
        // clears them; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((com.fenlerel.messenger.model.Timeline) object, fieldId);
            case 1 :
                return onChangeContentInclude((com.fenlerel.messenger.databinding.AbstractTimelineExpandBinding) object, fieldId);
            case 2 :
                return onChangeLikeBinding((com.fenlerel.messenger.databinding.TimelineActionsBindingBase) object, fieldId);
            case 3 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline timeline, int fieldId) {
        // Only BR._all marks the timeline dirty; a change to one property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentInclude(AbstractTimelineExpandBinding contentInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikeBinding(TimelineActionsBindingBase likeBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel viewModel, int fieldId) {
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
        // The snapshot-and-clear under the lock keeps a change made during this pass from being
        // lost, since it sets new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.Timeline timeline = mTimeline;
        com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel = mViewModel;
        java.lang.String timelineAccountId = null;
        java.lang.String timelineAvatarUrl = null;
        long timelineBlockId = 0;
        long timelineLikeCount = 0;
        int timelineState = 0;
        boolean timelineStateEq2 = false;
        boolean timelineStateNotEq1 = false;
        boolean timelineLikeCountGt0 = false;
        int timelineStateEq2Visibility = 0;
        int timelineLikeCountGt0Visibility = 0;

        // Example: dirty 0x10 with a null timeline leaves blockId 0, accountId null, state 0 and
        // likeCount 0, so blockIdText and pictures both end up GONE.
        if ((dirtyFlags & 0x11L) != 0) {
                    if (timeline != null) {
                        // read timeline.blockId
                        timelineBlockId = timeline.getBlockId();
                        // read timeline.accountId
                        timelineAccountId = timeline.getAccountId();
                        // read timeline.state
                        timelineState = timeline.getState();
                        // read timeline.likeCount
                        timelineLikeCount = timeline.getLikeCount();
                    }

            // read AppHelper.avatarUrl(timeline.accountId)
            timelineAvatarUrl = AppHelper.INSTANCE.getAvatarUrl(timelineAccountId);
            // read timeline.state == 2
            timelineStateEq2 = timelineState == 2;
            // read timeline.state != 1
            timelineStateNotEq1 = timelineState != 1;
            // read timeline.likeCount > 0
            timelineLikeCountGt0 = timelineLikeCount > 0;
            // Branch bits on the local copy: 0x100 or 0x80 for state == 2, 0x1000 or 0x800 for
            // state != 1, 0x400 or 0x200 for likeCount > 0; the extra like-count condition shifts
            // these values relative to TimelineContentBinding2.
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
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(timelineLikeCountGt0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            timelineStateEq2Visibility = timelineStateEq2 ? View.VISIBLE : View.GONE;
            timelineLikeCountGt0Visibility = timelineLikeCountGt0 ? View.VISIBLE : View.GONE;
        }
        boolean timelineAccountIdEqualsLastLoginResult = false;
        int timelineAccountIdEqualsLastLoginResultVisibility = 0;

        // Bit 0x1000 (state != 1) gates the account comparison; a null accountId gives false
        // without calling equals.
        if ((dirtyFlags & 0x1000L) != 0) {
            // read AppConfig2.getLastLoginResult()
            java.lang.String lastLoginResult = AppConfig2.getLastLoginResult();

            // read timeline.accountId.equals(AppConfig2.getLastLoginResult())
            timelineAccountIdEqualsLastLoginResult = timelineAccountId != null ? timelineAccountId.equals(lastLoginResult) : false;
        }
        // In state 1 the comparison never ran, and the result is forced false here, so
        // timelineText is GONE whatever the account.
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
        // Example: likeCount 3 and state 2 make pictures and blockIdText VISIBLE, while likeCount
        // 0 hides pictures with GONE and state 1 hides both blockIdText and timelineText.
        if ((dirtyFlags & 0x11L) != 0) {
            TimelineViewModel.bindGotoHomePage(this.image, timeline);
            ViewBindingAdapters.setAvatarUrl(this.image, timelineAvatarUrl);
            this.likeLayout.setTimeline(timeline);
            this.contentInclude.setTimeline(timeline);
            // bindLikeCountView receives the timeline even when the visibility set next is GONE.
            TimelineViewModel.bindLikeCountView(this.pictures, timeline);
            this.pictures.setVisibility(timelineLikeCountGt0Visibility);
            this.blockIdText.setTag(timelineBlockId);
            this.blockIdText.setVisibility(timelineStateEq2Visibility);
            this.timelineText.setTag(timeline);
            this.timelineText.setVisibility(timelineAccountIdEqualsLastLoginResultVisibility);
        }
        // A timeline-only change (0x1) skips this, so the includes keep the view model they
        // already hold.
        if ((dirtyFlags & 0x18L) != 0) {
                    this.likeLayout.setViewModel(viewModel);
                    this.contentInclude.setViewModel(viewModel);
        }
        // contentInclude runs before likeLayout; each already holds this pass's timeline and, when
        // 0x18 matched, the new view model.
        executeBindingsOn(contentInclude);
        executeBindingsOn(likeLayout);
    }
}
