/*
 * Binds one image message into a SketchImageView. It works out whether the current account sent
 * the message, picks the picture path to show from that, and hands the path, the file URI prefix
 * and both objects to the view model's picture and long-click binders. Setting the message or view
 * model, or an observed change in either, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and uses them to decide what to
 * recompute. The constructor ends with invalidateAll, so the first pass binds everything.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatImageBindingImpl extends ChatImageBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ChatImageBindingImpl(@Nullable android.databinding.DataBindingComponent rootBindingComponent, @NonNull View root) {
        // Collects one view from the layout; with no includes and no id table, bindings[0] is the
        // image view handed to the superclass.
        this(rootBindingComponent, root, mapBindings(rootBindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ChatImageBindingImpl(android.databinding.DataBindingComponent rootBindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the message and 1 for the view model, matching the indexes
        // used by the setters and onFieldChange.
        super(rootBindingComponent, root, 2
            , (me.panpf.sketch.SketchImageView) bindings[0]
            );
        // Clears the image view's tag now that the view is held in a field.
        this.image.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x4 alone passes every 0x7 check in
                // executeBindings, so all values are recomputed and pushed.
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
        // Any id other than message or viewModel returns false, so the caller can tell the
        // variable was not taken.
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
        // Moves the observation in slot 0 to the new message, or drops it for null, so later
        // changes to this message reach onFieldChange.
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
        // Routes by observed slot, with 0 for the message and 1 for the view model; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.fenlerel.messenger.db.model.MessageDto) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.fenlerel.messenger.db.model.MessageDto Message, int fieldId) {
        // Only fieldId 0, the id for a change of all properties, marks the message dirty; a change
        // to a single named property returns false and causes no rebind.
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
            // Takes and clears the flags in one locked step, so a change that arrives during this
            // pass sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies, so a setter running meanwhile cannot swap the objects halfway
        // through the pass.
        com.fenlerel.messenger.db.model.MessageDto Message = mMessage;
        com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel = mViewModel;
        java.lang.String MessageSender = null;
        java.lang.String AccountId = null;
        boolean MessageIsMine = false;
        java.lang.String ViewModelFileUriPrefix = null;
        java.lang.String FileDir = null;
        java.lang.String MessageMsgContent = null;
        java.lang.String PictureUrl = null;

        // Ownership depends on both objects, so a message change, a view model change or full
        // invalidation each recompute it.
        if ((dirtyFlags & 0x7L) != 0) {

                ViewModelFileUriPrefix = AppConfig2.getFileUriPrefix();
                // Re-registers the current objects so the observed slots match the values bound in
                // this pass.
                updateRegistration(0, Message);
                updateRegistration(1, ViewModel);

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
            // Records the ownership result in the local flags: 0x10 for mine and 0x8 for someone
            // else's. A null message, sender or account id counts as not mine.
            if((dirtyFlags & 0x7L) != 0) {
                if(MessageIsMine) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only other people's messages need the photo directory; for example, a photo path of
            // /p gives /p/.
            FileDir = AppConfig2.getPhotoPath() + "/";
        }
        // Mask 0x18 matches either ownership bit, so the content is read in both cases.
        if ((dirtyFlags & 0x18L) != 0) {

            if (Message != null) {
                // read Message.msgContent
                MessageMsgContent = Message.getMsgContent();
            }
            if ((dirtyFlags & 0x8L) != 0) {
                // other people's pictures are shown by their thumbnail: content up to the last "_" plus "_thumb.jpg"
                int underscoreIndex = MessageMsgContent != null ? MessageMsgContent.lastIndexOf("_") : 0;
                // Example: the content abc_123.jpg has its last underscore at index 3, so the path
                // becomes the photo path plus "/abc_thumb.jpg" before toThumbnailPath is applied.
                // With a null message, the concatenation renders null as "null", giving FileDir +
                // "null_thumb.jpg".
                PictureUrl = AppHelper.INSTANCE.toThumbnailPath(FileDir + (MessageMsgContent != null ? MessageMsgContent.substring(0, underscoreIndex) : null) + "_thumb.jpg");
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The sender's own picture is taken straight from the message content; the thumbnail
            // branch above ran only for other people's messages.
            if (MessageIsMine) {
                PictureUrl = MessageMsgContent;
            }
        }
        else {
            // Reached only when none of bits 0x7 is set, and then the binders below are skipped as
            // well.
            PictureUrl = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both binders share the 0x7 guard, so the picture and the long-click handler are
            // refreshed together.
            ChatViewModel.bindPictureUrl(this.image, PictureUrl, ViewModelFileUriPrefix, Message, ViewModel);
            ChatViewModel.bindLongClick(this.image, Message, ViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: message
        0x2L: viewModel
        0x4L: invalidate all
        0x8L: message is not mine
        0x10L: message is mine
    */
}
