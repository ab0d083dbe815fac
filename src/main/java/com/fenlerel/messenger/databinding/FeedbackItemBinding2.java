/*
 * Binds one feedback message row: a FeedbackBean's content, datetime and action fill an avatar
 * image, a text bubble and a time label under a ConstraintLayout root. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and writes the views, so every view write happens there. An
 * action equal to "post" marks the message as the user's own: it picks the mine bubble drawable
 * and an avatar URL built from AppConfig2.getLastLoginResult(). Any other action picks the other
 * bubble and an avatar URL built from AppConfig2.getAppId().
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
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

public class FeedbackItemBinding2 extends FeedbackBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull private final ConstraintLayout rootLayout;

    /**
     * Pending work bits: 0x1 means the feedback changed, 0x2 means the view model changed and 0x4
     * means a full invalidation. The field starts as all ones until the constructor's
     * invalidateAll replaces it with 0x4. It is read and written only inside synchronized blocks.
     */
    private long mDirtyFlags = -1L;

    public FeedbackItemBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: 0 is the root, 1 the avatar, 2 the datetime label
        // and 3 the content text. The private constructor casts the slots in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 holds the feedback bean and slot 1 the view model, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (SketchImageView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content.setTag(null);
        this.datetime.setTag(null);

        setRootTag(root);
        // Forces a first full bind, so the views are written even before any feedback is set; with
        // no feedback they receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because every block in executeBindings tests
            // a mask that includes 0x4.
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
    public void setFeedback(@Nullable FeedbackBean feedback) {
        // Registers the bean in slot 0 so its change notifications reach onFieldChange. This
        // happens before the field is stored and the dirty bit is set.
        updateRegistration(0, feedback);
        this.feedback = feedback;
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
                return onChangeViewModel((FeedbackViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFeedback(FeedbackBean Feedback, int fieldId) {
        // Field id 0 is the data binding library's id for all properties. Only a whole-object
        // change marks the feedback dirty; a single-property change returns false and requests no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(FeedbackViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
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
            // Copies and clears the bits inside the lock. A setter that runs during this bind
            // marks work for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String feedbackContent = null;
        String feedbackDatetime = null;
        String feedbackAction = null;
        FeedbackBean feedback = this.feedback;
        boolean isMine = false;
        String content_android_text = null;
        String feedbackContent1 = null;
        Drawable content_drawable = null;
        String mineAvatarUrl = null;
        String otherAvatarUrl = null;
        String avatarUrl = null;

        // Runs on a feedback change (0x1) or a full invalidation (0x4). With a null feedback all
        // three strings stay null, isMine is false and the other-side bubble is used. Content
        // "<![CDATA[hi]]>" becomes "hi" after the two replace calls.
        if ((dirtyFlags & 0x5L) != 0) {

                if (feedback != null) {
                    // read feedback.content
                    feedbackContent = feedback.getContent();
                    // read feedback.datetime
                    feedbackDatetime = feedback.getDatetime();
                    // read feedback.action
                    feedbackAction = feedback.getAction();
                }


                // read feedback.content.replace("<![CDATA[", "")
                feedbackContent1 = feedbackContent != null ? feedbackContent.replace("<![CDATA[", "") : null;
                // read feedback.action.equals("post")
                isMine = feedbackAction != null ? feedbackAction.equals("post") : false;
            // 0x10 selects the own avatar lookup, 0x8 the other side's
            if((dirtyFlags & 0x5L) != 0) {
                if(isMine) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read feedback.content.replace("<![CDATA[", "").replace("]]>", "")
                content_android_text = feedbackContent1 != null ? feedbackContent1.replace("]]>", "") : null;
                // read isMine ? @drawable/shape_chat_bg_mine : @drawable/shape_chat_bg_other
                content_drawable = isMine ? getDrawableFromResource(this.content, R.drawable.shape_chat_bg_mine) : getDrawableFromResource(this.content, R.drawable.shape_chat_bg_other);
        }
        // Only one of the two avatar lookups runs in a pass, chosen by the bit added above. The
        // skipped lookup's URL stays null and is never selected.
        if ((dirtyFlags & 0x10L) != 0) {

                // read AppHelper.INSTANCE.getAvatarUrl(AppConfig2.getLastLoginResult())
                String lastLoginResult = AppConfig2.getLastLoginResult();
                mineAvatarUrl = AppHelper.INSTANCE.getAvatarUrl(lastLoginResult);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // read AppHelper.INSTANCE.getAvatarUrl(AppConfig2.getAppId())
                String appId = AppConfig2.getAppId();
                otherAvatarUrl = AppHelper.INSTANCE.getAvatarUrl(appId);
        }

        if ((dirtyFlags & 0x5L) != 0) {

                avatarUrl = isMine ? mineAvatarUrl : otherAvatarUrl;
        }

        // The avatar, bubble background, content text and time are written together whenever the
        // feedback bit or the invalidation bit is set.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapters.setAvatarUrl(this.avatar, avatarUrl);
            ViewBindingAdapter.setBackground(this.content, content_drawable);
            TextViewBindingAdapter.setText(this.content, content_android_text);
            TextViewBindingAdapter.setText(this.datetime, feedbackDatetime);
        }
    }
}
