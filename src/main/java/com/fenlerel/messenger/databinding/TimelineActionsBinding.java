/*
 * Binds the action bar of a timeline entry: the comment and like counts, the like icon, a block
 * view and the visibility of the whole row. Setters, and whole-object change notices from the
 * observed TimelineViewModel (slot 0, bit 0x1) and Timeline (slot 1, bit 0x2), OR bits into
 * mDirtyFlags, while bit 0x4 is a full invalidation. executeBindings copies the flags, reads the
 * Timeline once, and works out the strings and visibilities. It adds bits 0x8 through 0x1000 to
 * its local copy to record which branch each condition took. The click listener on the like count
 * text has this binding as its callback, and onItemClick passes the timeline's block id to
 * tickLike.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.listener.ClickListener;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelineActionsBinding extends TimelineActionsBindingBase implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // listeners
	private final View.OnClickListener blockClickListener;
    // requirement flag; -1 means all variables
    private long mDirtyFlags = -1L;

    public TimelineActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned for 4 bound views: 0 is the root ConstraintLayout, 1 the comment
        // count, 2 the like count and 3 the block view, passed to the base in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TimelineActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observation slots are reserved: 0 for the view model and 1 for the timeline.
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.commentCountText.setTag(null);
        this.likeCountText.setTag(null);
        this.blockView.setTag(null);
        // root
        setRootTag( root );
        // listeners
        this.blockClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set, and every mask below (0x7, 0x6, 0x4) includes it, so a full
            // invalidation recomputes and reapplies everything.
            mDirtyFlags = 0x4L;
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
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.timeline == variableId) {
            setTimeline((Timeline) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Slot 0 is switched to the new view model, so its whole-object changes reach
        // onChangeViewModel.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setTimeline(@Nullable Timeline timeline) {
        // Slot 1 is switched to the new timeline, so its whole-object changes set bit 0x2 without
        // a new setTimeline call.
        updateRegistration(1, timeline);
        this.timeline = timeline;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match the updateRegistration calls in the setters: 0 is the view model and
        // 1 is the timeline.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeTimeline((Timeline) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel viewModel, int fieldId) {
        // Only a whole-object notice marks the view model dirty; a single-property change returns
        // false.
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline timeline, int fieldId) {
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
            // Zeroing inside the lock lets a change that arrives mid-pass set fresh bits for the
            // next pass.
            mDirtyFlags = 0;
        }

        Drawable drawableTimelineIsLikedLeftDrawable = null;
        long timelineLikeCount = 0L;
        TimelineViewModel viewModel = this.viewModel;
        String timelineLikeCountFormatted0 = null;
        Timeline timeline = this.timeline;
        long timelineCommentCount = 0L;
        String timelineCommentCountFormatted0 = null;
        boolean timelineLikeCount1000 = false;
        boolean timelineCommentCount1000 = false;
        boolean timelineBlockTypeEquals5 = false;
        int timelineStateEquals0ViewVISIBLEViewGONE = 0;
        int timelineBlockTypeEquals5ViewVISIBLEViewGONE = 0;
        boolean blockViewShown = true;

        // The outer check runs on any change. The inner 0x6 block runs only for a timeline change
        // or a full invalidation, because the counts, block type and state come from the timeline
        // alone.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                long timelineBlockType = 0L;
                int timelineState = 0;
                // With a null timeline, the counts, block type and state stay 0: both counts show
                // "0", the row is visible because state is 0, and the block view is hidden because
                // 0 is not 5.
                if (timeline != null) {
                    // read timeline.likeCount
                    timelineLikeCount = timeline.getLikeCount();
                    // read timeline.blockType
                    timelineBlockType = timeline.getBlockType();
                    // read timeline.state
                    timelineState = timeline.getState();
                    // read timeline.commentCount
                    timelineCommentCount = timeline.getCommentCount();
                }
                // Only counts above 1000 collapse to "1000+"; a count of 1000 shows "1000", while
                // 1001 shows "1000+".
                timelineLikeCount1000 = (timelineLikeCount) > (1000L);
                timelineBlockTypeEquals5 = timelineBlockType == 5L;
                boolean timelineStateEquals0 = timelineState == 0;
                timelineCommentCount1000 = (timelineCommentCount) > (1000L);
                // The branch bits exist only in the local copy: 0x400/0x200 for like count over
                // 1000 or not, 0x1000/0x800 for block type 5 or not, 0x40/0x20 for state 0 or not,
                // and 0x10/0x8 for comment count over 1000 or not.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (timelineLikeCount1000) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (timelineBlockTypeEquals5) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (timelineStateEquals0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if (timelineCommentCount1000) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                timelineStateEquals0ViewVISIBLEViewGONE = timelineStateEquals0 ? View.VISIBLE : View.GONE;
            }
            // The like drawable depends on both the view model and the timeline, so it is
            // refreshed under the wider 0x7 mask; a null view model leaves it null.
            if (viewModel != null) {
                drawableTimelineIsLikedLeftDrawable = viewModel.getLikeDrawable(likeCountText, timeline);
            }
        }
        // the block view is only shown for block type 5 posts by other accounts
        if ((dirtyFlags & 0x1000L) != 0) {
            String timelineAccountId = null;
            if (timeline != null) {
                timelineAccountId = timeline.getAccountId();
            }
            // The entry's account id is compared with AppConfig2.getLastLoginResult. A match hides
            // the block view, while a null account id keeps it shown.
            String currentAccountId = AppConfig2.getLastLoginResult();
            if (timelineAccountId != null ? timelineAccountId.equals(currentAccountId) : false) {
                blockViewShown = false;
            }
        }
        else {
            // When only the view model changed, bit 0x1000 was never set and this sets false. That
            // value is not applied, because the block view is only updated under mask 0x6.
            blockViewShown = false;
        }
        // The plain number string is built only on the "not over 1000" branch; otherwise it stays
        // null and the "1000+" literal is used below. For example, a comment count of 42 sets bit
        // 0x8 and gives "42".
        String timelineCommentCountString = (dirtyFlags & 0x8L) != 0 ? "" + timelineCommentCount : null;
        String timelineLikeCountString = (dirtyFlags & 0x200L) != 0 ? "" + timelineLikeCount : null;
        if ((dirtyFlags & 0x6L) != 0) {
            timelineCommentCountFormatted0 = timelineCommentCount1000 ? "1000+" : timelineCommentCountString;
            timelineLikeCountFormatted0 = timelineLikeCount1000 ? "1000+" : timelineLikeCountString;
            // A block type other than 5 hides the block view whatever the account comparison
            // found.
            if (!timelineBlockTypeEquals5) {
                blockViewShown = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (blockViewShown) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // The block view is visible only for block type 5 when the account ids differ or the
            // entry's account id is null.
            timelineBlockTypeEquals5ViewVISIBLEViewGONE = blockViewShown ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The whole row is VISIBLE for state 0 and GONE for any other state.
            this.rootLayout.setVisibility(timelineStateEquals0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.commentCountText, timelineCommentCountFormatted0);
            TextViewBindingAdapter.setText(this.likeCountText, timelineLikeCountFormatted0);
            // The current Timeline is kept as the block view's tag, replacing the null set in the
            // constructor; a null timeline leaves the tag null.
            this.blockView.setTag(timeline);
            this.blockView.setVisibility(timelineBlockTypeEquals5ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The same drawable goes to both the left and the start position of the like count
            // text.
            TextViewBindingAdapter.setDrawableLeft(this.likeCountText, drawableTimelineIsLikedLeftDrawable);
            TextViewBindingAdapter.setDrawableStart(this.likeCountText, drawableTimelineIsLikedLeftDrawable);
        }
        // The listener never changes, so it is attached only on a full invalidation, meaning the
        // first pass or a pass after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.likeCountText.setOnClickListener(blockClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View view) {
        // Both values are read from the fields at click time, not taken from the last binding
        // pass.
        Timeline timeline = this.timeline;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        TimelineViewModel viewModel = this.viewModel;
        // timeline != null
        boolean timelineJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        timelineJavaLangObjectNull = (timeline) != (null);
        // A click before both a view model and a timeline are set does nothing; the position and
        // view arguments are not used.
        if (viewModelJavaLangObjectNull && timelineJavaLangObjectNull) {
            viewModel.tickLike(timeline.getBlockId());
        }
    }
}
