/*
 * Renders one feedback chat message. The bean's content, with its CDATA markers removed, goes into
 * a bubble whose background and avatar depend on whether the action is exactly "post". setFeedback
 * and the change callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits, derives the text, drawable and avatar URL, and writes all four outputs
 * together. Bit 0x1 is the bean, 0x2 a view-model slot and 0x4 a full invalidation; bits 0x8 to
 * 0x40 exist only in the local copy during a pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.FeedbackBean;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.FeedbackViewModel;

import me.panpf.sketch.SketchImageView;

public class FeedbackItemBindingImpl extends FeedbackItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views and no includes, so mapBindings needs just four slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // pending binding bits; -1 marks everything dirty
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FeedbackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the root ConstraintLayout, 1 datetime, 2 content and 3 avatar. The 2
        // reserves observable slot 0 for the bean and slot 1 for a view model.
        super(bindingComponent, root, 2
            , (SketchImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content.setTag(null);
        this.datetime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x5 mask, so a full invalidation rewrites every view.
            mDirtyFlags = 0x4L;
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
        if (com.fenlerel.messenger.BR.feedback == variableId) {
            setFeedback((FeedbackBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedback(@Nullable FeedbackBean Feedback) {
        // Moves the slot 0 observer to the new bean. With a null bean, the next pass clears both
        // texts, and the background and avatar fall back to the reply case.
        updateRegistration(0, Feedback);
        this.mFeedback = Feedback;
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
                return onChangeFeedback((FeedbackBean) object, fieldId);
            case 1 :
                return onChangeFeedbackViewModel((FeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFeedback(FeedbackBean Feedback, int fieldId) {
        // Only whole-bean changes (fieldId 0) mark the row dirty; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeedbackViewModel(FeedbackViewModel feedbackViewModel, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackBean feedback = mFeedback;
        String feedbackContent = null;
        boolean feedbackActionEqualsPost = false;
        Drawable contentBackground = null;
        String feedbackDatetime = null;

        // 0x5 matches either the bean bit or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {
                String contentText = null;
                String action = null;

                if (feedback != null) {
                    // read feedback.content
                    contentText = feedback.getContent();
                    // read feedback.datetime
                    feedbackDatetime = feedback.getDatetime();
                    // read feedback.action
                    action = feedback.getAction();
                }


                // strip the CDATA prefix from the content
                contentText = (contentText)!= null ? contentText.replace("<![CDATA[", "") : null;


                // read feedback.action.equals("post")
                feedbackActionEqualsPost = ((action) != null) ? (action.equals("post")) : false;
            // Exactly "post" selects the mine branch and sets the local bits 0x10 and 0x40.
            // Anything else, including a null action or a null bean, sets 0x8 and 0x20. The 0x10
            // and 0x8 bits decide which avatar URL is computed below.
            if((dirtyFlags & 0x5L) != 0) {
                if(feedbackActionEqualsPost) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // strip the CDATA suffix from the content
                feedbackContent = (contentText)!= null ? contentText.replace("]]>", "") : null;

                // own messages use the "mine" bubble, replies the "other" one
                contentBackground = ((feedbackActionEqualsPost) ? (getDrawableFromResource(this.content, R.drawable.shape_chat_bg_mine)) : (getDrawableFromResource(this.content, R.drawable.shape_chat_bg_other)));
        }

        // Only one of 0x10 and 0x8 is set in a pass, so only the chosen branch's URL is computed
        // and the other stays null.
        String mineAvatarUrl = null;
        // Own messages show the avatar for AppConfig2.getLastLoginResult().
        if ((dirtyFlags & 0x10L) != 0) {
                String lastLogin = AppConfig2.getLastLoginResult();
                mineAvatarUrl = AppHelper.INSTANCE.getAvatarUrl(lastLogin);
        }
        String otherAvatarUrl = null;
        // Replies show the avatar for AppConfig2.getAppId().
        if ((dirtyFlags & 0x8L) != 0) {
                String appIdCall = AppConfig2.getAppId();
                otherAvatarUrl = AppHelper.INSTANCE.getAvatarUrl(appIdCall);
        }
        String avatarUrl = null;
        if ((dirtyFlags & 0x5L) != 0) {
                avatarUrl = feedbackActionEqualsPost ? mineAvatarUrl : otherAvatarUrl;
        }
        // Avatar, background and texts are written together from the same bean. For example,
        // content "<![CDATA[Hi]]>" with action "post" shows "Hi" on the mine bubble with the
        // last-login avatar.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.avatar, avatarUrl);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.content, contentBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, feedbackContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.datetime, feedbackDatetime);
        }
    }
}
