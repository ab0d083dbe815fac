/*
 * Binds one chat row whose body is an included text layout, drawing on a MessageDto and a
 * ChatViewModel. Setters and observed-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits in one step and writes the affected views:
 * checked state and time text from the message, checkbox visibility from the view model's
 * showDelete2 field, and the delete click wiring from both. It then forwards the message and view
 * model to the included avatar, status, text and name bindings and runs their pending bindings in
 * the same pass.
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

public class ChatItemStatusBinding extends ChatItemStatusBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has eight slots. The four layouts included inside the view at slot 2 fill
        // slots 4 to 7 in the listed order, which is why the constructor reads name from 4, text
        // from 5, status from 6 and avatar from 7.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(
                2,
                new String[]{
                        "include_chat_name",
                        "include_chat_text",
                        "include_chat_status",
                        "include_chat_avatar"},
                new int[]{
                        4,
                        5,
                        6,
                        7},
                new int[]{
                        R.layout.include_chat_name,
                        R.layout.include_chat_text,
                        R.layout.include_chat_status,
                        R.layout.include_chat_avatar});
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mContentLayout;
    @NonNull
    private final ConstraintLayout mActionLayout;
    // bits mark which observed fields or variables changed since the last binding pass
    private long mDirtyFlags = -1;

    public ChatItemStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root once and returns the eight-element array that the
        // private constructor unpacks by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
    }

    private ChatItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, ids 0 to 6, are declared here, matching the cases in onFieldChange.
        // Slots 0 and 2 are the two constraint layouts, which stay private to this class.
        super(bindingComponent, root, 7,
                (AppCompatCheckBox) bindings[3],
                (ImageMessageBaseBinding) bindings[7],
                (ChatStatusBinding) bindings[6],
                (TextMessageItemBinding) bindings[5],
                (ChatTextBubbleBinding) bindings[4],
                (AppCompatTextView) bindings[1]);
        // The tags on these views are only needed to find them during mapBindings, so they are
        // cleared once the views are captured.
        this.checkBox.setTag(null);
        this.mContentLayout = (ConstraintLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mActionLayout = (ConstraintLayout) bindings[2];
        this.mActionLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag value with the full-refresh bit, so the first pass
        // writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-refresh bit. The others are 0x1 name, 0x2 text, 0x4 status, 0x8
            // message, 0x10 avatar, 0x20 the showDelete2 field and 0x40 view model. Assigning
            // instead of OR-ing loses nothing, because every mask that executeBindings tests
            // contains 0x80.
            mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so a full refresh reaches their views as well
        // as this row's.
        this.name.invalidateAll();
        this.text.invalidateAll();
        this.status.invalidateAll();
        this.avatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first and then each included binding in turn, returning
        // true at the first one with work pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.name.hasPendingBindings()) {
            return true;
        }
        if (this.text.hasPendingBindings()) {
            return true;
        }
        if (this.status.hasPendingBindings()) {
            return true;
        }
        if (this.avatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than message or viewModel, which lets a caller tell that
        // the variable does not belong to this layout.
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
        // Registers the message as local field 3, so a change it reports later reaches
        // onChangeMessage and sets 0x8 again. Passing a new object moves the registration to it.
        updateRegistration(3, Message);
        this.message = Message;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // The view model becomes local field 6, whose change handler sets 0x40, the same bit this
        // setter sets directly.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id given at registration time. An id outside 0 to 6
        // returns false, meaning nothing was marked dirty.
        switch (localFieldId) {
            case 0:
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 1:
                return onChangeText((TextMessageItemBinding) object, fieldId);
            case 2:
                return onChangeStatus((ChatStatusBinding) object, fieldId);
            case 3:
                return onChangeMessage((MessageDto) object, fieldId);
            case 4:
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 5:
                return onChangeViewModelChecked((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeName(ChatTextBubbleBinding name, int fieldId) {
        // Only a change reported with field id 0 sets the bit and returns true. Any other field id
        // leaves the flags untouched and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(TextMessageItemBinding text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(ChatStatusBinding status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessage(MessageDto message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatar(ImageMessageBaseBinding avatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5 is registered inside executeBindings on whatever showDelete2 field the view
     * model returns, and it maps to bit 0x20.
     */
    private boolean onChangeViewModelChecked(ObservableField<Boolean> checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ChatViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being wiped.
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

        // 0xc8 covers full refresh, view model or message. The inner 0x88 narrows it to
        // message-driven reads. Example: after only setMessage the flags are 0x8, so the message
        // values are reread and bindDeleteClick runs. But 0x8 & 0xe0 and 0x8 & 0xc0 are both zero,
        // so checkbox visibility and the included view models keep their values.
        if ((dirtyFlags & 0xc8L) != 0) {
            if ((dirtyFlags & 0x88L) != 0) {


                // A null message leaves checkDelete false and firstTime null, so the checkbox ends
                // unchecked and the time label GONE.
                if (message != null) {
                    // read message.checkDelete
                    messageCheckDelete = message.isCheckDelete();
                    // read message.firstTime
                    messageFirstTime = message.getFirstTime();
                }

                // read (message.firstTime) != (null)
                boolean messageFirstTimeMessageFirstTimeNull = (messageFirstTime) != (null);


                if ((dirtyFlags & 0x88L) != 0) {
                    if (messageFirstTimeMessageFirstTimeNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read (message.firstTime) != (null) ? View.VISIBLE : View.GONE
                firstTimeVisibility = (messageFirstTimeMessageFirstTimeNull) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xe8L) != 0) {
            // 0xe0 covers full refresh, a showDelete2 change or a new view model. A message change
            // alone does not reread the field.
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDelete2
                    viewModelShowDelete = viewModel.getShowDelete2();
                }
                // Moves local field 5 onto the field the current view model returns, so a later
                // set on that field raises 0x20. With no view model the registration is given
                // null.
                updateRegistration(5, viewModelShowDelete);

                // If the view model or its field is missing, the value stays null and safeUnbox
                // yields false, so the checkbox becomes GONE.
                if (viewModelShowDelete != null) {
                    // read viewModel.showDelete2.get()
                    viewModelCheckedGet = viewModelShowDelete.get();
                }
                // read ViewDataBinding.safeUnbox(viewModel.showDelete2.get())
                boolean viewModelShowDeleteGetViewModelCheckedJavaLangBooleanBoxedJavaLangBooleanUnboxed = safeUnbox(viewModelCheckedGet);

                if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModelShowDeleteGetViewModelCheckedJavaLangBooleanBoxedJavaLangBooleanUnboxed) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read ViewDataBinding.safeUnbox(viewModel.showDelete2.get()) ? View.VISIBLE : View.GONE
                viewModelCheckedViewModelShowDeleteVisibility = viewModelShowDeleteGetViewModelCheckedJavaLangBooleanBoxedJavaLangBooleanUnboxed ? View.VISIBLE : View.GONE;
            }
        }
        // The included avatar, status, text and name bindings all receive the same message object
        // here, which may be null.
        if ((dirtyFlags & 0x88L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            this.avatar.setMessage(message);
            this.status.setMessage(message);
            this.text.setMessage(message);
            this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(firstTimeVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.checkBox.setVisibility(viewModelCheckedViewModelShowDeleteVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // bindDeleteClick gets the current message and view model whenever either changes or a
            // full refresh runs. Either argument can be null at this point.
            ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
        // Only avatar, status and text receive the view model. The name binding gets only the
        // message.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.avatar.setViewModel(viewModel);
            this.status.setViewModel(viewModel);
            this.text.setViewModel(viewModel);
        }
        // Runs the included bindings' pending work now, after they received new values above, so
        // this pass brings the whole row up to date.
        executeBindingsOn(name);
        executeBindingsOn(text);
        executeBindingsOn(status);
        executeBindingsOn(avatar);
    }
}
