/*
 * Binds one chat row whose body is an included template layout, drawing on a MessageDto and a
 * ChatViewModel. Setters and observed-field callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes those bits at once and writes checkbox visibility from the
 * view model's showDelete2 field, checked state and first-time text from the message, and the
 * delete click from both. It then hands the message and view model to the included avatar, name
 * and template bindings and runs their pending bindings.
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

public class ChatItemTemplateBinding extends ChatTemplateBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has seven slots. The three layouts included inside the view at slot 3 fill
        // slots 4 to 6 in the listed order, so avatar is read from 4, name from 5 and template
        // from 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(
                3,
                new String[]{
                        "include_chat_avatar",
                        "include_chat_name",
                        "include_chat_template"},
                new int[]{
                        4,
                        5,
                        6},
                new int[]{
                        R.layout.include_chat_avatar,
                        R.layout.include_chat_name,
                        R.layout.include_chat_template});
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mContentLayout;
    @NonNull
    private final ConstraintLayout mActionLayout;
    // bits mark which observed fields or variables changed since the last binding pass
    private long mDirtyFlags = -1;

    public ChatItemTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the inflated root once and returns the seven-element array that the
        // private constructor picks apart by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
    }

    private ChatItemTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, ids 0 to 5, are declared here, matching onFieldChange. Slot 1 is the
        // text view that shows the first time, and slots 0 and 3 are the constraint layouts kept
        // private here.
        super(bindingComponent, root, 6,
                (AppCompatCheckBox) bindings[2],
                (ImageMessageBaseBinding) bindings[4],
                (ChatTemplateItemBinding) bindings[6],
                (ChatTextBubbleBinding) bindings[5],
                (AppCompatTextView) bindings[1]);
        // These view tags only serve mapBindings in locating the views, so each is cleared after
        // capture.
        this.checkBox.setTag(null);
        this.mContentLayout = (ConstraintLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mActionLayout = (ConstraintLayout) bindings[3];
        this.mActionLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // The all-ones starting value is replaced by the full-refresh bit, so the first pass
        // writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-refresh bit. The others are 0x1 template, 0x2 avatar, 0x4 message,
            // 0x8 name, 0x10 the showDelete2 field and 0x20 view model. Every mask tested in
            // executeBindings includes 0x40, so overwriting the flags drops no pending work.
            mDirtyFlags = 0x40L;
        }
        // Invalidating the included bindings as well makes a full refresh redraw their views too.
        this.avatar.invalidateAll();
        this.name.invalidateAll();
        this.template.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any of its three included bindings has pending
        // flags, checking its own flags first.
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
        if (this.template.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false without touching any field.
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
        // Registers the message as local field 2, whose change handler sets 0x4, the same bit set
        // directly below.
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
        // The view model becomes local field 5, which maps back to bit 0x20.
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
        // Routes each change by the local id it was registered under. Ids outside 0 to 5 fall
        // through to false.
        switch (localFieldId) {
            case 0:
                return onChangeTemplate((ChatTemplateItemBinding) object, fieldId);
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

    private boolean onChangeTemplate(ChatTemplateItemBinding template, int fieldId) {
        // Marks dirty only for field id 0. Any other id returns false with the flags unchanged.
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
     * Local field 4 is attached in executeBindings to the view model's showDelete2 field, and its
     * change sets 0x10.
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
        // Copies and zeroes the flags under the lock, so changes arriving during the pass set
        // fresh bits for the next pass.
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

        // 0x64 covers full refresh, view model or message. The inner 0x44 limits the reads to a
        // message change or full refresh. Example: after only setViewModel the flags are 0x20, so
        // 0x20 & 0x44 is zero and the message fields are not reread, while 0x70 and 0x60 both
        // match.
        if ((dirtyFlags & 0x64L) != 0) {
            if ((dirtyFlags & 0x44L) != 0) {


                // A null message leaves checkDelete false and firstTime null, which unchecks the
                // checkbox and makes the text view GONE.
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
            // alone skips this read.
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showDelete2
                    viewModelShowDelete = viewModel.getShowDelete2();
                }
                // Re-points local field 4 at the showDelete2 field of the current view model, so a
                // later set on it raises 0x10. A null view model registers null.
                updateRegistration(4, viewModelShowDelete);

                // A missing view model or field leaves the value null. safeUnbox turns that into
                // false, so the checkbox is hidden as GONE.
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
        // Checkbox visibility is written before its checked state. The two are driven by separate
        // bits and do not depend on each other.
        if ((dirtyFlags & 0x70L) != 0) {
            this.checkBox.setVisibility(viewModelCheckedViewModelShowDeleteVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete);
            // The same message object, possibly null, goes to the avatar, template and name
            // bindings.
            this.avatar.setMessage(message);
            this.template.setMessage(message);
            this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.text, messageFirstTime);
            this.text.setVisibility(firstTimeVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // bindDeleteClick is called with the current message and view model when either
            // changes or on full refresh, and either can be null.
            ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
        // The view model reaches only the avatar and template bindings. The name binding is given
        // only the message.
        if ((dirtyFlags & 0x60L) != 0) {
            this.avatar.setViewModel(viewModel);
            this.template.setViewModel(viewModel);
        }
        // Runs the included bindings' pending work right after they received new values, so the
        // whole row is updated within this pass.
        executeBindingsOn(avatar);
        executeBindingsOn(name);
        executeBindingsOn(template);
    }
}
