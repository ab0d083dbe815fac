/*
 * Builds a TimelineEditBinding and keeps its image and text views in step with the view model.
 * setViewModel observes the model, sets bit 0x4 and schedules a rebind. During executeBindings,
 * the model's timeline (slot 0) and coverText field (slot 1) are also registered, so changes to
 * them set bits 0x1 and 0x2. Each pass re-reads only what the dirty bits require: mask 0xd
 * (timeline, model or full) drives the image view's visibility and the comment text, and mask 0xe
 * (cover text, model or full) drives the image URL.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelineEditBindingImpl extends TimelineEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Only the include view (slot 3) and the edit text (slot 4) are found by id. Slots 1 and
        // 2, the image view and text view, are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.editText14, 4);
    }

    public TimelineEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private TimelineEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 for the timeline, 1 for the cover text field and 2 for the view
        // model, matching onFieldChange.
        super(bindingComponent, root, 3
                , (me.panpf.sketch.SketchImageView) bindings[1]
                , (com.fenlerel.messenger.widget.MaxByteLengthEditText) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
        );
        // The tags on the two bound views and the root are cleared before the binding is tied to
        // root.
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is included in both masks, 0xd and 0xe, so a full invalidation refreshes
            // visibility, comment text and image.
            mDirtyFlags = 0x8L;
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
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Moves the observation in slot 2 from any old model to the new one, or drops it if the
        // argument is null.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is in both masks, so a new model refreshes every bound value on the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot numbers match the updateRegistration calls: 0 is the timeline, 1 is the
                // cover text and 2 is the view model.
                return onChangeTimeline((Timeline) object, fieldId);
            case 1:
                return onChangeCaption((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        // Only field id 0 marks the timeline dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCaption(android.databinding.ObservableField<java.lang.String> Caption, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock; a change arriving during the pass sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String caption1 = null;
        int timelinePostType0 = 0;
        com.fenlerel.messenger.model.Timeline viewModelTimeline = null;
        android.databinding.ObservableField<java.lang.String> caption = null;
        com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel = this.viewModel;
        int timelinePostType0TextViewAndroidGoneTextViewAndroidVisible = 0;
        boolean timelinePostType00 = false;
        java.lang.String captionToThumbnailPath = null;

        // 0xf is the union of the two masks, so nothing is read unless some bit is set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.timeline
                viewModelTimeline = (viewModel != null) ? viewModel.getTimeline() : null;
                // Re-points slot 0 at the current timeline. If the model or its timeline is null,
                // this passes null and nothing in slot 0 is observed.
                updateRegistration(0, viewModelTimeline);

                if (viewModelTimeline != null) {
                    // read viewModel.timeline.postType
                    timelinePostType0 = viewModelTimeline.getPostType();
                }


                // read viewModel.timeline.postType == 0
                timelinePostType00 = timelinePostType0 == 0;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (timelinePostType00) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.timeline.postType == 0 ? View.GONE : View.VISIBLE
                timelinePostType0TextViewAndroidGoneTextViewAndroidVisible = ((timelinePostType00) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0xe: runs for a cover text change, a new model or a full invalidation, but not
            // for a timeline-only change.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.coverText
                    caption = viewModel.getCoverText();
                }
                // The cover text field is observed even when null, which clears any earlier
                // registration in slot 1.
                updateRegistration(1, caption);

                if (caption != null) {
                    // read viewModel.coverText.get()
                    caption1 = caption.get();
                }

                // read com.fenlerel.messenger.util.AppHelper.INSTANCE.toThumbnailPath(viewModel.coverText.get())
                captionToThumbnailPath = com.fenlerel.messenger.util.AppHelper.INSTANCE.toThumbnailPath(caption1);
            }
        }
        // Only timeline-related bits get here. A cover-text-only change (0x2) skips this branch
        // and leaves visibility and comment text as they were.
        if ((dirtyFlags & 0xdL) != 0) {

            this.imageView.setVisibility(timelinePostType0TextViewAndroidGoneTextViewAndroidVisible);
            // bindTextComment receives the timeline as read above, which is null when the model or
            // its timeline is null.
            com.fenlerel.messenger.viewmodel.TimelineViewModel.bindTextComment(this.textView, viewModelTimeline);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // imageView is set from both branches: its visibility from the post type and its image
            // from the cover text path.
            com.fenlerel.messenger.viewmodel.TimelineViewModel.bindImageForwardUrl(this.imageView, captionToThumbnailPath);
        }
    }
}
