/*
 * Binds an image message row with one bound view. The message and the view model decide the image
 * source and the long-click handling. Setters and change callbacks mark bit 1 or bit 2, and
 * invalidateAll marks bit 4. executeBindings takes and clears the mask and rebinds both aspects
 * when any of the three bits is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public class ImageMessageItemBindingImpl extends ImageMessageItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private long dirtyFlags;

    public ImageMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: mapBindings finds only the image view, which it stores at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots: slot 0 for the message and slot 1 for the view
        // model.
        super(bindingComponent, root, 2, (SketchImageView) bindings[0]);
        this.dirtyFlags = -1;
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, since executeBindings checks only mask 7.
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
    public void setMessage(@Nullable MessageDto Message) {
        // Registers the message in slot 0 so that its change notices reach onFieldChange as
        // localFieldId 0.
        updateRegistration(0, Message);
        this.message = Message;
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

    private boolean onMessageChanged(MessageDto Message, int fieldId) {
        // Field id 0 is the only notice that marks bit 1; any other returns false.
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
        MessageDto message;
        ChatViewModel viewModel;
        // Clearing the mask inside the lock keeps a bit that is set concurrently after the
        // snapshot for the next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        message = this.message;
        viewModel = this.viewModel;
        // Both calls take the message and the view model, so either change, or a full
        // invalidation, refreshes both.
        if ((dirtyFlags & 7) != 0) {
            ChatViewModel.bindStickerUrl(this.image, message, viewModel);
            ChatViewModel.bindLongClick(this.image, message, viewModel);
        }
    }
}
