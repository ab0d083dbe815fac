/*
 * Binds a layout holding one picture inside a RelativeLayout, as a TimelineContentBinding3. It
 * accepts a timeline through setVariable, but setTimeline only stores the value. executeBindings
 * only clears the pending flags and writes to no view. The picture is found through the id map and
 * the RelativeLayout root by its tag.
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
import com.fenlerel.messenger.model.Timeline;

import me.panpf.sketch.SketchImageView;

public class TimelinePictureBinding extends TimelineContentBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the picture's id to slot 1. Slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.picture, 1);
    }

    // pending binding flags
    private long mDirtyFlags = -1L;

    public TimelinePictureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout and the picture.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TimelinePictureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and onFieldChange maps it to the timeline.
        super(bindingComponent, root, 1
                , (SketchImageView) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        // Only the root had a binding tag to clear. The picture was found by its id.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit. Setting it makes hasPendingBindings true until the
            // next executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the timeline id is accepted, and any other id returns false.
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
        // Only stores the timeline. It sets no dirty bit, registers no observer and requests no
        // rebind, so setting it changes nothing on screen by itself.
        this.timeline = timeline;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // A notice on slot 0 sets bit 0x1 and returns true, which schedules a pass. That
                // pass only clears the flags.
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline TimelineObj, int fieldId) {
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock, so hasPendingBindings turns false. No
        // view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

}
