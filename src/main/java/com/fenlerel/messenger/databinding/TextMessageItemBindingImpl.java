/*
 * Binds a text message row. The message supplies the text, and the message and view model together
 * decide whose message it is, which sets the bubble background and the long-click handling. The
 * view model alone drives input focus. Setters and change callbacks mark bit 1 for the message and
 * bit 2 for the view model, and invalidateAll marks bit 4. executeBindings takes and clears the
 * mask and refreshes each part only when a bit it depends on is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.EmoticonsTextView;

public class TextMessageItemBindingImpl extends TextMessageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TextMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the content text view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TextMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 for the message and slot 1 for the view model.
        super(bindingComponent, root, 2, (EmoticonsTextView) bindings[0]);
        this.dirtyFlags = -1;
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies masks 7, 5 and 6 in executeBindings, so every part is
            // refreshed.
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
        // Registering the message in slot 0 routes its change notices to onFieldChange as
        // localFieldId 0.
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
        // Only field id 0 marks bit 1; other field ids return false.
        if (fieldId != 0 ) {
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
        long dirtyFlags;
        boolean isMine;
        String str = null;
        MessageDto message;
        ChatViewModel viewModel;
        synchronized (this) {
            // Snapshot and clear under the lock, so a bit that another thread sets afterwards is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable contentTextContentTextAndroidDrawableShapeChatBgOtherContentTextAndroidDrawableShapeChatBgMine = null;
        String msgAccountId = null;
        message = this.message;
        viewModel = this.viewModel;
        if ((dirtyFlags & 7) != 0) {
            String sender;
            if (message != null) {
                sender = message.getSender();
            } else {
                sender = null;
            }
            if (viewModel != null) {
                msgAccountId = viewModel.getAccountId();
            }
            if (sender != null) {
                // The message counts as own only if the sender is non-null and equals the account
                // id. Sender "a" with account id "a" picks the mine background, while a null
                // message, a null view model or a different id picks the other one.
                isMine = sender.equals(msgAccountId);
            } else {
                isMine = false;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isMine) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (isMine) {
                contentTextContentTextAndroidDrawableShapeChatBgOtherContentTextAndroidDrawableShapeChatBgMine = getDrawableFromResource(this.contentText, R.drawable.shape_chat_bg_mine);
            } else {
                contentTextContentTextAndroidDrawableShapeChatBgOtherContentTextAndroidDrawableShapeChatBgMine = getDrawableFromResource(this.contentText, R.drawable.shape_chat_bg_other);
            }
        }
        // Mask 5 means bit 1 or bit 4. When the message is null, str stays null and setText
        // receives that null.
        if ((dirtyFlags & 5) != 0 && message != null) {
            str = message.getMsgContent();
        }
        if ((7 & dirtyFlags) != 0) {
            // The background and the long click use mask 7 because they depend on both variables.
            ViewBindingAdapter.setBackground(this.contentText, contentTextContentTextAndroidDrawableShapeChatBgOtherContentTextAndroidDrawableShapeChatBgMine);
            ChatViewModel.bindLongClick(this.contentText, message, viewModel);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.contentText, str);
        }
        // Mask 6 means bit 2 or bit 4. After setMessage alone (flags 1), the focus binding is
        // skipped while the text, background and long click are refreshed.
        if ((dirtyFlags & 6) != 0) {
            ChatViewModel.bindInputFocus(this.contentText, viewModel);
        }
    }
}
