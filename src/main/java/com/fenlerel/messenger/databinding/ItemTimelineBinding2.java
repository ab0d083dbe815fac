/*
 * Binds a timeline list item that shows a post and, for a forwarded post, the inner post returned
 * by getTimelineBean. Three child bindings come from included layouts and are driven from here:
 * each gets the view model and one of the two timelines, and each is flushed at the end of
 * executeBindings. The outer timeline is observed in local field 1 and the view model in field 5.
 * The inner timeline is registered in field 0 during each rebind, so its own changes set bit 0x1.
 * executeBindings groups its work by mask, with 0x40 as the invalidate-all bit: 0x43 refreshes the
 * inner post's views, 0x42 the outer post's views and 0x60 the view model.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public class ItemTimelineBinding2 extends AbstractTimelineExpandBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(11);

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // View slot 1 includes one expand-text layout, whose binding is placed in slot 8.
        includedLayouts.setIncludes(1, new String[]{"item_expand_text_view"}, new int[]{8}, new int[]{R.layout.item_expand_text_view});
        // The root, slot 0, includes a second expand-text layout at slot 9 and the pictures layout
        // at slot 10.
        includedLayouts.setIncludes(0, new String[]{"item_expand_text_view", "item_timeline_pictures"}, new int[]{9, 10}, new int[]{R.layout.item_expand_text_view, R.layout.item_timeline_pictures});
        viewsWithIds = null;
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll sets 0x40.
     */
    private long dirtyFlags = -1;

    public ItemTimelineBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 7 are views of this layout and 8 to 10 are the included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private ItemTimelineBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (TimelinePicturesBinding2) bindings[10]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (SketchImageView) bindings[6]
            , (TimelineItemBinding2) bindings[8]
            , (TimelineItemBinding2) bindings[9]
            , (ImageButton) bindings[7]
        );
        // After mapping, the layout tags that were used to find these views are cleared.
        this.actionLayout.setTag(null);
        this.dateText.setTag(null);
        this.forwardDateText.setTag(null);
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.forwardNicknameText.setTag(null);
        this.forwardImage.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings, so the next pass redoes all of
                // its work.
                dirtyFlags = 0x40L;
        }
        // Each included binding has its own flags and must be invalidated separately.
        expandTextInclude.invalidateAll();
        forwardExpandTextInclude.invalidateAll();
        forwardPicturesInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending for this item.
        if (expandTextInclude.hasPendingBindings()) {
            return true;
        }
        if (forwardExpandTextInclude.hasPendingBindings()) {
            return true;
        }
        if (forwardPicturesInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTimeline(@Nullable Timeline Timeline) {
        // Registering in slot 1 routes the outer timeline's change events to onChangeTimelineBean,
        // which sets the same bit 0x2 as this setter.
        updateRegistration(1, Timeline);
        this.timeline = Timeline;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Slot 5 routes the view model's change events to onChangeViewModel, which sets the same
        // bit 0x20.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the inner timeline registered in executeBindings, slot 1 the outer timeline
        // from setTimeline and slot 5 the view model; slots 2 to 4 are typed as the included
        // bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((Timeline) object, fieldId);
            case 1 :
                return onChangeTimelineBean((Timeline) object, fieldId);
            case 2 :
                return onChangeExpandText((TimelineItemBinding2) object, fieldId);
            case 3 :
                return onChangeExpandTextBean((TimelineItemBinding2) object, fieldId);
            case 4 :
                return onChangePictures((TimelinePicturesBinding2) object, fieldId);
            case 5 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        // Only field id 0, the whole-object change, is acted on here and in the handlers below;
        // other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimelineBean(Timeline TimelineBean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandText(TimelineItemBinding2 ExpandText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandTextBean(TimelineItemBinding2 ExpandTextBean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePictures(TimelinePicturesBinding2 Pictures, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock; a change that arrives during the
            // pass sets bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Timeline timeline = this.timeline;
        TimelineViewModel viewModel = this.viewModel;
        // Bit 0x1 (inner timeline), 0x2 (outer timeline) and 0x40 (invalidate all) each require
        // the inner post to be read again.
        long timelineDirty = dirtyFlags & 0x43L;
        // Stays 0 when there is no inner post, which keeps the more button hidden.
        int postType = 0;
        Timeline timelineBean;
        int moreButtonVisibility;
        String timelineDatetime;
        String timelineNickname;
        String timelineBeanDatetime;
        String timelineBeanNickname;

        if (timelineDirty != 0) {
            if (timeline != null) {
                // A null outer timeline gives a null inner post, so every inner-post value below
                // becomes null.
                timelineBean = timeline.getTimelineBean();
            }
            else {
                timelineBean = null;
            }
            // Moves the slot 0 listener to the current inner post and off the previous one; with
            // null it only unregisters. This is how changes inside the inner post reach
            // onChangeTimeline.
            updateRegistration(0, timelineBean);
            if (timelineBean != null) {
                timelineBeanDatetime = timelineBean.getDatetime();
                timelineBeanNickname = timelineBean.getNickname();
                postType = timelineBean.getPostType();
            }
            else {
                timelineBeanDatetime = null;
                timelineBeanNickname = null;
            }
            // Only post type 7 shows the more button.
            boolean showMoreButton = postType == 7;
            if (timelineDirty != 0) {
                if (showMoreButton) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE. For example, postType 7 gives 0, while
            // postType 3 or a missing inner post gives 8.
            moreButtonVisibility = showMoreButton ? 0 : 8;
            // The outer timeline's own text is read only when the outer timeline changed or
            // everything was invalidated. A change to the inner post alone (bit 0x1) leaves these
            // values null, and the 0x42 block below does not run in that case.
            if ((dirtyFlags & 0x42L) != 0 && timeline != null) {
                timelineDatetime = timeline.getDatetime();
                timelineNickname = timeline.getNickname();
            }
            else {
                timelineDatetime = null;
                timelineNickname = null;
            }
        }
        else {
            // These defaults are never applied, because every block that writes to views tests a
            // mask inside 0x43 or 0x60, and 0x60 uses only the view model.
            timelineBeanDatetime = null;
            timelineBeanNickname = null;
            moreButtonVisibility = 0;
            timelineDatetime = null;
            timelineBean = null;
            timelineNickname = null;
        }

        // 0x20 is the view-model bit and 0x40 the invalidate-all bit.
        long viewModelDirty = dirtyFlags & 0x60L;
        if ((dirtyFlags & 0x43L) != 0) {
            // The forwarded views, the second expand-text include and the pictures include all
            // show the inner post.
            this.forwardPicturesInclude.setTimeline(timelineBean);
            TextViewBindingAdapter.setText(this.forwardDateText, timelineBeanDatetime);
            TextViewBindingAdapter.setText(this.forwardNicknameText, timelineBeanNickname);
            TimelineViewModel.bindImageTimelineForward(this.forwardImage, timelineBean);
            TimelineViewModel.bindPreviewImage(this.forwardImage, timelineBean);
            this.forwardExpandTextInclude.setTimeline(timelineBean);
            this.moreButton.setVisibility(moreButtonVisibility);
            // The click binding receives the inner post, which is null when there is none.
            TimelineViewModel.bindVideoPlayClick(this.moreButton, timelineBean);
        }
        if (viewModelDirty != 0) {
            // Each included binding gets the same view model so that its own bindings can use it.
            this.forwardPicturesInclude.setViewModel(viewModel);
            this.expandTextInclude.setViewModel(viewModel);
            this.forwardExpandTextInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, timelineDatetime);
            TextViewBindingAdapter.setText(this.nicknameText, timelineNickname);
            // The first expand-text include shows the outer timeline, not the inner post.
            this.expandTextInclude.setTimeline(timeline);
        }
        // Runs the children's pending bindings now, in the same pass, so the whole item is up to
        // date when this method returns.
        executeBindingsOn(this.expandTextInclude);
        executeBindingsOn(this.forwardExpandTextInclude);
        executeBindingsOn(this.forwardPicturesInclude);
    }
}
