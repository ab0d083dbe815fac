/*
 * Binds the content area of a timeline entry: an avatar image, a title text showing the entry's
 * content text, and a body text showing its comment info without the CDATA markers. setTimeline
 * registers the Timeline in observation slot 0 and sets bit 0x1, while a full invalidation sets
 * bit 0x4. executeBindings copies and clears the flags. When bit 0x1 or 0x4 is set, it reads the
 * Timeline and passes the account id through Security.Companion.encrypt and then
 * AppHelper.getAvatarUrl to get the avatar address. It then pushes all three values to the views.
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
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public class TimelineContentBinding extends TimelineContentBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // requirement flag; -1 means all variables
    private long mDirtyFlags = -1L;

    public TimelineContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned for 4 bound views: 0 is the root ConstraintLayout, 1 the thumbnail
        // image, 2 the title text and 3 the content text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TimelineContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observation slots are reserved, and setTimeline uses slot 0.
        super(bindingComponent, root, 2
            , (SketchImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.thumbnailImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        // root
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit, and the 0x5 mask in executeBindings includes it.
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
        // Slot 0 is switched to the new timeline, so its whole-object changes set bit 0x1 without
        // another setTimeline call.
        updateRegistration(0, timeline);
        this.timeline = timeline;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimeline((Timeline) object, fieldId);
            case 1 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline timeline, int fieldId) {
        // Only a whole-object notice counts; a single-property change returns false and triggers
        // no rebind.
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel viewModel, int fieldId) {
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
            mDirtyFlags = 0;
        }
        Timeline timeline = this.timeline;

        String timelineCommentInfoReplaceReplace0 = null;
        String avatarUrl = null;
        String timelineContentText = null;

        // This runs for bit 0x1 (timeline) or bit 0x4 (full invalidation); with a null timeline
        // every value read stays null.
        if ((dirtyFlags & 0x5L) != 0) {
            String timelineCommentInfo = null;
            String timelineAccountId = null;
            if (timeline != null) {
                // read timeline.commentInfo
                timelineCommentInfo = timeline.getCommentInfo();
                // read timeline.accountId
                timelineAccountId = timeline.getAccountId();
                // read timeline.contentText
                timelineContentText = timeline.getContentText();
            }
            // strip the CDATA wrapper from the comment info
            String timelineCommentInfoReplace = null;
            if (timelineCommentInfo != null) {
                // The two replace calls remove every opening and every closing marker anywhere in
                // the string, not just at the ends; for example, "<![CDATA[hi]]>" becomes "hi".
                timelineCommentInfoReplace = timelineCommentInfo.replace("<![CDATA[", "");
            }
            // encrypt is called on every pass through this block, whether or not the account id is
            // null.
            String encryptedAccountId = Security.Companion.encrypt(timelineAccountId);
            if (timelineCommentInfoReplace != null) {
                timelineCommentInfoReplaceReplace0 = timelineCommentInfoReplace.replace("]]>", "");
            }
            // The avatar address is built from the encrypted id, not from the raw account id.
            avatarUrl = AppHelper.INSTANCE.getAvatarUrl(encryptedAccountId);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title shows the entry's content text and the body shows the cleaned comment
            // info, so the mapping of values to views is crossed relative to the names.
            ViewBindingAdapters.setAvatarUrl(this.thumbnailImage, avatarUrl);
            TextViewBindingAdapter.setText(this.titleText, timelineContentText);
            TextViewBindingAdapter.setText(this.contentText, timelineCommentInfoReplaceReplace0);
        }
    }
}
