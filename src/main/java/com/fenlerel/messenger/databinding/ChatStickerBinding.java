/*
 * Binds a chat row that shows a sticker to a MessageDto and a ChatViewModel, writing their values
 * into a checkbox, a text view and three included layout bindings. Setters and change callbacks
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes those bits under
 * the lock, recomputes just the values whose source bits are set, writes them to the views and
 * then runs the included bindings. Bit map: 0x1 sticker, 0x2 avatar, 0x4 message, 0x8 name bubble,
 * 0x10 the showDelete2 field, 0x20 view model, 0x40 everything.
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

public class ChatStickerBinding extends ChatStickerBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all. The layout in slot 3 hosts three included layouts, whose
        // bindings land in slots 4, 5 and 6, paired in order with the tag names and layout ids
        // listed here.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3,
            new String[] {"include_chat_avatar", "include_chat_name", "include_chat_sticker"},
            new int[] {4, 5, 6},
            new int[] {R.layout.include_chat_avatar, R.layout.include_chat_name, R.layout.include_chat_sticker});
        // Null because no view is bound by its id alone; mapBindings fills every slot from tags
        // and includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Container from slot 3 that holds the three included layouts; kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView3;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x40, the
     * single bit that passes every mask in executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree once and returns the 7-slot array that the private
     * constructor unpacks.
     */
    public ChatStickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot and passes it in the base class's parameter order: checkbox 2, avatar 4,
     * sticker 6, name bubble 5, text 1. The 6 is the number of observable local field ids, 0 to 5,
     * that onFieldChange dispatches.
     */
    private ChatStickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (AppCompatCheckBox) bindings[2]
                , (ImageMessageBaseBinding) bindings[4]
                , (ImageMessageItemBinding) bindings[6]
                , (ChatTextBubbleBinding) bindings[5]
                , (AppCompatTextView) bindings[1]
                );
        // Clears the tags the layout put on these views, which mapBindings used to locate them.
        this.checkBox.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.text.setTag(null);
        // Stores this binding on the root view so the binding can be found from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every value.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x40, since that bit alone makes every block of
     * executeBindings run. The included bindings are invalidated as well because they keep their
     * own dirty state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        avatar.invalidateAll();
        name.invalidateAll();
        sticker.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own bits under the lock, then asks each included binding in turn,
     * stopping at the first one with pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        if (sticker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a generic variable id to the matching typed setter; any other id returns false and
     * stores nothing.
     */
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

    /**
     * Moves the change listener to the new message as local field 2, stores the message, sets 0x4
     * and requests a rebind. A null message simply drops the listener, and passing the same object
     * again still forces a rebind.
     */
    @Override
    public void setMessage(@Nullable MessageDto Message) {
        updateRegistration(2, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Same pattern for the view model, using local field 5 and bit 0x20. Bit 0x20 also makes the
     * next pass re-fetch showDelete2 and move the field-4 listener onto it.
     */
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        updateRegistration(5, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Called when an observed object reports a change. It routes by the local field id used at
     * registration to a handler that sets that field's bit; returning true requests a rebind, and
     * unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSticker((ImageMessageItemBinding) object, fieldId);
            case 1 :
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 2 :
                return onChangeMessage((MessageDto) object, fieldId);
            case 3 :
                return onChangeTextBubble((ChatTextBubbleBinding) object, fieldId);
            case 4 :
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit (here 0x1); any other id returns false and leaves the flags
     * alone. Every handler below follows the same rule with its own bit.
     */
    private boolean onChangeSticker(ImageMessageItemBinding Sticker, int fieldId) {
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
    private boolean onChangeAvatar(ImageMessageBaseBinding Avatar, int fieldId) {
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
    private boolean onChangeMessage(MessageDto Message, int fieldId) {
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
    private boolean onChangeTextBubble(ChatTextBubbleBinding TextBubble, int fieldId) {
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
    /**
     * Fired by the showDelete2 field that executeBindings registers as local field 4. Its bit 0x10
     * matches only the masks 0x74 and 0x70, so a change re-evaluates only the checkbox's
     * visibility.
     */
    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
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
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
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

    /**
     * Swaps out the pending bits atomically, so a change that arrives mid-pass stays queued for
     * the next one, then decides by mask what to recompute. Example: after only setViewModel the
     * bits are 0x20. The 0x64, 0x70 and 0x60 blocks run, but 0x20 & 0x44 is zero, so the checked
     * state and the text are left untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean messageCheckDelete0 = false;
        int messageFirstTimeViewVISIBLEViewGONE1 = 0;
        String messageFirstTime3 = null;
        boolean messageFirstTime4 = false;
        int vMShowDeleteViewVISIBLEViewGONE5 = 0;
        ObservableField<Boolean> vMShowDelete6 = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads both variables once into locals so every write in this pass uses the same pair.
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;

        // Message-derived values are needed only when the message changed or everything is dirty
        // (0x44). With a null message, checkDelete stays false and firstTime stays null, so the
        // checkbox ends up unchecked and the text hidden.
        if ((dirtyFlags & 0x64L) != 0 && (dirtyFlags & 0x44L) != 0) {

                if (message != null) {
                    // read message.checkDelete
                    messageCheckDelete0 = message.isCheckDelete();
                    // read message.firstTime
                    messageFirstTime3 = message.getFirstTime();
                }


                // read (message.firstTime) != null
                messageFirstTime4 = (messageFirstTime3) != (null);
            // Records which visibility branch was taken in the local copy of the flags: 0x100 for
            // shown, 0x80 for hidden.
            if((dirtyFlags & 0x44L) != 0) {
                if(messageFirstTime4) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (message.firstTime) != null ? View.VISIBLE : View.GONE
                messageFirstTimeViewVISIBLEViewGONE1 = ((messageFirstTime4) ? (View.VISIBLE) : (View.GONE));
        }
        // On a view-model, showDelete2 or full change, showDelete2 is re-read and re-registered as
        // local field 4 so that its later set() calls come back through onChangeViewModelSelected.
        // When there is no view model, null is registered, which removes the old listener.
        if ((dirtyFlags & 0x74L) != 0 && (dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showDelete2
                    vMShowDelete6 = viewModel.getShowDelete2();
                }
                updateRegistration(4, vMShowDelete6);


                // read viewModel.showDelete2.get()
                boolean vMShowDelete6Get = ViewDataBinding.safeUnbox(vMShowDelete6 != null ? vMShowDelete6.get() : null);
            if((dirtyFlags & 0x70L) != 0) {
                if(vMShowDelete6Get) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read viewModel.showDelete2.get() ? View.VISIBLE : View.GONE
                vMShowDeleteViewVISIBLEViewGONE5 = ((vMShowDelete6Get) ? (View.VISIBLE) : (View.GONE));
        }
        // safeUnbox turns a missing view model, field or value into false. So showDelete2 holding
        // TRUE gives VISIBLE, while holding null or being absent gives GONE.
        if ((dirtyFlags & 0x70L) != 0) {

                this.checkBox.setVisibility(vMShowDeleteViewVISIBLEViewGONE5);
        }
        // Pushes the message into the checkbox's checked state, the three included bindings and
        // the first-time text, with that text's visibility.
        if ((dirtyFlags & 0x44L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete0);
                this.avatar.setMessage(message);
                this.sticker.setMessage(message);
                this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.text, messageFirstTime3);
                this.text.setVisibility(messageFirstTimeViewVISIBLEViewGONE1);
        }
        // bindMessage takes both the message and the view model, so it reruns when either changes
        // (0x64).
        if ((dirtyFlags & 0x64L) != 0) {

                ChatViewModel.bindMessage((View) this.checkBox, message, viewModel);
        }
        // Only the avatar and sticker bindings receive the view model; the name bubble gets just
        // the message.
        if ((dirtyFlags & 0x60L) != 0) {

                this.avatar.setViewModel(viewModel);
                this.sticker.setViewModel(viewModel);
        }
        // Included bindings are executed last and on every pass, so values handed to them above,
        // and any pending changes of their own, are applied in this same pass.
        executeBindingsOn(avatar);
        executeBindingsOn(name);
        executeBindingsOn(sticker);
    }

}
