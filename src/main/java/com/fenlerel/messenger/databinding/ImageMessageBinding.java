/*
 * Binds a chat message to a single avatar image view. Each setter stores the message or chat view
 * model, sets a dirty bit and requests a rebind. executeBindings later reads and clears the bits
 * under the object lock to decide what to refresh. Bit 1 is the message, bit 2 the view model and
 * bit 4 a full invalidation. The avatar URL comes from the decrypted sender and is reloaded only
 * when the message changes, while the click handler is rebound on any change.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public class ImageMessageBinding extends ImageMessageBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 4.
     */
    private long dirtyFlags = -1L;

    public ImageMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, and index 0 holds the root view, which this binding
        // uses as its image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for the message and 1 for the view model, matching the ids that
        // onFieldChange switches on.
        super(bindingComponent, root, 2
                , (SketchImageView) bindings[0]);
        this.imageView.setTag(null);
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
        // Re-registering slot 0 moves observation from the previous message to the new one, so its
        // property changes reach onChangeMessage.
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
        // Only fieldId 0 marks a bit; any other property id returns false and leaves the bindings
        // untouched.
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
            // The bits are copied and cleared together under the lock, so a setter that runs
            // during this pass sets its bit afresh and gets another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto message = this.message;
        com.fenlerel.messenger.viewmodel.ChatViewModel viewModel = this.viewModel;
        String messageGetSenderVmChatAvatarMe;
        String senderAvatar = null;
        if ((dirtyFlags & 7) != 0) {
            messageGetSenderVmChatAvatarMe = null;
            // Example: setViewModel alone leaves the flags at 2. Since 2 & 5 is 0 the avatar is
            // not reloaded, but 2 & 7 is nonzero, so the click handler is still rebound below.
            if ((dirtyFlags & 5) != 0) {
                if (message != null) {
                    messageGetSenderVmChatAvatarMe = message.getSender();
                } else {
                    messageGetSenderVmChatAvatarMe = null;
                }
                // With no message, decrypt receives null; whatever it returns is then turned into
                // a URL by getAvatarUrl.
                senderAvatar = Security.Encryptor.decrypt(messageGetSenderVmChatAvatarMe);
                senderAvatar = AppHelper.INSTANCE.getAvatarUrl(senderAvatar);
            }
        } else {
            messageGetSenderVmChatAvatarMe = null;
        }
        if ((dirtyFlags & 5) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.imageView, senderAvatar);
        }
        if ((dirtyFlags & 7) != 0) {
            // The current message and view model are passed as they are, either possibly null.
            ChatViewModel.bindAvatarClick(this.imageView, message, viewModel);
        }
    }
}
