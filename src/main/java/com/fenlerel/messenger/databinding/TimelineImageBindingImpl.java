/*
 * Loads a post thumbnail into the image view. executeBindings builds a path from
 * AppConfig2.getPhotoPath() and the post bean's image-content thumb, passes it through
 * AppHelper.INSTANCE.toThumbnailPath and hands the result to ViewBindingAdapters.setImageUrl. The
 * timeline is read from the inherited field and registered in local field 1 during each pass, so
 * its whole-object changes set bit 0x2 and schedule another pass. setVariable accepts no variable
 * id.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.model.PostBean;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public class TimelineImageBindingImpl extends TimelineImageBinding {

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
    private final ConstraintLayout rootLayout;

    public TimelineImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout and slot 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private TimelineImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (SketchImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image.setTag(null);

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
        // Returns false for every id, so no variable can be set through this generic entry point.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to the view-model handler and slot 1 to the timeline handler.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Timeline timeline = this.timeline;
        String postBeanImageContentThumb = null;
        PostBean timelinePostBean = null;
        String timelineImage = null;
        String timelineBase = null;

        // 0x2 is a timeline change and 0x4 is invalidate-all; the 0x1 view-model bit alone does
        // not rebuild the path.
        if ((dirtyFlags & 0x6L) != 0) {
            timelineBase = AppConfig2.getPhotoPath();
            // Registering here, rather than in a setter, attaches the listener to whichever
            // timeline is current at bind time; with null it only drops the old one.
            updateRegistration(1, timeline);
            if (timeline != null) {
                timelinePostBean = timeline.getPostBean();
            }
            if (timelinePostBean != null) {
                postBeanImageContentThumb = timelinePostBean.getImageContentThumb();
            }
            // Base p and thumb t give pt. With a null timeline or post bean, the thumb stays null
            // and string concatenation appends the text null to the base.
            timelineImage = timelineBase + postBeanImageContentThumb;
            timelineImage = AppHelper.INSTANCE.toThumbnailPath(timelineImage);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Uses the same mask as above, so the image is reloaded only when the path was
            // rebuilt.
            ViewBindingAdapters.setImageUrl(this.image, timelineImage);
        }
    }
}
