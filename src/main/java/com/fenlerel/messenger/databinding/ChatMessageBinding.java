/*
 * Binds one chat message row. The message drives the delete check box state, the first-time label
 * and all four includes. The view model's showDelete2 observable shows or hides the check box, and
 * together with the message it wires the box's delete click. Input bits in mDirtyFlags are 0x1
 * name include, 0x2 call/video include, 0x4 status include, 0x8 message, 0x10 avatar include, 0x20
 * showDelete2, 0x40 view model and 0x80 full invalidation. executeBindings takes and clears them,
 * updates the views whose mask matches, then runs pending bindings on every include.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatMessageBinding extends AbstractChatMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sizes the include table for 8 slots and states that the four layouts sit inside the view
        // at slot 2 (contentLayout). They land in slots 4 to 7: name in 4, call/video in 5, status
        // in 6 and avatar in 7, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"include_chat_name", "include_chat_call_video", "include_chat_status", "include_chat_avatar"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.include_chat_name,
                R.layout.include_chat_call_video, R.layout.include_chat_status, R.layout.include_chat_avatar});
        // Every view in this layout is located by tag, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootView;
    @NonNull
    private final android.support.constraint.ConstraintLayout contentLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ChatMessageBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 7 reserves observable slots 0 to 6, one for each case in onFieldChange.
        super(bindingComponent, root, 7
            , (android.support.v7.widget.AppCompatCheckBox) bindings[3]
            , (ImageMessageBaseBinding) bindings[7]
            , (ChatStatusBinding) bindings[6]
            , (TextMessageBaseBinding) bindings[5]
            , (ChatTextBubbleBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.checkBox.setTag(null);
        this.mRootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.contentLayout = (android.support.constraint.ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.firstTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough: every mask in executeBindings (0x88, 0xe0, 0xc8, 0xc0)
                // contains it, so each bound view is refreshed. The includes are invalidated
                // separately below.
                mDirtyFlags = 0x80L;
        }
        nameInclude.invalidateAll();
        callVideoInclude.invalidateAll();
        statusInclude.invalidateAll();
        avatarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if its own flags are set or if any include still has work.
        if (nameInclude.hasPendingBindings()) {
            return true;
        }
        if (callVideoInclude.hasPendingBindings()) {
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
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto Message) {
        // Moves observable slot 3 onto the new message, so its later change notifications arrive
        // as onFieldChange case 3. Passing null drops the listener on the previous message.
        updateRegistration(3, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // Same as setMessage, but for observable slot 6 and bit 0x40.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Slot 5 is the showDelete2
        // field, registered inside executeBindings rather than in a setter.
        switch (localFieldId) {
            case 0 :
                return onChangeNameInclude((com.fenlerel.messenger.databinding.ChatTextBubbleBinding) object, fieldId);
            case 1 :
                return onChangeCallVideoInclude((com.fenlerel.messenger.databinding.TextMessageBaseBinding) object, fieldId);
            case 2 :
                return onChangeStatusInclude((com.fenlerel.messenger.databinding.ChatStatusBinding) object, fieldId);
            case 3 :
                return onChangeMessage((com.fenlerel.messenger.db.model.MessageDto) object, fieldId);
            case 4 :
                return onChangeAvatarInclude((com.fenlerel.messenger.databinding.ImageMessageBaseBinding) object, fieldId);
            case 5 :
                return onChangeSelectedField((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNameInclude(ChatTextBubbleBinding NameInclude, int fieldId) {
        // The same rule holds in each handler below: only fieldId 0 (the whole object changed)
        // sets the handler's bit and returns true, and any other property id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCallVideoInclude(TextMessageBaseBinding CallVideoInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusInclude(ChatStatusBinding StatusInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarInclude(ImageMessageBaseBinding AvatarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 falls only inside the 0xe0 mask, so a showDelete2 value change recomputes just the
     * check box visibility.
     */
    private boolean onChangeSelectedField(ObservableField<Boolean> SelectedField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock keeps bits set during this pass for the next one.
            mDirtyFlags = 0;
        }
        boolean messageCheckDelete = false;
        boolean viewModelShowDelete2IntValueUnboxBooleanViewModelShowDelete2KeepScreenOnValue = false;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowDelete2 = null;
        java.lang.Boolean viewModelShowDelete2Value = null;
        java.lang.String messageFirstTime = null;
        int viewModelShowDelete2Int8Int0 = 0;
        com.fenlerel.messenger.db.model.MessageDto message = mMessage;
        boolean messageFirstTimeJavaLangObjectNull = false;
        com.fenlerel.messenger.viewmodel.ChatViewModel viewModel = mViewModel;
        int messageFirstTimeJavaLangObjectNullInt8Int0 = 0;
        java.lang.Integer messageFirstTimeJavaLangObjectNullInt8Int01 = null;

        // 0x88 means the message was set or notified (0x8), or everything was invalidated.
        if ((dirtyFlags & 0x88L) != 0) {



                // With a null message, checkDelete stays false and firstTime stays null. The box
                // is then unchecked and the label hidden.
                if (message != null) {
                    // read message.checkDelete
                    messageCheckDelete = message.isCheckDelete();
                    // read message.firstTime
                    messageFirstTime = message.getFirstTime();
                }


                // read (message.firstTime) != (null)
                messageFirstTimeJavaLangObjectNull = (messageFirstTime) != (null);
            // Records the branch locally. A non-null firstTime yields visibility 0 (View.VISIBLE)
            // and null yields 8 (View.GONE); that value is boxed into an Integer and unboxed
            // again.
            if((dirtyFlags & 0x88L) != 0) {
                if(messageFirstTimeJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (message.firstTime) != (null) ? 0 : 8
                messageFirstTimeJavaLangObjectNullInt8Int01 = ((messageFirstTimeJavaLangObjectNull)) ? (0) : (8);
                // read (message.firstTime) != (null) ? 0 : 8
                messageFirstTimeJavaLangObjectNullInt8Int0 = messageFirstTimeJavaLangObjectNullInt8Int01.intValue();
        }
        // 0xe0 covers a showDelete2 change, a new view model, or a full invalidation.
        if ((dirtyFlags & 0xe0L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showDelete2
                    viewModelShowDelete2 = viewModel.getShowDelete2();
                }
                // Re-registers slot 5 on each pass, so after a view model swap only the current
                // model's showDelete2 is observed. A null field unregisters the slot.
                updateRegistration(5, viewModelShowDelete2);


                if (viewModelShowDelete2 != null) {
                    // read viewModel.showDelete2.get()
                    viewModelShowDelete2Value = viewModelShowDelete2.get();
                }
                // read ViewDataBinding.safeUnbox(viewModel.showDelete2.get())
                viewModelShowDelete2IntValueUnboxBooleanViewModelShowDelete2KeepScreenOnValue = ViewDataBinding.safeUnbox(viewModelShowDelete2Value);
            // safeUnbox maps a null Boolean to false. A missing view model, a missing field or an
            // unset value therefore all hide the check box (8).
            if((dirtyFlags & 0xe0L) != 0) {
                if(viewModelShowDelete2IntValueUnboxBooleanViewModelShowDelete2KeepScreenOnValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.showDelete2.get() ? 0 : 8
                viewModelShowDelete2Int8Int0 = ((viewModelShowDelete2IntValueUnboxBooleanViewModelShowDelete2KeepScreenOnValue)) ? (0) : (8);
        }
        // The same message object is pushed into all four includes. They apply it when
        // executeBindingsOn runs at the end of this method.
        if ((dirtyFlags & 0x88L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatarInclude.setMessage(message);
            this.statusInclude.setMessage(message);
            this.callVideoInclude.setMessage(message);
            this.nameInclude.setMessage(message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstTimeText, messageFirstTime);
            this.firstTimeText.setVisibility(messageFirstTimeJavaLangObjectNullInt8Int0);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Visibility follows showDelete2: true gives 0 (View.VISIBLE), and false or null gives
            // 8 (View.GONE).
            this.checkBox.setVisibility(viewModelShowDelete2Int8Int0);
        }
        // 0xc8 rebuilds the click wiring when either the message or the view model changes, since
        // bindDeleteClick takes both.
        if ((dirtyFlags & 0xc8L) != 0) {

            com.fenlerel.messenger.viewmodel.ChatViewModel.bindDeleteClick(this.checkBox, message, viewModel);
        }
        // Only the avatar, status and call/video includes receive the view model; nameInclude gets
        // the message alone.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.avatarInclude.setViewModel(viewModel);
            this.statusInclude.setViewModel(viewModel);
            this.callVideoInclude.setViewModel(viewModel);
        }
        // Runs each include's pending bindings now, so the values just set on them reach their
        // views in this same pass.
        executeBindingsOn(nameInclude);
        executeBindingsOn(callVideoInclude);
        executeBindingsOn(statusInclude);
        executeBindingsOn(avatarInclude);
    }

}
