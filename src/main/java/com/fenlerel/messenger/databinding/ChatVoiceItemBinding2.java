/*
 * Binds a MessageDto and a ChatViewModel onto a chat voice item with a checkbox, a time label and
 * four included bindings: name, voice, status and avatar. Setters and change callbacks OR bits
 * into a locked dirtyFlags mask and request a rebind. executeBindings takes and clears the mask,
 * recomputes only what the taken bits cover, writes the results into the views and includes, and
 * then flushes each include. The bits are 1 for the name include, 2 for the voice include, 4 for
 * the status include, 8 for the message, 16 for the avatar include, 32 for showDelete, 64 for the
 * view model and 128 for everything.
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
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatVoiceItemBinding2 extends ChatVoiceItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ConstraintLayout layoutTop;
    @NonNull
    private final ConstraintLayout layoutBottom;
    /**
     * Every bit is set until invalidateAll in the constructor resets the mask to 128.
     */
    private long dirtyFlags = -1L;

    static {
        // The includes are nested in slot 2, the bottom layout, and take slots 4 to 7 in the order
        // of the layout names.
        includes.setIncludes(2, new String[]{"include_chat_name", "include_chat_voice", "include_chat_status", "include_chat_avatar"},
                new int[]{4, 5, 6, 7},
                new int[]{R.layout.include_chat_name, R.layout.include_chat_voice, R.layout.include_chat_status,
                        R.layout.include_chat_avatar});
    }

    public ChatVoiceItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ChatVoiceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (AppCompatCheckBox) bindings[3]
                , (ImageMessageBaseBinding) bindings[7]
                , (ChatStatusBinding) bindings[6]
                , (BubbleMessageItemBinding) bindings[5]
                , (ChatTextBubbleBinding) bindings[4]
                , (TextView) bindings[1]
        );
        // Removes the tags that mapBindings relied on to find these views.
        this.checkBox.setTag(null);
        this.layoutTop = (ConstraintLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutBottom = (ConstraintLayout) bindings[2];
        this.layoutBottom.setTag(null);
        this.timeText.setTag(null);
        // Links the root view to this binding, then marks everything dirty and schedules the first
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than OR-ed, since every test in executeBindings includes
            // bit 128.
            dirtyFlags = 128;
        }
        // The included bindings are invalidated as well, so they also redo everything on the next
        // pass.
        this.nameInclude.invalidateAll();
        this.voiceInclude.invalidateAll();
        this.statusInclude.invalidateAll();
        this.avatarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own pending bits are checked under the lock. Only after that are the
            // four includes asked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (nameInclude.hasPendingBindings()) {
            return true;
        }
        if (voiceInclude.hasPendingBindings()) {
            return true;
        }
        if (statusInclude.hasPendingBindings()) {
            return true;
        }
        if (avatarInclude.hasPendingBindings()) {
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
            // false means this layout has no variable with that id. A wrong object type for a
            // known id fails at the cast.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto Message) {
        // Moves the observer at local id 3 to the new message, so its later notifications go to
        // onChangeMessage. A null message only removes the old observer.
        updateRegistration(3, Message);
        this.message = Message;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(7);
        // Nothing is written to the views here. That happens in executeBindings.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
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
        // Local ids 0 to 6 become the bits 1 to 64, in the order of the cases. Each handler
        // accepts only fieldId 0, BR._all. Any other fieldId returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onChangeNameInclude((ChatTextBubbleBinding) object, fieldId);
            case 1:
                return onChangeVoiceInclude((BubbleMessageItemBinding) object, fieldId);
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

    private boolean onChangeVoiceInclude(BubbleMessageItemBinding VoiceInclude, int fieldId) {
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
            // Copy-and-clear happens under the lock, so bits set during this pass survive to the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;
        long messageDirtyFlags;
        int timeTextVisibility;
        boolean checkDelete;
        String firstTime;
        // Message values are read only if bit 8 or bit 128 is set (mask 136). For example, a
        // showDelete change gives flags 32, which fails 32 & 200 at once, so the else branch runs.
        if ((dirtyFlags & 0b11001000L) != 0 && (messageDirtyFlags = dirtyFlags & 0b10001000L) != 0) {
            if (message != null) {
                // read message.isCheckDelete
                checkDelete = message.isCheckDelete();
                // read message.firstTime
                firstTime = message.getFirstTime();
            } else {
                // A null message gives an unchecked box, null time text and a hidden time label.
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
            // These placeholders are not applied, because the matching write below requires the
            // same mask 136.
            timeTextVisibility = 0;
            checkDelete = false;
            firstTime = null;
        }
        int checkBoxVisibility;
        // The showDelete field is read only for bits 128, 64 or 32 (mask 224). If the message
        // alone is dirty (bit 8), the inner else branch runs, and its value is never applied.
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
                // Re-observes the current showDelete field under local id 5 on every pass, so a
                // field taken from a newly set view model is followed. null drops the observer.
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
        // These are the message-dependent writes: the checked state, the DTO passed to all four
        // includes, the time text and the label's visibility.
        if ((dirtyFlags & 0b10001000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkDelete);
            this.avatarInclude.setMessage(message);
            this.statusInclude.setMessage(message);
            this.voiceInclude.setMessage(message);
            this.nameInclude.setMessage(message);
            TextViewBindingAdapter.setText(this.timeText, firstTime);
            this.timeText.setVisibility(timeTextVisibility);
        }
        if ((dirtyFlags & 0b11100000L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        // The delete-click handler is rebound when the message or the view model changes (mask
        // 200), with both current values, which may be null.
        if ((dirtyFlags & 0b11001000L) != 0) {
            ChatViewModel.bindDeleteClick((android.view.View) this.checkBox, (com.fenlerel.messenger.db.model.MessageDto) message, (com.fenlerel.messenger.viewmodel.ChatViewModel) viewModel);
        }
        if ((dirtyFlags & 0b11000000L) != 0) {
            // The avatar, status and voice includes get the view model. The name include receives
            // only the message.
            this.avatarInclude.setViewModel(viewModel);
            this.statusInclude.setViewModel(viewModel);
            this.voiceInclude.setViewModel(viewModel);
        }
        // executeBindingsOn flushes each include now. When only an include is dirty, for example
        // the voice include with bit 2, none of the masks above match, so these calls are the only
        // work done.
        executeBindingsOn(this.nameInclude);
        executeBindingsOn(this.voiceInclude);
        executeBindingsOn(this.statusInclude);
        executeBindingsOn(this.avatarInclude);
    }
}
