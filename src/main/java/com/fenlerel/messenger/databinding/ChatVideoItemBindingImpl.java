/*
 * Keeps a chat row's checkbox, time label and three included bindings in step with a MessageDto
 * and a ChatViewModel through one long of dirty bits. Setters and change callbacks only OR a bit
 * into dirtyFlags and request a rebind. executeBindings snapshots and clears the bits, recomputes
 * only what the matching masks select, writes it to the views and then runs each child binding.
 * Bits 0x1 to 0x20 follow local field ids 0 to 5, and 0x40 marks a full refresh that every mask
 * includes.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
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

public class ChatVideoItemBindingImpl extends ChatVideoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots in all. The three includes sit inside slot 3 (infoLayout)
        // and fill slots 4 to 6, in the order of the names and resources given.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, new String[] {"include_chat_avatar", "include_chat_name", "include_chat_call_video"},
            new int[] {4, 5, 6}, new int[] {R.layout.include_chat_avatar, R.layout.include_chat_name, R.layout.include_chat_call_video});
        // With no id table, every view here is reached through its slot index alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout infoLayout;

    public ChatVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the views and the included bindings in one array indexed by slot,
        // which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The six local fields, ids 0 to 5, match the onFieldChange cases. Slot 2 is the checkbox,
        // slot 1 the time label and slots 4 to 6 the included bindings.
        super(bindingComponent, root, 6
            , (AppCompatCheckBox) bindings[2]
            , (ImageMessageBaseBinding) bindings[4]
            , (TextMessageBaseBinding) bindings[6]
            , (ChatTextBubbleBinding) bindings[5]
            , (AppCompatTextView) bindings[1]
            );
        // These tags only served to find the views while mapping, so they are cleared here.
        // setRootTag then links the root view back to this binding.
        this.checkDelete.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout = (ConstraintLayout) bindings[3];
        this.infoLayout.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // This call comes last so that the first executeBindings binds every value, not just those
        // the setters touched.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so the next pass
                // recomputes every value. The children have separate flags and are invalidated one
                // by one.
                dirtyFlags = 0x40L;
        }
        avatar.invalidateAll();
        name.invalidateAll();
        callVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding or any child still has pending work, checking them in
            // order and stopping at the first hit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (callVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, and the value is then dropped.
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
        // Registering slot 2 makes a change notification from the message set 0x4 again later. For
        // example, the next pass then re-reads the message, refreshes the delete click and passes
        // the message to the three children. It skips showDelete2, because 0x4 is not in mask
        // 0x70.
        updateRegistration(2, Message);
        this.message = Message;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // After this call, the next pass reads showDelete2 again, updates the checkbox visibility,
        // rebinds the delete click and hands the view model to avatar and callVideo.
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id. Each handler accepts only fieldId 0, marks its bit and
        // reports true.
        switch (localFieldId) {
            case 0 :
                return onChangeCallVideo((TextMessageBaseBinding) object, fieldId);
            case 1 :
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 2 :
                return onChangeMessage((MessageDto) object, fieldId);
            case 3 :
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 4 :
                return onChangeCheckedState((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * The child bits 0x1, 0x2 and 0x8 are in none of the masks in executeBindings. They only hold
     * hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeCallVideo(TextMessageBaseBinding CallVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAvatar(ImageMessageBaseBinding Avatar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMessage(MessageDto Message, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeName(ChatTextBubbleBinding Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A change in the value of showDelete2 sets 0x10, which reaches only the checkbox visibility
     * path and not the delete-click binding.
     */
    private boolean onChangeCheckedState(ObservableField<Boolean> CheckedState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change made while views are written
        // marks bits for another pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean messageFirstTimeNotNull = false;
        int messageFirstTimeViewVISIBLEViewGONE = 0;
        java.lang.String messageFirstTime = null;
        boolean safeUnboxCheckedViewModelShowDelete2Get = false;
        boolean messageIsCheckDelete = false;
        int safeUnboxCheckedViewModelShowDelete2GetViewVISIBLEViewGONE = 0;
        MessageDto message = this.message;
        java.lang.Boolean checkedViewModelShowDelete2Get = null;
        ChatViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.Boolean> checkedViewModelShowDelete2 = null;

        // 0x74 covers message 0x4, showDelete2 0x10, view model 0x20 and full refresh 0x40. Only
        // its 0x70 part needs the showDelete2 value.
        if ((dirtyFlags & 0x74L) != 0) {

                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDelete2
                        checkedViewModelShowDelete2 = viewModel.getShowDelete2();
                    }
                    // Slot 4 is registered again on each pass through here, so the listener
                    // follows whatever field the current view model returns, or is dropped when
                    // that field is null.
                    updateRegistration(4, checkedViewModelShowDelete2);

                    // A missing view model, a missing field or a null value all leave the value
                    // null. safeUnbox then gives false, and the checkbox becomes GONE.
                    if (checkedViewModelShowDelete2 != null) {
                        // read viewModel.showDelete2.get()
                        checkedViewModelShowDelete2Get = checkedViewModelShowDelete2.get();
                    }


                    // read viewModel.showDelete2.get() ? true : false
                    safeUnboxCheckedViewModelShowDelete2Get = ViewDataBinding.safeUnbox(checkedViewModelShowDelete2Get);
                if((dirtyFlags & 0x70L) != 0) {
                    if(safeUnboxCheckedViewModelShowDelete2Get) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.showDelete2.get() ? View.VISIBLE : View.GONE
                    safeUnboxCheckedViewModelShowDelete2GetViewVISIBLEViewGONE = ((safeUnboxCheckedViewModelShowDelete2Get) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // With a null message both reads keep their defaults, which gives an unchecked box and a
        // null firstTime. The time label then goes GONE, because it is VISIBLE only when firstTime
        // is non-null.
        if ((dirtyFlags & 0x44L) != 0) {

                if (message != null) {
                    // read message.checkDelete
                    messageIsCheckDelete = message.isCheckDelete();
                    // read message.firstTime
                    messageFirstTime = message.getFirstTime();
                }


                // read message.firstTime != null
                messageFirstTimeNotNull = messageFirstTime != null;
            if((dirtyFlags & 0x44L) != 0) {
                if(messageFirstTimeNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read message.firstTime != null ? View.VISIBLE : View.GONE
                messageFirstTimeViewVISIBLEViewGONE = ((messageFirstTimeNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        // This is written only for the bits 0x10, 0x20 and 0x40, so a change to the message alone
        // keeps the visibility from the last pass.
        if ((dirtyFlags & 0x70L) != 0) {

            this.checkDelete.setVisibility(safeUnboxCheckedViewModelShowDelete2GetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // All three children get the same message, and it is applied in their
            // executeBindingsOn calls at the end.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkDelete, messageIsCheckDelete);
            this.avatar.setMessage(message);
            this.callVideo.setMessage(message);
            this.name.setMessage(message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, messageFirstTime);
            this.time.setVisibility(messageFirstTimeViewVISIBLEViewGONE);
        }
        // The click binding uses both the message and the view model, so it re-runs when either
        // changes. Mask 0x64 leaves out 0x10.
        if ((dirtyFlags & 0x64L) != 0) {

            ChatViewModel.bindDeleteClick((View) this.checkDelete, message, viewModel);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // name receives only the message, never the view model.
            this.avatar.setViewModel(viewModel);
            this.callVideo.setViewModel(viewModel);
        }
        // The children run after this binding's own writes, so each child binds the values just
        // set on it.
        executeBindingsOn(avatar);
        executeBindingsOn(name);
        executeBindingsOn(callVideo);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
