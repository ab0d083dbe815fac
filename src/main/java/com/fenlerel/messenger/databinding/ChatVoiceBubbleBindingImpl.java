/*
 * Binds a voice-call message into a text view. From whether the current account sent it, the
 * binding picks the mine or other bubble background and the matching call icon, sets that icon as
 * both the left and the start compound drawable, and lets the view model's binders set the call
 * text and long-click handler. Setters and observed changes set dirty bits and request a rebind.
 * executeBindings snapshots them, and since every step sits under the 0x7 mask, any bit reruns all
 * of them.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatVoiceBubbleBindingImpl extends ItemTextMessageBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ChatVoiceBubbleBindingImpl(@Nullable android.databinding.DataBindingComponent rootBindingComponent, @NonNull View root) {
        // Collects two views: bindings[0] is the root RelativeLayout and bindings[1] is the text
        // view.
        this(rootBindingComponent, root, mapBindings(rootBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatVoiceBubbleBindingImpl(android.databinding.DataBindingComponent rootBindingComponent, View root, Object[] bindings) {
        super(rootBindingComponent, root, 2
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Starting from 0x4 passes every 0x7 check, so the first pass sets background, icon, text
        // and long-click.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the message and viewModel ids are accepted; others return false.
        if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((com.fenlerel.messenger.db.model.MessageDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.fenlerel.messenger.db.model.MessageDto Message) {
        // Slot 0 follows the current message so its changes reach onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.fenlerel.messenger.db.model.MessageDto) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.fenlerel.messenger.db.model.MessageDto Message, int fieldId) {
        // Only fieldId 0, the all-properties change id, marks the message dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel, int fieldId) {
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
            // Snapshot and clear under the lock, so a change made mid-pass schedules another pass
            // rather than being lost.
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto Message = mMessage;
        com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel = mViewModel;
        java.lang.String MessageSender = null;
        boolean MessageIsMine = false;
        android.graphics.drawable.Drawable textViewDrawableVoiceCallInTextViewMineTextViewOtherTextViewDrawableVoiceCallOut = null;
        java.lang.String AccountId = null;
        android.graphics.drawable.Drawable textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther = null;

        // Ownership needs both the sender and the account id; a null message, sender or account id
        // counts as not mine.
        if ((dirtyFlags & 0x7L) != 0) {


                if (Message != null) {
                    // read Message.sender
                    MessageSender = Message.getSender();
                }
                if (ViewModel != null) {
                    // read ViewModel.accountId
                    AccountId = ViewModel.getAccountId();
                }


                // read Message.sender.equals(ViewModel.accountId)
                MessageIsMine = (MessageSender) != null && (MessageSender).equals(AccountId);
            if((dirtyFlags & 0x7L) != 0) {
                if(MessageIsMine) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // Icon and background are chosen in the same branch, so they always match.
                // Example: a sender equal to the account id gets ic_chat_voice_call_mine with
                // shape_chat_bg_mine.
                if(MessageIsMine) {
                    textViewDrawableVoiceCallInTextViewMineTextViewOtherTextViewDrawableVoiceCallOut = getDrawableFromResource(this.textView, R.drawable.ic_chat_voice_call_mine);
                    textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther = getDrawableFromResource(this.textView, R.drawable.shape_chat_bg_mine);
                }
                else {
                    textViewDrawableVoiceCallInTextViewMineTextViewOtherTextViewDrawableVoiceCallOut = getDrawableFromResource(this.textView, R.drawable.ic_chat_voice_call_other);
                    textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther = getDrawableFromResource(this.textView, R.drawable.shape_chat_bg_other);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.textView, textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther);
            // The same icon goes into both the left and the start slot; the start slot follows the
            // layout direction.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.textView, textViewDrawableVoiceCallInTextViewMineTextViewOtherTextViewDrawableVoiceCallOut);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textView, textViewDrawableVoiceCallInTextViewMineTextViewOtherTextViewDrawableVoiceCallOut);
            // The call text and long-click binders get both objects and run on any dirty bit.
            ChatViewModel.bindCallVoiceText(this.textView, Message, ViewModel);
            ChatViewModel.bindLongClick(this.textView, Message, ViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: message
        0x2L: viewModel
        0x4L: invalidate all
    */
}
