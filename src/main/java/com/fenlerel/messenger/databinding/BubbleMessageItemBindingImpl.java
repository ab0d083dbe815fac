/*
 * Binds one bubble message row from a message and a chat view model, and tracks which inputs
 * changed in a bit mask. setMessage and setViewModel store and register their value and set bit 1
 * or bit 2. invalidateAll sets bit 4, and change callbacks from registered objects set the same
 * bits through onFieldChange. On a rebind, executeBindings takes and clears the mask. If any bit
 * is set, it decides from the sender whether the row belongs to the view model's account, then
 * applies the background and visibilities and calls the ChatViewModel bind helpers.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class BubbleMessageItemBindingImpl extends BubbleMessageItemBinding {

    // 对应气泡消息
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sViewsWithIds = null;
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public BubbleMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a five-slot array of views found under root, and the private
        // constructor casts its entries into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BubbleMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the message and slot 1 for the view
        // model, as used by updateRegistration.
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        // invalidateAll below replaces this with 4, so the first executeBindings sees bit 4, which
        // the mask 7 used there includes.
        this.dirtyFlags = -1;
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.bubbleLayout.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for variable ids this layout does not declare. A value of the wrong type
        // for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((MessageDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto message) {
        // Registers the new message in slot 0, so its later change notices reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMessageChanged((MessageDto) object, fieldId);
            case 1:
                return onViewModelChanged((ChatViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMessageChanged(MessageDto message, int fieldId) {
        // Only a notice with field id 0 marks the message dirty; a notice for any other field id
        // is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onViewModelChanged(ChatViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String str;
        long dirtyFlags;
        boolean ownMessage;
        Drawable bubbleLayoutAndroidDrawableShapeChatBgOtherBubbleLayoutAndroidDrawableShapeChatBgMine = null;
        MessageDto message;
        ChatViewModel viewModel;
        // visibility of the views shown for the user's own messages
        int ownVisibility;
        // visibility of the views shown for other users' messages
        int otherVisibility;
        synchronized (this) {
            // The mask is taken and cleared inside the lock, so a bit that another thread sets
            // after this point stays for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String str2 = null;
        message = this.message;
        viewModel = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, because the ownership test reads both variables; either
        // change, or a full invalidation, recomputes everything.
        if ((dirtyFlags & 7) != 0) {
            if (message != null) {
                str = message.getSender();
            } else {
                str = null;
            }
            if (viewModel != null) {
                str2 = viewModel.getAccountId();
            }
            if (str != null) {
                // The row counts as own only when the sender is non-null and equals the account
                // id. For example, sender "a" with account id "a" gives true, while a null
                // message, a null view model or a different id gives false.
                ownMessage = str.equals(str2);
            } else {
                ownMessage = false;
            }
            if ((dirtyFlags & 7) != 0) {
                if (ownMessage) {
                    dirtyFlags = dirtyFlags | 64 | 256;
                } else {
                    dirtyFlags = dirtyFlags | 32 | 128;
                }
            }
            if (ownMessage) {
                bubbleLayoutAndroidDrawableShapeChatBgOtherBubbleLayoutAndroidDrawableShapeChatBgMine = getDrawableFromResource(this.bubbleLayout, R.drawable.shape_chat_bg_mine);
            } else {
                bubbleLayoutAndroidDrawableShapeChatBgOtherBubbleLayoutAndroidDrawableShapeChatBgMine = getDrawableFromResource(this.bubbleLayout, R.drawable.shape_chat_bg_other);
            }
            // For an own message, ownVisibility is VISIBLE and otherVisibility is GONE, so
            // avatarView and nameText show while statusIcon and timeText leave the layout. For any
            // other message the reverse applies.
            ownVisibility = ownMessage ? View.VISIBLE : View.GONE;
            boolean otherMessage = !ownMessage;
            if ((dirtyFlags & 7) != 0) {
                if (otherMessage) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            otherVisibility = otherMessage ? View.VISIBLE : View.GONE;
        } else {
            ownVisibility = 0;
            otherVisibility = 0;
        }
        if ((dirtyFlags & 7) != 0) {
            this.avatarView.setVisibility(ownVisibility);
            ChatViewModel.bindBubbleImage(this.avatarView, message, viewModel);
            this.statusIcon.setVisibility(otherVisibility);
            ChatViewModel.bindBubbleImage(this.statusIcon, message, viewModel);
            ViewBindingAdapter.setBackground(this.bubbleLayout, bubbleLayoutAndroidDrawableShapeChatBgOtherBubbleLayoutAndroidDrawableShapeChatBgMine);
            this.nameText.setVisibility(ownVisibility);
            // Each text view is paired with the image view given the same visibility: nameText
            // with avatarView, and timeText with statusIcon.
            ChatViewModel.bindVoiceAnim(this.nameText, message, this.avatarView, viewModel);
            this.timeText.setVisibility(otherVisibility);
            ChatViewModel.bindVoiceAnim(this.timeText, message, this.statusIcon, viewModel);
        }
    }
}
