/*
 * Binds a video message row. The message alone sets up the play button click and the thumbnail,
 * button and duration display. The message together with the view model sets long-click handling
 * on the thumbnail. Setters and change callbacks mark bit 1 for the message and bit 2 for the view
 * model, and invalidateAll marks bit 4. executeBindings takes and clears the mask and refreshes
 * each part only when a bit it depends on is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public class VideoMessageItemBindingImpl extends VideoMessageItemBinding {

    // 对应视频消息
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the duration view at slot 3, which the constructor passes as durationText. Slots 0
        // to 2 hold the root layout, the thumbnail and the action button.
        sViewsWithIds.put(R.id.tv_item_chat_video_duration, 3);
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;


    public VideoMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VideoMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 for the message and slot 1 for the view model.
        super(bindingComponent, root, 2, (AppCompatImageButton) bindings[2], (SketchImageView) bindings[1], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1;
        this.actionButton.setTag(null);
        this.thumbnail.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies both masks 5 and 7 in executeBindings.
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
        // localFieldId 0, and bit 1 records the change.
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
        // Only field id 0 marks bit 1; other field ids return false and request no rebind.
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
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a bit that another thread sets afterwards is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;
        boolean bindingsChanged = (dirtyFlags & 7) != 0;
        // Mask 5 means bit 1 or bit 4, because neither call takes the view model. After
        // setViewModel alone (flags 2), the thumbnail and play button are left as they are.
        if ((dirtyFlags & 5) != 0) {
            ChatViewModel.bindVideoPlayClick(this.actionButton, message);
            ChatViewModel.bindPlayView(this.thumbnail, this.actionButton, message, this.durationText);
        }
        // Mask 7, because the long click depends on both variables.
        if (bindingsChanged) {
            ChatViewModel.bindLongClick(this.thumbnail, message, viewModel);
        }
    }
}
