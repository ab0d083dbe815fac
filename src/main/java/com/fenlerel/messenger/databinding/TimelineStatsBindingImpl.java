/*
 * Shows a timeline's comment and like counts as text, capping each at "1000+". setTimeline
 * registers the timeline in local field 0, sets bit 0x1 and requests a rebind; onFieldChange sets
 * the same bit on a whole-object change, and invalidateAll sets 0x2. executeBindings reads both
 * counts and sets a branch bit for each count on its local copy of the flags. It then builds a
 * decimal string only for a count that needs one and writes both views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.model.Timeline;

public class TimelineStatsBindingImpl extends TimelineStatsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with every bit set until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    // views
    @NonNull
    private final ConstraintLayout statsContainer;

    public TimelineStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout, slot 1 the comment count view and slot 2 the like
        // count view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private TimelineStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the timeline is observed, so one local field is enough.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
        );
        this.statsContainer = (ConstraintLayout) bindings[0];
        this.statsContainer.setTag(null);
        this.commentCountView.setTag(null);
        this.likeCountView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimeline(@Nullable Timeline Timeline) {
        // Moves the slot 0 listener to the new timeline; with null it only drops the old one.
        updateRegistration(0, Timeline);
        this.timeline = Timeline;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        // Only field id 0, the whole-object change, sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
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
            // Taking and clearing the flags under the lock keeps changes made during the pass for
            // the next one.
            this.dirtyFlags = 0;
        }
        Timeline timeline = this.timeline;
        String timelineCommentCount = null;
        String timelineLikeCount = null;
        long timeCommentCount = 0;
        String timelineLikeCountJavaLangObjectjavaLangObject = null;
        String timelineCommentCountJavaLangObjectjavaLangObject = null;
        long timeLikeCount = 0;
        boolean timeFalse = false;
        boolean timeTrue = false;

        if ((dirtyFlags & 0x3L) != 0) {
            if (timeline != null) {
                // With a null timeline both counts stay 0, so both views show "0".
                timeLikeCount = timeline.getLikeCount();
                timeCommentCount = timeline.getCommentCount();
            }
            // The test is strictly greater, so 1000 likes shows "1000" while 1001 shows "1000+".
            if (timeLikeCount > 1000) {
                timeTrue = true;
            }
            if (timeCommentCount > 1000) {
                timeFalse = true;
            }
            // Bits 0x10 and 0x20 record which like branch applies, and 0x4 and 0x8 which comment
            // branch; they exist only in this pass's local copy.
            if ((dirtyFlags & 0x3L) != 0) {
                if (timeTrue) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (timeFalse) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Built only when the comment count is not capped; for example, 42 gives "42".
            timelineCommentCount = "" + timeCommentCount;
        }

        // Built only when the like count is not capped, so a capped count never produces its
        // number string.
        if ((dirtyFlags & 0x10L) != 0) {
            timelineLikeCount = "" + timeLikeCount;
        }

        // For 1500 likes and 7 comments this gives "1000+" and "7".
        if ((dirtyFlags & 0x3L) != 0) {
            if (timeTrue) {
                timelineLikeCountJavaLangObjectjavaLangObject = "1000+";
            }
            else {
                timelineLikeCountJavaLangObjectjavaLangObject = timelineLikeCount;
            }
            if (timeFalse) {
                timelineCommentCountJavaLangObjectjavaLangObject = "1000+";
            }
            else {
                timelineCommentCountJavaLangObjectjavaLangObject = timelineCommentCount;
            }
        }
        // Both views are written whenever the timeline changed or everything was invalidated;
        // otherwise they keep their current text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.commentCountView, timelineCommentCountJavaLangObjectjavaLangObject);
            TextViewBindingAdapter.setText(this.likeCountView, timelineLikeCountJavaLangObjectjavaLangObject);
        }
    }
}
