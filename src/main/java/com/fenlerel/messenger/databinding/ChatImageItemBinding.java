/*
 * Binds a MessageDto and a ChatViewModel onto a chat item with a checkbox, a time label and three
 * included layouts: avatar, name and video. Setters and change callbacks only OR bits into
 * dirtyFlags under a lock and then request a rebind. executeBindings later takes and clears those
 * bits, re-reads only the values they cover, writes them into the views and includes, and then
 * runs the includes' own pending bindings. The bits are 1 for the video include, 2 for the avatar
 * include, 4 for the message, 8 for the name include, 16 for the view model's showDelete field, 32
 * for the view model and 64 for everything.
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

public class ChatImageItemBinding extends ChatImageItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 64, the
     * bit that stands for everything.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout layoutTop;
    @NonNull
    private final ConstraintLayout layoutBottom;

    static {
        // The three includes live inside slot 3, the bottom layout, and fill slots 4, 5 and 6 in
        // the same order as the layout names listed.
        includes.setIncludes(3, new String[]{"include_chat_avatar", "include_chat_name", "include_chat_video"}, new int[]{4, 5, 6},
                new int[]{R.layout.include_chat_avatar, R.layout.include_chat_name, R.layout.include_chat_video});
    }


    public ChatImageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of the seven views and
        // include bindings, indexed as the includes table describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ChatImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (AppCompatCheckBox) bindings[2]
                , (ImageMessageBaseBinding) bindings[4]
                , (VideoMessageItemBinding) bindings[6]
                , (ChatTextBubbleBinding) bindings[5]
                , (AppCompatTextView) bindings[1]
        );
        // Clearing these tags removes the markers that mapBindings used to find the views, so no
        // binding tags are left on them.
        this.checkBox.setTag(null);
        this.layoutTop = (ConstraintLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutBottom = (ConstraintLayout) bindings[3];
        this.layoutBottom.setTag(null);
        this.timeText.setTag(null);
        // setRootTag links the root view to this binding so it can be looked up from the view
        // later. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than OR-ed, because every test in executeBindings
            // includes bit 64, so any older bits would add nothing.
            dirtyFlags = 64;
        }
        // The includes are invalidated as well, so they redo all of their own bindings and not
        // just the values this binding pushes to them.
        this.avatarInclude.invalidateAll();
        this.nameInclude.invalidateAll();
        this.videoInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's flags are read under the same lock the writers use. Only after that
            // are the includes asked, in turn.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (avatarInclude.hasPendingBindings()) {
            return true;
        }
        if (nameInclude.hasPendingBindings()) {
            return true;
        }
        if (videoInclude.hasPendingBindings()) {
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
            // Returning false tells the caller that this layout has no variable with that id.
            // Passing an object of the wrong type for a known id fails with a ClassCastException
            // at the cast.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto Message) {
        // Moves the observer for local id 2 to the new message, so later changes to it arrive in
        // onChangeMessage. Passing null only drops the old observer.
        updateRegistration(2, Message);
        this.message = Message;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        // This only schedules the work. The views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 32;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are 0 video include, 1 avatar include, 2 message, 3 name include, 4
        // showDelete and 5 view model. Each handler sets the matching dirty bit. It returns true
        // only for fieldId 0, BR._all, and a true return is what makes ViewDataBinding request a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVideoInclude((VideoMessageItemBinding) object, fieldId);
            case 1:
                return onChangeAvatarInclude((ImageMessageBaseBinding) object, fieldId);
            case 2:
                return onChangeMessage((MessageDto) object, fieldId);
            case 3:
                return onChangeNameInclude((ChatTextBubbleBinding) object, fieldId);
            case 4:
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVideoInclude(VideoMessageItemBinding VideoInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarInclude(ImageMessageBaseBinding AvatarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto Message, int fieldId) {
        // A change notified by the message sets the same bit 4 as setMessage, so its checkbox
        // state and time text are re-read on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameInclude(ChatTextBubbleBinding NameInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared in one locked step. Any bit set while this method is
            // running stays set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;
        long messageDirtyFlags;
        int timeTextVisibility;
        boolean checkDelete;
        String firstTime;
        // The message is re-read only when bit 4 or bit 64 is set, that is, dirtyFlags & 68. For
        // example, after setViewModel alone the flags are 32. The outer test passes (32 & 100),
        // but 32 & 68 is 0, so the else branch runs and nothing is read from the message.
        if ((dirtyFlags & 0b1100100L) != 0 && (messageDirtyFlags = dirtyFlags & 0b1000100L) != 0) {
            if (message != null) {
                // read message.isCheckDelete
                checkDelete = message.isCheckDelete();
                // read message.firstTime
                firstTime = message.getFirstTime();
            } else {
                // With a null message the checkbox is unchecked, the time text is cleared, and the
                // label is hidden because hasFirstTime is false.
                checkDelete = false;
                firstTime = null;
            }
            boolean hasFirstTime = firstTime != null;
            if (messageDirtyFlags != 0) {
                if (hasFirstTime) {
                    dirtyFlags |= 0b100000000L;
                } else {
                    dirtyFlags |= 0b10000000L;
                }
            }
            // the time label is shown only when the message has a first time
            timeTextVisibility = hasFirstTime ? View.VISIBLE : View.GONE;
        } else {
            // These are placeholders. They are never written to the views, because the write below
            // needs mask 68, the same mask that just failed.
            timeTextVisibility = 0;
            checkDelete = false;
            firstTime = null;
        }
        int checkBoxVisibility;
        // This mask adds bit 4 to the view-model bits. Only bits 64, 32 or 16 (mask 112) lead to
        // reading showDelete, so a change to the message alone skips it.
        if ((dirtyFlags & 0b1110100L) != 0) {
            long viewModelDirtyFlags = dirtyFlags & 0b1110000L;
            if (viewModelDirtyFlags != 0) {
                ObservableField<Boolean> showDelete;
                if (viewModel != null) {
                    // read viewModel.showDelete
                    showDelete = viewModel.getShowDelete();
                } else {
                    showDelete = null;
                }
                // Local id 4 is re-registered on the current showDelete field on every pass, so a
                // new view model or a replaced field object is observed. A null view model passes
                // null, which drops the observer.
                updateRegistration(4, showDelete);
                // read viewModel.showDelete.get()
                boolean showDeleteValue = ViewDataBinding.safeUnbox(showDelete != null ? showDelete.get() : null);
                if (viewModelDirtyFlags != 0) {
                    if (showDeleteValue) {
                        dirtyFlags |= 0b10000000000L;
                    } else {
                        dirtyFlags |= 0b1000000000L;
                    }
                }
                checkBoxVisibility = showDeleteValue ? View.VISIBLE : View.GONE;
            } else {
                // This placeholder is never applied, because the visibility write needs mask 112,
                // which is not set on this path.
                checkBoxVisibility = 0;
            }
        } else {
            checkBoxVisibility = 0;
        }
        // These writes depend on the message only: the checked state, each include's message, the
        // time text and its visibility.
        if ((dirtyFlags & 0b1000100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkDelete);
            this.avatarInclude.setMessage(message);
            this.videoInclude.setMessage(message);
            this.nameInclude.setMessage(message);
            TextViewBindingAdapter.setText(this.timeText, firstTime);
            this.timeText.setVisibility(timeTextVisibility);
        }
        if ((dirtyFlags & 0b1110000L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        // The delete-click binding is redone whenever the message or the view model changes (mask
        // 100). It receives the current value of both, and either may be null.
        if ((dirtyFlags & 0b1100100L) != 0) {
            ChatViewModel.bindDeleteClick((android.view.View) this.checkBox, (com.fenlerel.messenger.db.model.MessageDto) message, (com.fenlerel.messenger.viewmodel.ChatViewModel) viewModel);
        }
        if ((dirtyFlags & 0b1100000L) != 0) {
            // Only the avatar and video includes receive the view model. The name include gets the
            // message only.
            this.avatarInclude.setViewModel(viewModel);
            this.videoInclude.setViewModel(viewModel);
        }
        // executeBindingsOn runs each include's pending bindings now, so all three are current
        // when this method returns. This also covers include-only changes such as bit 8: every
        // mask above misses 8, so only these calls do any work.
        executeBindingsOn(this.avatarInclude);
        executeBindingsOn(this.nameInclude);
        executeBindingsOn(this.videoInclude);
    }

}
