/*
 * Binds the comment inside a Timeline to a comment row. Avatar, datetime and nickname come from
 * the comment, and the comment text is written by TimelineViewModel.bindTextComment from the whole
 * timeline. The timeline is observed in slot 1 and the nested comment in slot 0, so a whole-object
 * change to either sets a dirty bit. Bits are 0x1 comment, 0x2 timeline, 0x4 view model and 0x8
 * full redraw. The avatar, date and nickname are written on 0x1, 0x2 or 0x8, while the content is
 * written only on 0x2 or 0x8.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.model.TimelineComment;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.EmoticonsTextView;

import me.panpf.sketch.SketchImageView;

/**
 * Keeps the root and the datetime view itself. Avatar, nickname and content views come from
 * ItemTimelineCommentBindingBase.
 */
public class ItemTimelineCommentBinding extends ItemTimelineCommentBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final TextView datetimeText;
    private long mDirtyFlags = -1;

    public ItemTimelineCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 avatar, 2 nickname, 3 datetime, 4 content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTimelineCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields for the comment, timeline and view-model slots.
        super(bindingComponent, root, 3
            , (SketchImageView) bindings[1]
            , (TextView) bindings[2]
            , (EmoticonsTextView) bindings[4]
            );
        this.avatarImage.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.datetimeText = (TextView) bindings[3];
        this.datetimeText.setTag(null);
        this.nicknameText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is the full-redraw bit, above the three field bits.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the timeline and viewModel ids; any other id returns false.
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
    public void setTimeline(@Nullable Timeline timeline) {
        // Moves observation of slot 1 from the old timeline to the new one; null just stops
        // observing. This happens before the field is replaced.
        updateRegistration(1, timeline);
        this.timeline = timeline;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Only stores the view model. No registration, no dirty bit and no rebind happen here.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 for the comment, 1 for the
        // timeline.
        switch (localFieldId) {
            case 0 :
                return onChangeComment((com.fenlerel.messenger.model.TimelineComment) object, fieldId);
            case 1 :
                return onChangeTimeline((com.fenlerel.messenger.model.Timeline) object, fieldId);
            case 2 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.TimelineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComment(TimelineComment Comment, int fieldId) {
        // Only a whole-object change (fieldId 0) counts; single-property changes return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeline(Timeline Timeline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so a change during the pass gets its own later
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String accountAccountIdStringFormatterFormat = null;
        com.fenlerel.messenger.model.Timeline timeline = this.timeline;
        java.lang.String commentDatetime;
        java.lang.String commentAccountNickname;

        // 0xb combines comment 0x1, timeline 0x2 and full-redraw 0x8.
        if ((dirtyFlags & 0xbL) != 0) {
                com.fenlerel.messenger.model.TimelineComment comment;
                if (timeline != null) {
                    // read timeline.comment
                    comment = timeline.getComment();
                } else {
                    comment = null;
                }
                // Re-registered on each pass so observation follows whichever comment the timeline
                // currently holds. A null comment drops the previous observer.
                updateRegistration(0, comment);

                java.lang.String commentAccountId = null;
                if (comment != null) {
                    // read comment.accountId
                    commentAccountId = comment.getAccountId();
                    // read comment.datetime
                    commentDatetime = comment.getDatetime();
                    // read comment.accountNickname
                    commentAccountNickname = comment.getAccountNickname();
                } else {
                    // A null comment or timeline leaves the datetime and nickname null and the
                    // account id null. The avatar URL is still requested for that null id.
                    commentAccountNickname = null;
                    commentDatetime = null;
                }

                accountAccountIdStringFormatterFormat = AppHelper.INSTANCE.getAvatarUrl(commentAccountId);
        } else {
                commentAccountNickname = null;
                commentDatetime = null;
        }
        if ((dirtyFlags & 0xbL) != 0) {
                ViewBindingAdapters.setAvatarUrl(this.avatarImage, accountAccountIdStringFormatterFormat);
                TextViewBindingAdapter.setText(this.datetimeText, commentDatetime);
                TextViewBindingAdapter.setText(this.nicknameText, commentAccountNickname);
        }
        // 0xa combines timeline 0x2 and full-redraw 0x8, so a change inside the comment alone does
        // not re-run bindTextComment.
        if ((dirtyFlags & 0xaL) != 0) {
                TimelineViewModel.bindTextComment(this.contentText, timeline);
        }
    }

}
