/*
 * Binds a MessageDto and ChatViewModel onto a chat row whose content area holds four included
 * layouts. Setters and observable change callbacks only set bits in dirtyFlags and request a
 * rebind, and executeBindings later reads and clears those bits under the object lock and pushes
 * just the affected values into views and child bindings. Bits 0x1 to 0x40 mark name, location,
 * status, message, avatar, the view model's delete-toggle field and the view model, and 0x80
 * forces everything. The local ids passed to updateRegistration must match the cases in
 * onFieldChange.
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

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatItemBindingImpl extends ChatItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eight binding slots in all, and the four included layouts sit inside the view
        // at slot 2 and take slots 4 to 7, in the same order as the three arrays that follow.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[]{"include_chat_name", "include_chat_location", "include_chat_status", "include_chat_avatar"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.include_chat_name, R.layout.include_chat_location, R.layout.include_chat_status, R.layout.include_chat_avatar});
        // No views are looked up by id, so every mapped view is found through its binding tag.
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout layoutRoot;

    /**
     * Starts with every bit set, and the constructor then replaces it with 0x80 through
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ChatItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills an eight-element array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots and matches local ids 0 to 6 in onFieldChange.
        // The array indexes must agree with the include setup above, for example index 4 is the
        // name binding and index 7 the avatar.
        super(bindingComponent, root, 7
                , (AppCompatCheckBox) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (ImageMessageBaseBinding) bindings[7]
                , (ChatStatusBinding) bindings[6]
                , (ChatVoiceBubbleBinding) bindings[5]
                , (ChatTextBubbleBinding) bindings[4]
                , (AppCompatTextView) bindings[1]);
        // Clears the tags used to locate these views now that the views are held in fields.
        checkBox.setTag(null);
        layoutContent.setTag(null);
        layoutRoot = (ConstraintLayout) bindings[0];
        layoutRoot.setTag(null);
        timeText.setTag(null);

        // Tags the root with this binding, then marks everything dirty so the first
        // executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 alone passes every mask in executeBindings, so
            // a full rebind needs no other bits.
            dirtyFlags = 0x80L;
        }
        // The children are invalidated as well, since their dirty state is kept separately from
        // this one.
        name.invalidateAll();
        location.invalidateAll();
        status.invalidateAll();
        avatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this row or any of its four included bindings still has
        // unflushed changes.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (location.hasPendingBindings()) {
            return true;
        }
        if (status.hasPendingBindings()) {
            return true;
        }
        if (avatar.hasPendingBindings()) {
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
        // Moves the change listener to the new view model under local id 6, so later changes to it
        // reach onChangeViewModel.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 makes executeBindings redo the delete-toggle visibility, the delete click
            // handler and the view model passed to three of the children.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable MessageDto message) {
        // Registers the message under local id 3, and bit 0x8 then refreshes the check state, the
        // time text and the message in every included binding.
        updateRegistration(3, message);
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change from an observed object by the local id it was registered with. Each
        // handler reacts only to fieldId 0 and otherwise returns false, in which case nothing is
        // rebound.
        switch (localFieldId) {
            case 0:
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 1:
                return onChangeLocation((ChatVoiceBubbleBinding) object, fieldId);
            case 2:
                return onChangeStatus((ChatStatusBinding) object, fieldId);
            case 3:
                return onChangeMessage((MessageDto) object, fieldId);
            case 4:
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 5:
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Sets the dirty bit for this slot and returns true so that the base class schedules a rebind,
     * and the handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeName(ChatTextBubbleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLocation(ChatVoiceBubbleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(ChatStatusBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatar(ImageMessageBaseBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Fires when the view model's delete-toggle field changes, and its bit 0x20 only affects check
     * box visibility, not the message views.
     */
    private boolean onChangeSelected(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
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

        // Mask 0xc8 means message, view model or full, and the inner 0x88 test narrows this to
        // message or full. For example, after setMessage alone the flags are 0x8, so the message
        // values are read. Because 0x8 & 0xe0 is 0, check box visibility is left unchanged, and
        // because 0xc0 is also missed, the children keep their view model.
        if ((dirtyFlags & 0xc8L) != 0) {
            if ((dirtyFlags & 0x88L) != 0) {
                // With a null message the check box is unchecked and the time text stays null.
                if (message != null) {
                    messageCheckDelete = message.isCheckDelete();
                    messageFirstTime = message.getFirstTime();
                }
                boolean messageFirstTimeJavaLangStringNull = (messageFirstTime) != (null);
                if ((dirtyFlags & 0x88L) != 0) {
                    if (messageFirstTimeJavaLangStringNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the time label is shown only when the
                // message has a first time.
                visibility = messageFirstTimeJavaLangStringNull ? 0 : 8;
            }
        }
        // Reads the view model's delete-toggle field when the view model, that field or everything
        // has changed.
        if ((dirtyFlags & 0xe8L) != 0) {
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Boolean> viewModelShowDelete = null;
                if (viewModel != null) {
                    viewModelShowDelete = viewModel.getShowDelete2();
                }
                // Re-registers slot 5 on the field currently returned, so toggling that field
                // later sets 0x20 through onChangeSelected.
                updateRegistration(5, viewModelShowDelete);
                Boolean viewModelShowDeleteGet = null;
                if (viewModelShowDelete != null) {
                    viewModelShowDeleteGet = viewModelShowDelete.get();
                }
                // A missing view model, field or value unboxes to false, which hides the check
                // box.
                boolean viewModelShowDeleteBoolean = ViewDataBinding.safeUnbox(viewModelShowDeleteGet);
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModelShowDeleteBoolean) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                viewModelShowDeleteVisibility = viewModelShowDeleteBoolean ? 0 : 8;
            }
        }
        // The message is pushed into every included binding as well as rendered here, so the
        // children update too.
        if ((dirtyFlags & 0x88L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatar.setMessage(message);
            this.status.setMessage(message);
            this.location.setMessage(message);
            this.name.setMessage(message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(visibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.checkBox.setVisibility(viewModelShowDeleteVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The delete click handler needs both the message and the view model, so it is rebound
            // when either one changes.
            ChatViewModel.bindDeleteClick(this.checkBox, message, viewModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The name binding is not given the view model here, and only the other three children
            // receive it.
            this.avatar.setViewModel(viewModel);
            this.status.setViewModel(viewModel);
            this.location.setViewModel(viewModel);
        }
        // Flushes the children right away, after their variables were set above, so the whole row
        // is consistent when this call returns.
        executeBindingsOn(this.name);
        executeBindingsOn(this.location);
        executeBindingsOn(this.status);
        executeBindingsOn(this.avatar);
    }
}
