/*
 * Binds one chat row whose body is an included text layout, drawing on a MessageDto and a
 * ChatViewModel. Setters and observed-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes those bits and writes the views the changes affect: checked
 * state and time label from the message, checkbox visibility from the view model's showDelete2
 * field, and the delete click from both. It finishes by passing the message and view model to the
 * included avatar, name and text bindings and running their pending bindings.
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

public class ChatItemTextBinding extends ChatItemTextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has seven slots. The three layouts included in the view at slot 3 take slots
        // 4 to 6 in the listed order, giving avatar 4, name 5 and text 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(
                3,
                new String[]{
                        "include_chat_avatar",
                        "include_chat_name",
                        "include_chat_text"},
                new int[]{
                        4,
                        5,
                        6},
                new int[]{
                        R.layout.include_chat_avatar,
                        R.layout.include_chat_name,
                        R.layout.include_chat_text});
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mContentLayout;
    @NonNull
    private final ConstraintLayout mActionLayout;
    // bits mark which observed fields or variables changed since the last binding pass
    private long mDirtyFlags = -1;

    public ChatItemTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and yields the seven-element array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
    }

    private ChatItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, ids 0 to 5, are declared, matching onFieldChange. Slot 1 is the time
        // label, and slots 0 and 3 are the private constraint layouts.
        super(bindingComponent, root, 6,
                (AppCompatCheckBox) bindings[2],
                (ImageMessageBaseBinding) bindings[4],
                (TextMessageItemBinding) bindings[6],
                (ChatTextBubbleBinding) bindings[5],
                (AppCompatTextView) bindings[1]);
        // These tags exist only so mapBindings can find the views, so they are cleared after
        // capture.
        this.checkBox.setTag(null);
        this.mContentLayout = (ConstraintLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mActionLayout = (ConstraintLayout) bindings[3];
        this.mActionLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Overrides the all-ones start value with the full-refresh bit, so the first pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-refresh bit. The others are 0x1 text, 0x2 avatar, 0x4 message, 0x8
            // name, 0x10 the showDelete2 field and 0x20 view model. Each mask tested later
            // contains 0x40, so plain assignment drops no pending work.
            mDirtyFlags = 0x40L;
        }
        // The included bindings are invalidated as well, so a full refresh reaches their views.
        this.avatar.invalidateAll();
        this.name.invalidateAll();
        this.text.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from this binding's own flags first, then from avatar, name and
        // text, stopping at the first hit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.avatar.hasPendingBindings()) {
            return true;
        }
        if (this.name.hasPendingBindings()) {
            return true;
        }
        if (this.text.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than message and viewModel, leaving both fields unchanged.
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
        // The message becomes local field 2, whose handler sets 0x4, the bit this setter sets
        // directly as well.
        updateRegistration(2, Message);
        this.message = Message;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // The view model is local field 5, which maps to bit 0x20.
        updateRegistration(5, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Picks the handler by registration id. Ids not listed return false.
        switch (localFieldId) {
            case 0:
                return onChangeText((TextMessageItemBinding) object, fieldId);
            case 1:
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 2:
                return onChangeMessage((MessageDto) object, fieldId);
            case 3:
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 4:
                return onChangeViewModelChecked((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeText(TextMessageItemBinding text, int fieldId) {
        // Only field id 0 sets the bit and returns true. Other ids return false and leave the
        // flags as they were.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatar(ImageMessageBaseBinding avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ChatTextBubbleBinding name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 is registered in executeBindings on the view model's showDelete2 field and
     * maps to bit 0x10.
     */
    private boolean onChangeViewModelChecked(ObservableField<Boolean> checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so changes made during the pass set new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int firstTimeVisibility = 0;
        MessageDto message = this.message;
        java.lang.Boolean viewModelCheckedGet = null;
        boolean messageCheckDelete = false;
        com.fenlerel.messenger.viewmodel.ChatViewModel viewModel = this.viewModel;
        int viewModelCheckedViewModelShowDeleteVisibility = 0;
        java.lang.String messageFirstTime = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowDelete = null;

        // 0x64 covers full refresh, view model or message. Inside, 0x44 restricts the message
        // reads to a message change or full refresh. Example: after only setMessage the flags are
        // 0x4, so 0x4 & 0x44 matches and bindDeleteClick runs under 0x64, but 0x4 & 0x70 and 0x4 &
        // 0x60 are zero.
        if ((dirtyFlags & 0x64L) != 0) {
            if ((dirtyFlags & 0x44L) != 0) {


                // With a null message, checkDelete stays false and firstTime null, so the checkbox
                // is unchecked and the time label GONE.
                if (message != null) {
                    // read message.checkDelete
                    messageCheckDelete = message.isCheckDelete();
                    // read message.firstTime
                    messageFirstTime = message.getFirstTime();
                }

                // read (message.firstTime) != (null)
                boolean messageFirstTimeMessageFirstTimeNull = (messageFirstTime) != (null);


                if ((dirtyFlags & 0x44L) != 0) {
                    if (messageFirstTimeMessageFirstTimeNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read (message.firstTime) != (null) ? View.VISIBLE : View.GONE
                firstTimeVisibility = (messageFirstTimeMessageFirstTimeNull) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x74L) != 0) {
            // 0x70 covers full refresh, a showDelete2 change or a new view model. A message change
            // alone does not reread the field.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDelete2
                    viewModelShowDelete = viewModel.getShowDelete2();
                }
                // Registers local field 4 on whichever showDelete2 field the current view model
                // returns, so later sets on it raise 0x10. Null is registered when there is no
                // view model.
                updateRegistration(4, viewModelShowDelete);

                // If the view model or its field is absent the value remains null, and safeUnbox
                // maps it to false, hiding the checkbox as GONE.
                if (viewModelShowDelete != null) {
                    // read viewModel.showDelete2.get()
                    viewModelCheckedGet = viewModelShowDelete.get();
                }
                // read ViewDataBinding.safeUnbox(viewModel.showDelete2.get())
                boolean viewModelShowDeleteGetViewModelCheckedJavaLangBooleanBoxedJavaLangBooleanUnboxed = safeUnbox(viewModelCheckedGet);

                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelShowDeleteGetViewModelCheckedJavaLangBooleanBoxedJavaLangBooleanUnboxed) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read ViewDataBinding.safeUnbox(viewModel.showDelete2.get()) ? View.VISIBLE : View.GONE
                viewModelCheckedViewModelShowDeleteVisibility = viewModelShowDeleteGetViewModelCheckedJavaLangBooleanBoxedJavaLangBooleanUnboxed ? View.VISIBLE : View.GONE;
            }
        }
        // Avatar, text and name all receive the same message object here, which may be null.
        if ((dirtyFlags & 0x44L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatar.setMessage(message);
            this.text.setMessage(message);
            this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(firstTimeVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.checkBox.setVisibility(viewModelCheckedViewModelShowDeleteVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // bindDeleteClick receives the current message and view model whenever either changes
            // or a full refresh runs, and either can be null.
            ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
        // Only the avatar and text bindings get the view model. The name binding is given only the
        // message.
        if ((dirtyFlags & 0x60L) != 0) {
            this.avatar.setViewModel(viewModel);
            this.text.setViewModel(viewModel);
        }
        // Runs the included bindings' pending work after the new values were pushed, so this pass
        // brings the whole row up to date.
        executeBindingsOn(avatar);
        executeBindingsOn(name);
        executeBindingsOn(text);
    }
}
