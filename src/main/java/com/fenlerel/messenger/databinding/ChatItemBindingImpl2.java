/*
 * Binds a chat row from a message and a chat view model. These drive the checkbox's checked state,
 * visibility and click handling, a first-time text view, and three included layouts that receive
 * the message (two of them also the view model). Setters and observer callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later snapshots and clears those bits under
 * the lock and updates only the views whose inputs changed. The included bindings get their
 * variables from this pass and are then executed from it, and invalidateAll and hasPendingBindings
 * reach into them as well.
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

public class ChatItemBindingImpl2 extends ChatItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: the view at index 3 (the footer constraint layout) contains three
        // includes whose bindings land in slots 4, 5 and 6 in the listed order. So avatar is 4,
        // name 5 and picture 6, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3,
                new String[] {"include_chat_avatar", "include_chat_name", "include_chat_picture"},
                new int[] {4, 5, 6},
                new int[] {R.layout.include_chat_avatar, R.layout.include_chat_name, R.layout.include_chat_picture});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mainLayout;
    @NonNull
    private final ConstraintLayout footerLayout;

    public ChatItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 7-element array of views and include
        // bindings that the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed slots, matching onFieldChange cases 0 to 5; index 2 is the checkbox, 1 the
        // text view and 0 the main layout taken below.
        super(bindingComponent, root, 6
            , (AppCompatCheckBox) bindings[2]
            , (ImageMessageBaseBinding) bindings[4]
            , (ChatImageBinding) bindings[6]
            , (ChatTextBubbleBinding) bindings[5]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each view, so they don't stay on the
        // views.
        this.checkBox.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.footerLayout = (ConstraintLayout) bindings[3];
        this.footerLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Starts the first pass: the all-ones initial flags are replaced by 0x40 and a rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the catch-all bit, contained in every mask executeBindings tests (0x44,
                // 0x60, 0x64, 0x70, 0x74), so the next pass refreshes every view; assigning rather
                // than OR-ing is enough because 0x40 covers all of them.
                mDirtyFlags = 0x40L;
        }
        // The includes keep their own flags, so each is invalidated separately.
        avatar.invalidateAll();
        name.invalidateAll();
        picture.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first, then each include in turn; any pending
            // work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (picture.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 7 routes to setMessage and 22 to setViewModel; any other id returns false without
            // changing state, and a wrongly typed object throws ClassCastException on the cast.
            if (7 == variableId) {
                setMessage((MessageDto) variable);
            }
            else if (22 == variableId) {
                setViewModel((ChatViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto Message) {
        // Slot 2 is re-pointed to the new message so its change notifications reach onFieldChange
        // case 2; passing null drops the observer.
        updateRegistration(2, Message);
        this.message = Message;
        synchronized(this) {
            // Bit 0x4 marks the message dirty; listeners of property 7 are then notified and
            // executeBindings is scheduled.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // Slot 5 observes the view model, and bit 0x20 marks it dirty.
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 1 << n (picture 0x1, avatar 0x2, message 0x4, name 0x8, show-delete
        // field 0x10, view model 0x20). Each handler sets its bit only for field id 0 and returns
        // true so a rebind follows; other ids or slots return false and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangePicture((ChatImageBinding) object, fieldId);
            case 1 :
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 2 :
                return onChangeMessage((MessageDto) object, fieldId);
            case 3 :
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 4 :
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicture(ChatImageBinding PictureIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAvatar(ImageMessageBaseBinding AvatarIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMessage(MessageDto MessageIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeName(ChatTextBubbleBinding NameIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSelected(ObservableField<Boolean> SelectedIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel ViewModelIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing together under the lock means a change arriving during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;
        int textViewVisibility;
        boolean messageIsCheckDelete;
        String messageFirstTime;
        // Holds exactly when the message bit 0x4 or the catch-all 0x40 is set, since 0x44 lies
        // inside 0x64.
        if ((dirtyFlags & 0x64L) != 0 && (dirtyFlags & 0x44L) != 0) {
            // A null message yields an unchecked box and a null time, which hides the text view.
            if (message != null) {
                messageIsCheckDelete = message.isCheckDelete();
                messageFirstTime = message.getFirstTime();
            }
            else {
                messageIsCheckDelete = false;
                messageFirstTime = null;
            }
            boolean hasFirstTime = messageFirstTime != null;
            if ((dirtyFlags & 0x44L) != 0) {
                if (hasFirstTime) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Any non-null first time makes the text VISIBLE; null makes it GONE, so the row drops
            // that space.
            textViewVisibility = hasFirstTime ? View.VISIBLE : View.GONE;
        }
        else {
            // Placeholders only: the 0x44 block below is their only user and cannot run on this
            // branch.
            textViewVisibility = 0;
            messageIsCheckDelete = false;
            messageFirstTime = null;
        }
        int checkBoxVisibility = 0;
        // Visibility follows the show-delete field (0x10), the view model (0x20) or the catch-all;
        // the message bit passes the outer 0x74 test but not the inner 0x70.
        if ((dirtyFlags & 0x74L) != 0) {
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<Boolean> selected = null;
                if (viewModel != null) {
                    selected = viewModel.getShowDelete2();
                }
                // Slot 4 is moved to whatever field the current view model returns, so later set()
                // calls on it reach onChangeSelected; with no view model the slot is cleared.
                updateRegistration(4, selected);
                // safeUnbox turns a null field or null value into false, so a missing view model
                // hides the checkbox.
                boolean selectedValue = ViewDataBinding.safeUnbox(selected != null ? selected.get() : null);
                if (selectedValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                checkBoxVisibility = selectedValue ? View.VISIBLE : View.GONE;
            }
        }
        // Message changes reach the checked state, all three includes and the time text here.
        if ((dirtyFlags & 0x44L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageIsCheckDelete);
            this.avatar.setMessage(message);
            this.picture.setMessage(message);
            this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.textView, messageFirstTime);
            this.textView.setVisibility(textViewVisibility);
        }
        // Example: setViewModel sets only 0x20. The 0x44 block is skipped, 0x70 and 0x64 pass so
        // visibility and the click binding refresh, and 0x60 passes so avatar and picture get the
        // new view model.
        if ((dirtyFlags & 0x70L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The click binding takes both message and view model, so either bit or the catch-all
            // reruns it.
            ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // name is given only the message, never the view model.
            this.avatar.setViewModel(viewModel);
            this.picture.setViewModel(viewModel);
        }
        // Includes run their pending bindings now, after their variables were set above, so the
        // whole row settles within one pass.
        executeBindingsOn(avatar);
        executeBindingsOn(name);
        executeBindingsOn(picture);
    }
    // One bit per observed field or variable; all bits set until the first invalidateAll()
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
