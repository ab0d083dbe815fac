/*
 * Binds a timeline entry header: the inherited title view shows the entry's nickname and the body
 * view shows its datetime text. Bit 0x1 marks a new or wholly changed Timeline and bit 0x2 a full
 * invalidation, and executeBindings refreshes both texts when either bit is set. The Timeline is
 * observed through slot 0, so a whole-object change notice sets bit 0x1 again without another
 * setTimeline call.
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

public class TimelineHeaderBinding extends ExpandTextItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // requirement flag; -1 means all variables
    private long mDirtyFlags = -1L;

    public TimelineHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned for 3 bound views: 0 is the root ConstraintLayout, and 1 and 2 are
        // the title and body views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimelineHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot is reserved, and setTimeline registers the timeline in it.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.body.setTag(null);
        // root
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With only one variable, the full-invalidation bit here is 0x2, and the 0x3 mask
            // below covers both it and the timeline bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
    public void setTimeline(@Nullable Timeline timeline) {
        updateRegistration(0, timeline);
        // The observed object is switched before the field is assigned, so later whole-object
        // notices come from this timeline.
        this.timeline = timeline;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
    private boolean onChangeTimeline(Timeline timeline, int fieldId) {
        // Only a whole-object notice marks the header dirty; a single-property change returns
        // false.
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
            // The flags are read and zeroed together under the lock, so a change made during this
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        Timeline timeline = this.timeline;

        String timelineNickname = null;
        String timelineDatetime = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null timeline, both texts stay null and both views are given null.
            if (timeline != null) {
                // read timeline.nickname
                timelineNickname = timeline.getNickname();
                // read timeline.datetime
                timelineDatetime = timeline.getDatetime();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The nickname goes to the title view and the datetime text goes to the body view.
            TextViewBindingAdapter.setText(this.title, timelineNickname);
            TextViewBindingAdapter.setText(this.body, timelineDatetime);
        }
    }
}
