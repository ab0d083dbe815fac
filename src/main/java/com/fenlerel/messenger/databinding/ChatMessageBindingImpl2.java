/*
 * Binds a chat message row from a message and a chat view model. These drive the checkbox's
 * checked state, visibility and click handling, a time text view, and four included layouts
 * reached as nameInclude, extraInclude, statusInclude and avatarInclude. Setters and observer
 * callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings snapshots and
 * clears them under the lock and touches only views whose inputs changed, then runs each include's
 * own pass. invalidateAll and hasPendingBindings cover the includes as well as this binding.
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

public class ChatMessageBindingImpl2 extends ChatStatusBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: the footer constraint layout at index 2 holds four includes whose
        // bindings land in slots 4 to 7 in the listed order. So slot 4 is the name layout, 5
        // picture, 6 status and 7 avatar, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2,
                new String[] {"include_chat_name", "include_chat_picture", "include_chat_status", "include_chat_avatar"},
                new int[] {4, 5, 6, 7},
                new int[] {R.layout.include_chat_name, R.layout.include_chat_picture, R.layout.include_chat_status, R.layout.include_chat_avatar});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mainLayout;
    @NonNull
    private final ConstraintLayout footerLayout;

    public ChatMessageBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the eight views and include bindings found under root, indexed as
        // sIncludes describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatMessageBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed slots, matching onFieldChange cases 0 to 6; bindings[3] is the checkbox,
        // bindings[1] a text view and bindings[0] the main layout taken below.
        super(bindingComponent, root, 7
            , (AppCompatCheckBox) bindings[3]
            , (ImageMessageBaseBinding) bindings[7]
            , (ChatStatusBinding) bindings[6]
            , (ChatImageBinding) bindings[5]
            , (ChatTextBubbleBinding) bindings[4]
            , (AppCompatTextView) bindings[1]
            );
        // Clears the tags used to locate these views so they don't stay on them.
        this.checkBox.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.footerLayout = (ConstraintLayout) bindings[2];
        this.footerLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // The all-ones initial flags give way to the catch-all 0x80, and the first pass is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside every mask executeBindings tests (0x88, 0xc0, 0xc8, 0xe0,
                // 0xe8), so the next pass refreshes all views.
                mDirtyFlags = 0x80L;
        }
        // Each include keeps its own flags and is invalidated separately.
        nameInclude.invalidateAll();
        extraInclude.invalidateAll();
        statusInclude.invalidateAll();
        avatarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true as soon as this binding or any of the four includes has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nameInclude.hasPendingBindings()) {
            return true;
        }
        if (extraInclude.hasPendingBindings()) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 7 sets the message and 22 the view model; any other id is rejected with false and
            // nothing changes.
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
        // Slot 3 now observes the new message; bit 0x8 is set and listeners of property 7 are told
        // before the rebind is requested.
        updateRegistration(3, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // Slot 6 observes the view model, and bit 0x40 marks it dirty.
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to bit 1 << n: name 0x1, picture 0x2, status 0x4, message 0x8, avatar 0x10,
        // show-delete field 0x20, view model 0x40. Each handler sets its bit only for field id 0
        // and returns true, which leads to a rebind; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeName((ChatTextBubbleBinding) object, fieldId);
            case 1 :
                return onChangePicture((ChatImageBinding) object, fieldId);
            case 2 :
                return onChangeStatus((ChatStatusBinding) object, fieldId);
            case 3 :
                return onChangeMessage((MessageDto) object, fieldId);
            case 4 :
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 5 :
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(ChatTextBubbleBinding NameIn, int fieldId) {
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
    private boolean onChangePicture(ChatImageBinding PictureIn, int fieldId) {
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
    private boolean onChangeStatus(ChatStatusBinding StatusIn, int fieldId) {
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
    private boolean onChangeMessage(MessageDto MessageIn, int fieldId) {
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
    private boolean onChangeAvatar(ImageMessageBaseBinding AvatarIn, int fieldId) {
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
    private boolean onChangeSelected(ObservableField<Boolean> SelectedIn, int fieldId) {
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
    private boolean onChangeViewModel(ChatViewModel ViewModelIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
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
            // Snapshot and clear happen together under the lock, so bits set during this pass
            // survive for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;
        int timeTextVisibility;
        boolean messageIsCheckDelete;
        String messageFirstTime;
        // True exactly when the message bit 0x8 or the catch-all 0x80 is set, since 0x88 lies
        // inside 0xc8.
        if ((dirtyFlags & 0xc8L) != 0 && (dirtyFlags & 0x88L) != 0) {
            // A null message gives an unchecked box and a null time, which hides the time text.
            if (message != null) {
                messageIsCheckDelete = message.isCheckDelete();
                messageFirstTime = message.getFirstTime();
            }
            else {
                messageIsCheckDelete = false;
                messageFirstTime = null;
            }
            boolean hasFirstTime = messageFirstTime != null;
            if ((dirtyFlags & 0x88L) != 0) {
                if (hasFirstTime) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Any non-null first time shows the time text; null sets it GONE.
            timeTextVisibility = hasFirstTime ? View.VISIBLE : View.GONE;
        }
        else {
            // These defaults never reach a view, because the 0x88 block, their only user, cannot
            // run on this branch.
            timeTextVisibility = 0;
            messageIsCheckDelete = false;
            messageFirstTime = null;
        }
        int checkBoxVisibility = 0;
        // Checkbox visibility follows the show-delete field (0x20), the view model (0x40) or the
        // catch-all; the message bit passes the outer 0xe8 test but not the inner 0xe0.
        if ((dirtyFlags & 0xe8L) != 0) {
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Boolean> selected = null;
                if (viewModel != null) {
                    selected = viewModel.getShowDelete2();
                }
                // Slot 5 moves to whatever field the current view model returns. With no view
                // model it is cleared, and safeUnbox then yields false, so the checkbox is GONE.
                updateRegistration(5, selected);
                boolean selectedValue = ViewDataBinding.safeUnbox(selected != null ? selected.get() : null);
                if (selectedValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                checkBoxVisibility = selectedValue ? View.VISIBLE : View.GONE;
            }
        }
        // One place where a message change reaches the checked state, all four includes and the
        // time text.
        if ((dirtyFlags & 0x88L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageIsCheckDelete);
            this.avatarInclude.setMessage(message);
            this.statusInclude.setMessage(message);
            this.extraInclude.setMessage(message);
            this.nameInclude.setMessage(message);
            TextViewBindingAdapter.setText(this.timeText, messageFirstTime);
            this.timeText.setVisibility(timeTextVisibility);
        }
        // Example: a set() on the show-delete field sets only 0x20. Only this block runs, because
        // 0x20 misses 0x88, 0xc8 and 0xc0.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The click handler is built from both message and view model, so either bit (0x8 or
            // 0x40) reruns it.
            ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // nameInclude gets no view model; it only receives the message above.
            this.avatarInclude.setViewModel(viewModel);
            this.statusInclude.setViewModel(viewModel);
            this.extraInclude.setViewModel(viewModel);
        }
        // Includes run their own pending bindings after their variables were set above.
        executeBindingsOn(nameInclude);
        executeBindingsOn(extraInclude);
        executeBindingsOn(statusInclude);
        executeBindingsOn(avatarInclude);
    }
    // One bit per observed field or variable; all bits set until the first invalidateAll()
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
