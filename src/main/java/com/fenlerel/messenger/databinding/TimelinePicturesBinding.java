/*
 * Binds a Timeline and a TimelineViewModel onto a timeline pictures layout with nickname and date
 * text, an avatar image, a more button and two included bindings. Setters and callbacks mark bits
 * in mDirtyFlags and request a rebind. executeBindings reads postType, datetime and nickname and
 * shows the more button only for postType 7. It also wires the image and click adapters, passes
 * the timeline and view model to both includes and runs their passes. invalidateAll and
 * hasPendingBindings extend to both includes.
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
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelinePicturesBinding extends AbstractTimelinePicturesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots and a null sViewsWithIds, so every view is found by tag; slot 5 holds the
        // item_expand_text_view include and slot 6 the item_timeline_pictures include.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[] {"item_expand_text_view", "item_timeline_pictures"},
                new int[] {5, 6},
                new int[] {R.layout.item_expand_text_view, R.layout.item_timeline_pictures});
        sViewsWithIds = null;
    }
    // variables
    private long mDirtyFlags = -1;
    public TimelinePicturesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TimelinePicturesBinding(DataBindingComponent bindingComponent,
                                    View root, Object[] bindings) {
        // Slot 6 becomes expandTextInclude and slot 5 picturesInclude; slots 0 to 4 are
        // rootLayout, nicknameText, dateText, avatarImage and moreButton, reordered to match the
        // parameter list.
        super(bindingComponent, root, 4
                , (com.fenlerel.messenger.databinding.TimelinePicturesBinding2) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (me.panpf.sketch.SketchImageView) bindings[3]
                , (com.fenlerel.messenger.databinding.TimelineItemBinding2) bindings[5]
                , (android.widget.ImageButton) bindings[4]
        );
        // Clears the lookup tags on the five plain views, then tags the root with this binding and
        // schedules the first full pass.
        this.dateText.setTag(null);
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.avatarImage.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     Set requestRebind flag
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 timeline, 0x2 picturesInclude, 0x4 expandTextInclude, 0x8 view
                // model, 0x10 everything; assigning 0x10 drops pending bits because it already
                // matches both masks in executeBindings.
                mDirtyFlags = 0x10L;
        }
        picturesInclude.invalidateAll();
        expandTextInclude.invalidateAll();
        requestRebind();
    }

    /**
     hasPendingBinding if requestRebindFlag is TRUE
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // picturesInclude is asked before expandTextInclude; the first with work ends the check.
        if (picturesInclude.hasPendingBindings()) {
            return true;
        }
        if (expandTextInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Id 0 pairs with case 0 of onFieldChange; the 0x1 bit reaches every timeline-derived view
        // through the 0x11 mask.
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
        // Bit 0x8 only reaches the 0x18 branch, which hands the view model to both includes.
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
        // Case 1 casts to TimelineItemBinding2 and case 2 to TimelinePicturesBinding2, the types
        // of picturesInclude and expandTextInclude; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((com.fenlerel.messenger.model.Timeline) object, fieldId);
            case 1 :
                return onChangePicturesInclude((com.fenlerel.messenger.databinding.TimelineItemBinding2) object, fieldId);
            case 2 :
                return onChangeExpandTextInclude((com.fenlerel.messenger.databinding.TimelinePicturesBinding2) object, fieldId);
            case 3 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline timeline, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; a single-property change returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePicturesInclude(TimelineItemBinding2 picturesInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandTextInclude(TimelinePicturesBinding2 expandTextInclude, int fieldId) {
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
        // Snapshot and clear under the lock, so bits set by a setter during this pass trigger a
        // new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.Timeline timeline = mTimeline;
        java.lang.String timelineNickname = null;
        com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel = mViewModel;
        int timelinePostType = 0;
        boolean timelinePostTypeEq7 = false;
        int timelinePostTypeEq7Visibility = 0;
        java.lang.String timelineDatetime = null;

        // With a null timeline postType stays 0, datetime and nickname stay null, so the text
        // views get null and moreButton ends up GONE.
        if ((dirtyFlags & 0x11L) != 0) {
                    if (timeline != null) {
                        // read timeline.postType
                        timelinePostType = timeline.getPostType();
                        // read timeline.datetime
                        timelineDatetime = timeline.getDatetime();
                        // read timeline.nickname
                        timelineNickname = timeline.getNickname();
                    }

                // read timeline.postType == 7;
                timelinePostTypeEq7 = timelinePostType == 7;
            // Bits 0x40 or 0x20 record on the local copy whether postType equals 7.
            if((dirtyFlags & 0x11L) != 0) {
                if(timelinePostTypeEq7) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            timelinePostTypeEq7Visibility = timelinePostTypeEq7 ? View.VISIBLE : View.GONE;
        }
        // Example: postType 7 gives VISIBLE, so moreButton shows; any other value, such as 3,
        // gives GONE, though bindVideoPlayClick still receives the timeline.
        if ((dirtyFlags & 0x11L) != 0) {
            this.expandTextInclude.setTimeline(timeline);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, timelineDatetime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, timelineNickname);
            // bindImageTimeline and bindPreviewImage both target avatarImage, in this order, with
            // the same timeline.
            com.fenlerel.messenger.viewmodel.TimelineViewModel.bindImageTimeline(this.avatarImage, timeline);
            com.fenlerel.messenger.viewmodel.TimelineViewModel.bindPreviewImage(this.avatarImage, timeline);
            this.picturesInclude.setTimeline(timeline);
            this.moreButton.setVisibility(timelinePostTypeEq7Visibility);
            com.fenlerel.messenger.viewmodel.TimelineViewModel.bindVideoPlayClick(this.moreButton, timeline);
        }
        // A timeline-only change (0x1) skips this, so the includes keep their current view model.
        if ((dirtyFlags & 0x18L) != 0) {
                    this.expandTextInclude.setViewModel(viewModel);
                    this.picturesInclude.setViewModel(viewModel);
        }
        // picturesInclude's pass runs before expandTextInclude's, each after receiving this pass's
        // variables above.
        executeBindingsOn(picturesInclude);
        executeBindingsOn(expandTextInclude);
    }
}
