/*
 * Binds a MessageDto and ChatViewModel onto a text chat row with three included layouts inside an
 * info container. Setters and change callbacks set bits in dirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits under the lock and updates only what they cover.
 * Here 0x1 is location, 0x2 avatar, 0x4 message, 0x8 name, 0x10 the view model's delete-toggle
 * field, 0x20 the view model and 0x40 a full rebind. This order differs from the other chat row
 * binding, so masks cannot be copied between them.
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

public class ChatTextItemBindingImpl extends ChatTextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots, and the included avatar, name and location layouts live in the
        // container at slot 3 and fill slots 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[]{"include_chat_avatar", "include_chat_name", "include_chat_location"}, new int[]{4, 5, 6}, new int[]{R.layout.include_chat_avatar, R.layout.include_chat_name, R.layout.include_chat_location});
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout layoutRoot;
    @NonNull
    private final ConstraintLayout layoutInfo;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x40.
     */
    private long dirtyFlags = -1L;

    public ChatTextItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChatTextItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six observable slots, ids 0 to 5. Slot 5 holds name and slot 6 holds location,
        // which is the reverse of the order of the location and name parameters.
        super(bindingComponent, root, 6
                , (AppCompatCheckBox) bindings[2]
                , (ImageMessageBaseBinding) bindings[4]
                , (ChatVoiceBubbleBinding) bindings[6]
                , (ChatTextBubbleBinding) bindings[5]
                , (AppCompatTextView) bindings[1]);
        checkBox.setTag(null);
        layoutRoot = (ConstraintLayout) bindings[0];
        layoutRoot.setTag(null);
        // layoutInfo is kept only so its tag can be cleared, because executeBindings binds no
        // value to it.
        layoutInfo = (ConstraintLayout) bindings[3];
        layoutInfo.setTag(null);
        timeText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone passes every mask tested in executeBindings.
            dirtyFlags = 0x40L;
        }
        avatar.invalidateAll();
        name.invalidateAll();
        location.invalidateAll();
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
        if (location.hasPendingBindings()) {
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
        // Listens on the view model under local id 5, and bit 0x20 redoes check box visibility,
        // the delete click handler and the view model given to the avatar and location children.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable MessageDto message) {
        // Local id 2 and bit 0x4 cover the check state, the time text and the message in all three
        // children.
        updateRegistration(2, message);
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLocation((ChatVoiceBubbleBinding) object, fieldId);
            case 1:
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 2:
                return onChangeMessage((MessageDto) object, fieldId);
            case 3:
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 4:
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLocation(ChatVoiceBubbleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatar(ImageMessageBaseBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ChatTextBubbleBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelected(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are swapped out under the lock, so updates made during binding mark new work
        // for a later pass.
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

        // 0x64 means message, view model or full, and inside it 0x44 limits the work to message or
        // full. For example, if only the view model was set, the flags are 0x20 and the message
        // block is skipped. Because 0x70, 0x64 and 0x60 all match, visibility, the click handler
        // and the children's view model are refreshed.
        if ((dirtyFlags & 0x64L) != 0) {
            if ((dirtyFlags & 0x44L) != 0) {
                if (message != null) {
                    messageCheckDelete = message.isCheckDelete();
                    messageFirstTime = message.getFirstTime();
                }
                boolean messageFirstTimeJavaLangStringNull = (messageFirstTime) != (null);
                if ((dirtyFlags & 0x44L) != 0) {
                    if (messageFirstTimeJavaLangStringNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // Shows the time label (View.VISIBLE) only when the message has a first time, and
                // otherwise uses View.GONE.
                visibility = messageFirstTimeJavaLangStringNull ? 0 : 8;
            }
        }
        if ((dirtyFlags & 0x74L) != 0) {
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<Boolean> viewModelShowDelete = null;
                if (viewModel != null) {
                    viewModelShowDelete = viewModel.getShowDelete2();
                }
                // Keeps slot 4 on whatever field the current view model returns, so later toggles
                // set bit 0x10.
                updateRegistration(4, viewModelShowDelete);
                Boolean viewModelShowDeleteGet = null;
                if (viewModelShowDelete != null) {
                    viewModelShowDeleteGet = viewModelShowDelete.get();
                }
                // A null anywhere along the chain becomes false, so the check box is hidden.
                boolean viewModelShowDeleteBoolean = ViewDataBinding.safeUnbox(viewModelShowDeleteGet);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelShowDeleteBoolean) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                viewModelShowDeleteVisibility = viewModelShowDeleteBoolean ? 0 : 8;
            }
        }
        // Runs only on message or full changes, and the children get the message before they are
        // flushed at the end.
        if ((dirtyFlags & 0x44L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatar.setMessage(message);
            this.location.setMessage(message);
            this.name.setMessage(message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.checkBox.setVisibility(viewModelShowDeleteVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Rebound whenever the message or view model changes, since the handler is built from
            // both.
            ChatViewModel.bindDeleteClick(this.checkBox, message, viewModel);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The name binding is not given the view model.
            this.avatar.setViewModel(viewModel);
            this.location.setViewModel(viewModel);
        }
        // Runs the children's pending bindings now, in avatar, name, location order, after their
        // variables were set above.
        executeBindingsOn(this.avatar);
        executeBindingsOn(this.name);
        executeBindingsOn(this.location);
    }
}
