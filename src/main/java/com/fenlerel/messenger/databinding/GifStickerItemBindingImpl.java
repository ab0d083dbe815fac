/*
 * Binds a MessageDto and ChatViewModel onto a GIF sticker row. The thumbnail, time label and check
 * state come from the message, check box visibility comes from the view model's delete-toggle
 * field, and the click, long-click and delete handlers come from both. Setters and change
 * callbacks only set dirtyFlags bits and request a rebind, and executeBindings consumes those bits
 * under the lock. The bits are 0x1 avatar, 0x2 message, 0x4 name, 0x8 delete-toggle field, 0x10
 * view model and 0x20 full rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public class GifStickerItemBindingImpl extends GifStickerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eleven slots, and the avatar and name layouts are included inside the view at
        // slot 3 and take slots 7 and 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, new String[]{"include_chat_avatar", "include_chat_name"}, new int[]{7, 8}, new int[]{R.layout.include_chat_avatar, R.layout.include_chat_name});
        // The content and tips labels are found by view id at slots 9 and 10 instead of by tag,
        // and executeBindings never writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_item_chat_gif_sticker_content, 9);
        sViewsWithIds.put(R.id.tv_item_chat_gif_sticker_tips, 10);
    }

    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final ConstraintLayout layoutInfo;
    @NonNull
    private final LinearLayout layoutExtra;

    /**
     * Starts with all bits set, and invalidateAll in the constructor then sets it to 0x20.
     */
    private long dirtyFlags = -1L;

    public GifStickerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private GifStickerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are five observable slots, ids 0 to 4. bindings[6] is the title label and
        // bindings[1] is the time label.
        super(bindingComponent, root, 5
                , (AppCompatCheckBox) bindings[2]
                , (ImageMessageBaseBinding) bindings[7]
                , (ChatTextBubbleBinding) bindings[8]
                , (SketchImageView) bindings[5]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[1]);
        checkBox.setTag(null);
        thumbnail.setTag(null);
        layoutRoot = (ConstraintLayout) bindings[0];
        layoutRoot.setTag(null);
        layoutInfo = (ConstraintLayout) bindings[3];
        layoutInfo.setTag(null);
        // layoutExtra is kept because it receives the click and long-click handlers in
        // executeBindings.
        layoutExtra = (LinearLayout) bindings[4];
        layoutExtra.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 passes every mask below and is the only bit that sets the title text.
            dirtyFlags = 0x20L;
        }
        avatar.invalidateAll();
        name.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((MessageDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // Local id 4 and bit 0x10 redo check box visibility, the three handlers and the avatar's
        // view model.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable MessageDto message) {
        // Local id 1 and bit 0x2 refresh the check state, thumbnail, time text, the handlers and
        // the message in both children.
        updateRegistration(1, message);
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 1:
                return onChangeMessage((MessageDto) object, fieldId);
            case 2:
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 3:
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAvatar(ImageMessageBaseBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ChatTextBubbleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so changes made while binding set new
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean messageCheckDelete = false;
        MessageDto message = this.message;
        String messageFirstTime = null;
        ChatViewModel viewModel = this.viewModel;
        int visibility = 0;
        int viewModelShowDeleteVisibility = 0;

        // 0x32 means message, view model or full, and only 0x22 (message or full) reads the
        // message. For example, setViewModel alone gives 0x10. That skips the message read,
        // matches 0x38 so check box visibility is recomputed, matches 0x32 so the handlers are
        // rebound, and matches 0x30 so the avatar gets the view model.
        if ((dirtyFlags & 0x32L) != 0) {
            if ((dirtyFlags & 0x22L) != 0) {
                if (message != null) {
                    messageCheckDelete = message.isCheckDelete();
                    messageFirstTime = message.getFirstTime();
                }
                boolean messageFirstTimeJavaLangStringNull = (messageFirstTime) != (null);
                if ((dirtyFlags & 0x22L) != 0) {
                    if (messageFirstTimeJavaLangStringNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Uses View.VISIBLE (0) when the message has a first time, and View.GONE (8) when
                // that is null or the message is missing.
                visibility = messageFirstTimeJavaLangStringNull ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Boolean> viewModelShowDelete = null;
                if (viewModel != null) {
                    viewModelShowDelete = viewModel.getShowDelete2();
                }
                // Tracks the field the current view model returns under slot 3, so toggling it
                // sets 0x8.
                updateRegistration(3, viewModelShowDelete);
                Boolean viewModelShowDeleteGet = null;
                if (viewModelShowDelete != null) {
                    viewModelShowDeleteGet = viewModelShowDelete.get();
                }
                // Unboxes null to false, which hides the check box when there is no view model or
                // no value.
                boolean viewModelShowDeleteBoolean = ViewDataBinding.safeUnbox(viewModelShowDeleteGet);
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelShowDeleteBoolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                viewModelShowDeleteVisibility = viewModelShowDeleteBoolean ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatar.setMessage(message);
            this.name.setMessage(message);
            // Thumbnail loading is handed to ChatViewModel with the message, which may be null at
            // this point.
            ChatViewModel.bindStickerData(this.thumbnail, message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.checkBox.setVisibility(viewModelShowDeleteVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ChatViewModel.bindDeleteClick(this.checkBox, message, viewModel);
            // Click and long-click go on layoutExtra, not the whole row. All three handlers are
            // built from the message and view model, so they are redone when either one changes.
            ChatViewModel.bindClick(this.layoutExtra, message, viewModel);
            ChatViewModel.bindLongClick(this.layoutExtra, message, viewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Only the avatar child receives the view model, and name does not.
            this.avatar.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The title does not depend on the message or view model, so it is set only on a full
            // rebind, joining the gift and sticker strings with a space.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, this.titleText.getResources().getString(R.string.gift) + " " + this.titleText.getResources().getString(R.string.sticker));
        }
        // Flushes the two included bindings after their variables were set above.
        executeBindingsOn(this.avatar);
        executeBindingsOn(this.name);
    }
}
