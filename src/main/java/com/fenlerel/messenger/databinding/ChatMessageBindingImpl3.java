/*
 * Binds a chat message row with a delete checkbox, a time label and three included layouts. The
 * avatar, name and voice includes all receive the message, and avatar and voice also receive the
 * view model. Each of six observed slots has a dirty bit: 0x1 avatar include, 0x2 name include,
 * 0x4 message, 0x8 voice include, 0x10 the view model's showDelete2 field, 0x20 the view model;
 * 0x40 is the full bind. Setters and change callbacks only set bits and request a rebind.
 * executeBindings then derives the time and checkbox visibility, writes what the bits call for,
 * and finally runs each include's own pending bindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;

public class ChatMessageBindingImpl3 extends ChatAudioItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The three includes sit inside slot 3, the inner ConstraintLayout,
        // and take slots 4, 5 and 6 with their layout resources in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[] {"include_chat_avatar", "include_chat_name", "include_chat_voice"},
            new int[] {4, 5, 6},
            new int[] {R.layout.include_chat_avatar, R.layout.include_chat_name, R.layout.include_chat_voice});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView3;

    public ChatMessageBindingImpl3(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatMessageBindingImpl3(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed local fields. The arguments map to slots as checkbox 2, avatar 4, voice 6,
        // name 5 and time text 1, following the superclass parameter order.
        super(bindingComponent, root, 6
            , (android.support.v7.widget.AppCompatCheckBox) bindings[2]
            , (com.fenlerel.messenger.databinding.ImageMessageBaseBinding) bindings[4]
            , (com.fenlerel.messenger.databinding.BubbleMessageItemBinding) bindings[6]
            , (com.fenlerel.messenger.databinding.ChatTextBubbleBinding) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate replaces every bit with 0x40, which every mask tested in
                // executeBindings contains.
                mDirtyFlags = 0x40L;
        }
        // The full invalidate also reaches into each include so they rebind completely on the next
        // pass.
        avatarInclude.invalidateAll();
        nameInclude.invalidateAll();
        voiceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if it or any one of its three includes still has work.
        if (avatarInclude.hasPendingBindings()) {
            return true;
        }
        if (nameInclude.hasPendingBindings()) {
            return true;
        }
        if (voiceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the message and viewModel ids; any other id returns false.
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
        // Observes the message in slot 2 and marks bit 0x4; property id 7 is announced before the
        // rebind is scheduled.
        updateRegistration(2, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.ChatViewModel viewModel) {
        // Observes the view model in slot 5 and marks bit 0x20; property id 22 is announced.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local slot routes to the handler that sets that slot's dirty bit, from 0x1 for slot
        // 0 up to 0x20 for slot 5.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarState((com.fenlerel.messenger.databinding.BubbleMessageItemBinding) object, fieldId);
            case 1 :
                return onChangeNameState((com.fenlerel.messenger.databinding.ImageMessageBaseBinding) object, fieldId);
            case 2 :
                return onChangeMessage((com.fenlerel.messenger.db.model.MessageDto) object, fieldId);
            case 3 :
                return onChangeVoiceState((com.fenlerel.messenger.databinding.ChatTextBubbleBinding) object, fieldId);
            case 4 :
                return onChangeDeleteFlag((android.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarState(com.fenlerel.messenger.databinding.BubbleMessageItemBinding AvatarState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameState(com.fenlerel.messenger.databinding.ImageMessageBaseBinding NameState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(com.fenlerel.messenger.db.model.MessageDto Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVoiceState(com.fenlerel.messenger.databinding.ChatTextBubbleBinding VoiceState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x10 when the showDelete2 field's value changes. The field is registered in slot 4
     * during executeBindings, not by a setter.
     */
    private boolean onChangeDeleteFlag(android.databinding.ObservableField<Boolean> DeleteFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock so changes made during the bind are kept for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto message = this.message;
        com.fenlerel.messenger.viewmodel.ChatViewModel viewModel = this.viewModel;
        java.lang.String messageFirstTime = null;
        boolean messageCheckDelete = false;
        int messageFirstTimeInt8 = 0;
        int showDelete2VISIBLEInt16GONE8 = 0;
        boolean safeUnboxViewModelShowDelete2Get = false;
        android.databinding.ObservableField<Boolean> viewModelShowDelete2 = null;
        java.lang.Boolean viewModelShowDelete2Get = null;

        // 0x44 is contained in 0x64, so this test reduces to bit 0x4 or 0x40. Example: when only
        // the view model changed, the bits are 0x20, 0x20 & 0x44 is 0, and the message fields are
        // not re-read.
        if ((dirtyFlags & 0x64L) != 0 && (dirtyFlags & 0x44L) != 0) {



                if (message != null) {
                    // read message.firstTime
                    messageFirstTime = message.getFirstTime();
                    // read message.checkDelete
                    messageCheckDelete = message.isCheckDelete();
                }


                // read message.firstTime != null
                boolean messageFirstTimeJavaLangObjectNull = false;
                // The time label is shown only when firstTime is non-null; otherwise it is set to
                // GONE.
                messageFirstTimeJavaLangObjectNull = (messageFirstTime) != (null);
            if((dirtyFlags & 0x44L) != 0) {
                if(messageFirstTimeJavaLangObjectNull) {
                        // Bits 0x100 and 0x80 record which branch was taken; they are set only on
                        // the local copy, which is not kept after this method.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read message.firstTime != null ? View.VISIBLE : View.GONE
                messageFirstTimeInt8 = ((messageFirstTimeJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The inner 0x70 test limits the work to changes in showDelete2 (0x10), the view model
        // (0x20) or a full bind (0x40).
        if ((dirtyFlags & 0x74L) != 0) {


                if((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDelete2
                        viewModelShowDelete2 = viewModel.getShowDelete2();
                    }
                    // Slot 4 is re-registered on every such pass so its listener follows whatever
                    // field the current view model returns; a null view model unregisters it.
                    updateRegistration(4, viewModelShowDelete2);


                    if (viewModelShowDelete2 != null) {
                        // read viewModel.showDelete2.get()
                        viewModelShowDelete2Get = viewModelShowDelete2.get();
                    }


                    // read safeUnbox(viewModel.showDelete2.get())
                    safeUnboxViewModelShowDelete2Get = android.databinding.ViewDataBinding.safeUnbox(viewModelShowDelete2Get);
                if((dirtyFlags & 0x70L) != 0) {
                    if(safeUnboxViewModelShowDelete2Get) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read safeUnbox(viewModel.showDelete2.get()) ? View.VISIBLE : View.GONE
                    showDelete2VISIBLEInt16GONE8 = ((safeUnboxViewModelShowDelete2Get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {

            // Runs on a message change or a full bind. Example: a message whose firstTime is null
            // gives the time text null with visibility GONE, and its checkDelete flag sets the
            // checkbox state.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatarInclude.setMessage(message);
            this.voiceInclude.setMessage(message);
            this.nameInclude.setMessage(message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(messageFirstTimeInt8);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Only the checkbox visibility depends on showDelete2, so a change in that field alone
            // touches nothing else.
            this.checkBox.setVisibility(showDelete2VISIBLEInt16GONE8);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // 0x64 covers message, view model and full bind, so the click binding is refreshed
            // when either argument may have changed.
            com.fenlerel.messenger.viewmodel.ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // 0x60 is view model or full bind; the name include does not take the view model here.
            this.avatarInclude.setViewModel(viewModel);
            this.voiceInclude.setViewModel(viewModel);
        }
        // The includes are run after their variables were set above, so they bind the new values
        // in this same pass.
        executeBindingsOn(this.avatarInclude);
        executeBindingsOn(this.nameInclude);
        executeBindingsOn(this.voiceInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
