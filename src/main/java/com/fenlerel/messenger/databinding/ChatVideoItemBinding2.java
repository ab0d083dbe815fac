/*
 * Binds a MessageDto and a ChatViewModel onto a chat video item with a checkbox, a time label and
 * four included bindings held in the fields name, message, status and avatar. As in the other item
 * bindings, setters and change callbacks OR bits into dirtyFlags under a lock and request a
 * rebind, and executeBindings takes and clears them, writing only what the taken bits cover. The
 * bits are 1 for the name include, 2 for the video include, 4 for the status include, 8 for the
 * message, 16 for the avatar include, 32 for showDelete, 64 for the view model and 128 for
 * everything. The DTO is stored in message2, while the message field is used as an included
 * binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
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

public class ChatVideoItemBinding2 extends ChatItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ConstraintLayout layoutTop;
    @NonNull
    private final ConstraintLayout layoutBottom;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 128.
     */
    private long dirtyFlags = -1L;

    static {
        // The four includes sit inside slot 2, the bottom layout, and fill slots 4 to 7 in the
        // order of the names listed.
        includes.setIncludes(2, new String[]{"include_chat_name", "include_chat_video", "include_chat_status", "include_chat_avatar"},
                new int[]{4, 5, 6, 7},
                new int[]{R.layout.include_chat_name, R.layout.include_chat_video, R.layout.include_chat_status,
                        R.layout.include_chat_avatar});
    }

    public ChatVideoItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ChatVideoItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (AppCompatCheckBox) bindings[3]
                , (ImageMessageBaseBinding) bindings[7]
                , (ChatStatusBinding) bindings[6]
                , (VideoMessageItemBinding) bindings[5]
                , (ChatTextBubbleBinding) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        // Clears the binding tags that mapBindings used to locate each view.
        this.checkBox.setTag(null);
        this.layoutTop = (ConstraintLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutBottom = (ConstraintLayout) bindings[2];
        this.layoutBottom.setTag(null);
        this.timeText.setTag(null);
        // setRootTag associates the root with this binding. invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 alone is enough, because every test in executeBindings includes it.
            dirtyFlags = 128;
        }
        // Each included binding is invalidated too, so all of them rebind in full on the next
        // pass.
        this.name.invalidateAll();
        this.message.invalidateAll();
        this.status.invalidateAll();
        this.avatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked under the lock first. After that, the four
            // included bindings are asked in turn.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (message.hasPendingBindings()) {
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
        if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((MessageDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            // An unknown variable id returns false. A wrong object type for a known id throws a
            // ClassCastException at the cast.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto Message) {
        // The observer at local id 3 moves to the new DTO, so its later notifications reach
        // onChangeMessage. With null, the old observer is only removed.
        updateRegistration(3, Message);
        // The DTO goes into message2. Here, message names an included binding, not the DTO.
        this.message2 = Message;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // The observer at local id 6 follows the view model, so a notification from the view model
        // itself sets bit 64 through onChangeViewModel.
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids 0 to 6 map to the bits 1, 2, 4, 8, 16, 32 and 64, in the order of the
        // cases. Each handler reacts only to fieldId 0, BR._all, and its true result makes
        // ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeNameInclude((ChatTextBubbleBinding) object, fieldId);
            case 1:
                return onChangeVideoInclude((VideoMessageItemBinding) object, fieldId);
            case 2:
                return onChangeStatusInclude((ChatStatusBinding) object, fieldId);
            case 3:
                return onChangeMessage((MessageDto) object, fieldId);
            case 4:
                return onChangeAvatarInclude((ImageMessageBaseBinding) object, fieldId);
            case 5:
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNameInclude(ChatTextBubbleBinding NameInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoInclude(VideoMessageItemBinding VideoInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusInclude(ChatStatusBinding StatusInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarInclude(ImageMessageBaseBinding AvatarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and reset together under the lock, so a bit set while the views are being
            // updated is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The local message is the DTO. this.message, used further down, is the included binding
        // that receives it.
        MessageDto message = this.message2;
        ChatViewModel viewModel = this.viewModel;
        long messageDirtyFlags;
        int timeTextVisibility;
        boolean checkDelete;
        String firstTime;
        // The DTO is read only when bit 8 or bit 128 is set (mask 136). For example, a view-model
        // change gives flags 64. The first mask, 200, matches, but 64 & 136 is 0, so the else
        // branch leaves placeholders.
        if ((dirtyFlags & 0b11001000L) != 0 && (messageDirtyFlags = dirtyFlags & 0b10001000L) != 0) {
            if (message != null) {
                // read message.isCheckDelete
                checkDelete = message.isCheckDelete();
                // read message.firstTime
                firstTime = message.getFirstTime();
            } else {
                // With no message, the checkbox is unchecked, the time text is null and the label
                // is GONE.
                checkDelete = false;
                firstTime = null;
            }
            boolean hasFirstTime = firstTime != null;
            if (messageDirtyFlags != 0) {
                if (hasFirstTime) {
                    dirtyFlags |= 0b1000000000L;
                } else {
                    dirtyFlags |= 0b100000000L;
                }
            }
            // the time label is shown only when the message has a first time
            timeTextVisibility = hasFirstTime ? View.VISIBLE : View.GONE;
        } else {
            // These values are never used, because the write below tests the same mask 136 that
            // failed here.
            timeTextVisibility = 0;
            checkDelete = false;
            firstTime = null;
        }
        int checkBoxVisibility;
        // showDelete is read only for bits 128, 64 or 32 (mask 224). The extra bit 8 in the outer
        // mask reaches the else branch, where the placeholder is never applied.
        if ((dirtyFlags & 0b11101000L) != 0) {
            long viewModelDirtyFlags = dirtyFlags & 0b11100000L;
            if (viewModelDirtyFlags != 0) {
                ObservableField<Boolean> showDelete;
                if (viewModel != null) {
                    // read viewModel.showDelete
                    showDelete = viewModel.getShowDelete();
                } else {
                    showDelete = null;
                }
                // Local id 5 is re-registered on the current showDelete field on every pass, so a
                // field taken from a new view model is observed. Passing null drops the observer.
                updateRegistration(5, showDelete);
                // read viewModel.showDelete.get()
                boolean showDeleteValue = ViewDataBinding.safeUnbox(showDelete != null ? showDelete.get() : null);
                if (viewModelDirtyFlags != 0) {
                    if (showDeleteValue) {
                        dirtyFlags |= 0b100000000000L;
                    } else {
                        dirtyFlags |= 0b10000000000L;
                    }
                }
                checkBoxVisibility = showDeleteValue ? View.VISIBLE : View.GONE;
            } else {
                checkBoxVisibility = 0;
            }
        } else {
            checkBoxVisibility = 0;
        }
        // When the DTO changes, four includes receive it: avatar, status, message and name.
        if ((dirtyFlags & 0b10001000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkDelete);
            this.avatar.setMessage(message);
            this.status.setMessage(message);
            this.message.setMessage(message);
            this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.timeText, firstTime);
            this.timeText.setVisibility(timeTextVisibility);
        }
        if ((dirtyFlags & 0b11100000L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        // The delete-click binding is refreshed when the message, the view model or everything is
        // dirty (mask 200), using the current values, which may be null.
        if ((dirtyFlags & 0b11001000L) != 0) {
            ChatViewModel.bindDeleteClick((android.view.View) this.checkBox, (com.fenlerel.messenger.db.model.MessageDto) message, (com.fenlerel.messenger.viewmodel.ChatViewModel) viewModel);
        }
        // The view model goes to the avatar, status and message includes, but not to name.
        if ((dirtyFlags & 0b11000000L) != 0) {
            this.avatar.setViewModel(viewModel);
            this.status.setViewModel(viewModel);
            this.message.setViewModel(viewModel);
        }
        // A change inside an include alone, for example the status include (bit 4), matches none
        // of the masks above, so only these calls do any work: each include's pending bindings run
        // now.
        executeBindingsOn(this.name);
        executeBindingsOn(this.message);
        executeBindingsOn(this.status);
        executeBindingsOn(this.avatar);
    }


}
