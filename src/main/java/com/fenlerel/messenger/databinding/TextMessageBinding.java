/*
 * Styles a chat text bubble by whether the current account sent the message. executeBindings
 * compares the message sender with the view model's account id and picks the mine or other
 * background and video call icon. It then hands the text view, message and view model to
 * ChatViewModel helpers for the call text and long-click handling. The setters and field callbacks
 * set bit 1 for the message and bit 2 for the view model, invalidateAll sets bit 4, and any of
 * them re-runs the whole styling pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class TextMessageBinding extends TextMessageBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * All bits set initially; the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1L;

    public TextMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the RelativeLayout root at index 0 and the text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (AppCompatTextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Slot 0 now observes the new message, so its property changes reach onChangeMessage.
        updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // Slot 1 now observes the new view model; a whole-object change on it sets bit 2.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the message and slot 1 the view model, as registered by the setters; only
        // fieldId 0 marks a bit.
        switch (localFieldId) {
            case 0:
                return onChangeMessage((MessageDto) object, fieldId);
            case 1:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means a set that lands during this pass raises a
            // new bit and gets a new pass.
            this.dirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto message = this.message;
        com.fenlerel.messenger.viewmodel.ChatViewModel viewModel = this.viewModel;
        Object messageLongClickTextViewJavaLangObjectNullMessageMode = null;
        String messageSenderVmChatAccountId = null;
        Drawable textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBooleanTrue = null;
        Drawable textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBoolean1 = null;
        boolean messageBoolean = false;
        Drawable textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBoolean = null;
        Drawable textViewMessageBooleanTrueMessageDrawableShapeChatBgMineMessageDrawableShapeChatBgOther = null;

        // 7 is bits 1, 2 and 4, so any change recomputes both drawables; this binding has no
        // narrower mask.
        if ((dirtyFlags & 7) != 0) {

            if (message != null) {
                messageSenderVmChatAccountId = message.getSender();
            }
            if (viewModel != null) {
                // The account id is held as an Object and compared with equals, so the check is
                // value equality, not identity.
                messageLongClickTextViewJavaLangObjectNullMessageMode = viewModel.getAccountId();
            }

            // a message is "mine" when its sender is the current account
            if (messageSenderVmChatAccountId != null) {
                // A null sender leaves messageBoolean false, and so does a missing view model,
                // since equals(null) is false. Either way the other-side styling is used.
                messageBoolean = messageSenderVmChatAccountId.equals(messageLongClickTextViewJavaLangObjectNullMessageMode);
            }
            if ((dirtyFlags & 7) != 0) {
                if (messageBoolean) {
                    // These bits change only the local copy; the stored flags were already cleared
                    // above.
                    dirtyFlags |= 16 | 64;
                } else {
                    dirtyFlags |= 8 | 32;
                }
            }
            if (messageBoolean) {
                // Example: when the sender equals the account id, the result is true, so the text
                // view gets ic_chat_video_call_mine here and shape_chat_bg_mine below.
                textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBooleanTrue = getDrawableFromResource(this.textView, R.drawable.ic_chat_video_call_mine);
            } else {
                textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBooleanTrue = getDrawableFromResource(this.textView, R.drawable.ic_chat_video_call_other);
            }
            textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBoolean = textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBooleanTrue;
            if (messageBoolean) {
                textViewMessageBooleanTrueMessageDrawableShapeChatBgMineMessageDrawableShapeChatBgOther = getDrawableFromResource(this.textView, R.drawable.shape_chat_bg_mine);
            } else {
                textViewMessageBooleanTrueMessageDrawableShapeChatBgMineMessageDrawableShapeChatBgOther = getDrawableFromResource(this.textView, R.drawable.shape_chat_bg_other);
            }
            textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBoolean1 = textViewMessageBooleanTrueMessageDrawableShapeChatBgMineMessageDrawableShapeChatBgOther;
        }
        if ((dirtyFlags & 7) != 0) {
            // The same video call icon is passed as both the left and the start drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.textView, textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBoolean1);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.textView, textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBooleanTrue);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textView, textViewCallVideoTextTextViewAndroidDrawableDrawableMessageBoolean);
            // The message and view model go through unchanged and are null until their setters
            // have been called.
            ChatViewModel.bindCallVideoText(this.textView, message, viewModel);
            ChatViewModel.bindLongClick((View) this.textView, message, viewModel);
        }
    }
}
