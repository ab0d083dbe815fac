/*
 * Binds a message into an image bubble: the view model's file-content binder fills the image, and
 * the image is given its long-click handler. Setters and observed changes set bits in mDirtyFlags
 * and request a rebind. executeBindings snapshots the bits and runs each binder only when an input
 * it reads has changed. Unlike the image item, this binding makes no ownership check and passes no
 * view model to the content binder.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatImageBubbleBindingImpl extends ChatImageBubbleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ChatImageBubbleBindingImpl(@Nullable android.databinding.DataBindingComponent rootBindingComponent, @NonNull View root) {
        // Collects two views: bindings[0] is the root ConstraintLayout and bindings[1] is the
        // image.
        this(rootBindingComponent, root, mapBindings(rootBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatImageBubbleBindingImpl(android.databinding.DataBindingComponent rootBindingComponent, View root, Object[] bindings) {
        super(rootBindingComponent, root, 2
            , (me.panpf.sketch.SketchImageView) bindings[1]
            );
        this.image.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 alone, which passes both the 0x5 and the 0x7 checks, so the first
        // pass runs both binders.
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
        // Slot 0 follows the current message, so its changes reach onChangeMessage; null drops the
        // observation.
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
        // Only fieldId 0, the all-properties change id, counts; other ids return false and do not
        // rebind.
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
            // Snapshot and clear under the lock, so bits set during the pass start a new one
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto Message = mMessage;
        com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel = mViewModel;

        // Mask 0x5 means a message change or full invalidation. The content binder reads only the
        // message, so a view model change alone (0x2) skips it.
        if ((dirtyFlags & 0x5L) != 0) {

            ChatViewModel.bindFileContent(this.image, Message);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The long-click binder reads both objects, so it reruns on any of the three bits.
            ChatViewModel.bindLongClick(this.image, Message, ViewModel);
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
