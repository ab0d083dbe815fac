/*
 * Binds a chat row with a sticker and a status area to a MessageDto and a ChatViewModel. Setters
 * and change callbacks OR bits into mDirtyFlags and request a rebind; executeBindings then applies
 * only what those bits select. The message drives the checkbox's checked state and the first-time
 * text and is handed to four included bindings; the view model drives checkbox visibility through
 * showDelete2 and is handed to three of them. Bit map: 0x1 name bubble, 0x2 sticker, 0x4 status,
 * 0x8 message, 0x10 avatar, 0x20 showDelete2, 0x40 view model, 0x80 everything.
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

public class ChatStickerStatusBinding extends ChatMessageBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all. The container in slot 2 holds four included layouts, placed in slots
        // 4 to 7 in the order of the names and layout ids listed; slot 1 is the text view and slot
        // 3 the checkbox.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2,
            new String[] {"include_chat_name", "include_chat_sticker", "include_chat_status", "include_chat_avatar"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.include_chat_name, R.layout.include_chat_sticker, R.layout.include_chat_status,
                R.layout.include_chat_avatar});
        // Null because every bound view is reached through the tagged slots above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Container from slot 2 for the four included layouts; kept so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView2;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the flags with 0x80.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree once and fills the 8-slot array that the private constructor
     * unpacks.
     */
    public ChatStickerStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the casts to the base class in its parameter order: the checkbox from slot 3, included
     * bindings from slots 7, 6, 5 and 4, and the text from slot 1. The 7 is the number of
     * observable local field ids, 0 to 6.
     */
    private ChatStickerStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (AppCompatCheckBox) bindings[3]
                , (ImageMessageBaseBinding) bindings[7]
                , (ChatStatusBinding) bindings[6]
                , (ImageMessageItemBinding) bindings[5]
                , (ChatTextBubbleBinding) bindings[4]
                , (AppCompatTextView) bindings[1]
                );
        // Clears the tags that mapBindings used to find these views.
        this.checkBox.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.textView.setTag(null);
        // Stores the binding on the root view, then marks everything dirty so the first pass
        // writes every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x80, which passes every mask in executeBindings. The four
     * included bindings are invalidated too, since their dirty state is kept separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        name.invalidateAll();
        footer.invalidateAll();
        status.invalidateAll();
        avatar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own bits under the lock first, then each included binding, returning
     * at the first one that has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (status.hasPendingBindings()) {
            return true;
        }
        if (avatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps a generic variable id to setMessage or setViewModel; any other id returns false with
     * nothing stored.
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
     * Moves the listener to the new message as local field 3, stores it and sets 0x8. A null
     * message just removes the listener.
     */
    @Override
    public void setMessage(@Nullable MessageDto Message) {
        updateRegistration(3, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * The view model is observed as local field 6 with bit 0x40. That bit also makes the next pass
     * re-read showDelete2.
     */
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Routes a change from an observed object by its registration slot, 0 to 6, to the handler
     * that sets that slot's bit; ids outside that range are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTextBubble((ChatTextBubbleBinding) object, fieldId);
            case 1 :
                return onChangeSticker((ImageMessageItemBinding) object, fieldId);
            case 2 :
                return onChangeStatus((ChatStatusBinding) object, fieldId);
            case 3 :
                return onChangeMessage((MessageDto) object, fieldId);
            case 4 :
                return onChangeAvatar((ImageMessageBaseBinding) object, fieldId);
            case 5 :
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * As in each handler here, only fieldId 0 sets the bit (0x1 for the name bubble). Any other id
     * returns false, and this call requests no rebind.
     */
    private boolean onChangeTextBubble(ChatTextBubbleBinding TextBubble, int fieldId) {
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
    private boolean onChangeSticker(ImageMessageItemBinding Sticker, int fieldId) {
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
    private boolean onChangeStatus(ChatStatusBinding Status, int fieldId) {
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
    private boolean onChangeMessage(MessageDto Message, int fieldId) {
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
    private boolean onChangeAvatar(ImageMessageBaseBinding Avatar, int fieldId) {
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
    /**
     * Slot 5 is the showDelete2 field registered in executeBindings. Its bit 0x20 reaches only the
     * checkbox-visibility block, through the masks 0xe8 and 0xe0.
     */
    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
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
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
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

    /**
     * Swaps out the pending bits under the lock, so bits set during the pass survive for the next
     * one, then recomputes by mask. Example: a change reported only by the avatar binding sets
     * 0x10, which matches none of 0x88, 0xc8, 0xe0 or 0xc0. No view here is written, and only
     * executeBindingsOn(avatar) at the end has work to do.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean messageCheckDelete0 = false;
        int messageFirstTimeViewVISIBLEViewGONE1 = 0;
        String messageFirstTime2 = null;
        boolean messageFirstTime1 = false;
        int vMShowDeleteViewVISIBLEViewGONE5 = 0;
        ObservableField<Boolean> vMShowDelete3 = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Snapshots both variables so the whole pass works from one consistent pair.
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;

        // Message values are computed on 0x88. checkDelete sets the checked state, and a non-null
        // firstTime makes the text VISIBLE, otherwise GONE; a null message gives an unchecked box
        // and hidden text.
        if ((dirtyFlags & 0xc8L) != 0 && (dirtyFlags & 0x88L) != 0) {

                if (message != null) {
                    // read message.checkDelete
                    messageCheckDelete0 = message.isCheckDelete();
                    // read message.firstTime
                    messageFirstTime2 = message.getFirstTime();
                }


                // read (message.firstTime) != null
                messageFirstTime1 = (messageFirstTime2) != (null);
            // Notes the chosen branch in the local flag copy: 0x200 for shown, 0x100 for hidden.
            if((dirtyFlags & 0x88L) != 0) {
                if(messageFirstTime1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read (message.firstTime) != null ? View.VISIBLE : View.GONE
                messageFirstTimeViewVISIBLEViewGONE1 = ((messageFirstTime1) ? (View.VISIBLE) : (View.GONE));
        }
        // On a view-model, showDelete2 or full change, the field is re-read and registered as slot
        // 5 so its later set() calls return through onChangeViewModelSelected. With no view model,
        // null is registered, which removes the earlier listener.
        if ((dirtyFlags & 0xe8L) != 0 && (dirtyFlags & 0xe0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.showDelete2
                    vMShowDelete3 = viewModel.getShowDelete2();
                }
                updateRegistration(5, vMShowDelete3);


                // read viewModel.showDelete2.get()
                boolean vMShowDelete3Get = ViewDataBinding.safeUnbox(vMShowDelete3 != null ? vMShowDelete3.get() : null);
            // Notes the chosen branch in the local flag copy: 0x800 for shown, 0x400 for hidden.
            if((dirtyFlags & 0xe0L) != 0) {
                if(vMShowDelete3Get) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.showDelete2.get() ? View.VISIBLE : View.GONE
                vMShowDeleteViewVISIBLEViewGONE5 = ((vMShowDelete3Get) ? (View.VISIBLE) : (View.GONE));
        }
        // The message goes to the checkbox, the four included bindings and the text view, along
        // with the text's visibility.
        if ((dirtyFlags & 0x88L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageCheckDelete0);
                this.avatar.setMessage(message);
                this.status.setMessage(message);
                this.footer.setMessage(message);
                this.name.setMessage(message);
            TextViewBindingAdapter.setText(this.textView, messageFirstTime2);
                this.textView.setVisibility(messageFirstTimeViewVISIBLEViewGONE1);
        }
        // safeUnbox maps an absent view model, field or value to false, so the checkbox is GONE
        // unless showDelete2 holds TRUE.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.checkBox.setVisibility(vMShowDeleteViewVISIBLEViewGONE5);
        }
        // bindMessage depends on both variables, hence the combined mask 0xc8.
        if ((dirtyFlags & 0xc8L) != 0) {

                ChatViewModel.bindMessage((View) this.checkBox, message, viewModel);
        }
        // The name bubble is the one included binding that does not receive the view model.
        if ((dirtyFlags & 0xc0L) != 0) {

                this.avatar.setViewModel(viewModel);
                this.status.setViewModel(viewModel);
                this.footer.setViewModel(viewModel);
        }
        // Included bindings run last and on every pass, so the values handed to them above are
        // applied in the same pass.
        executeBindingsOn(name);
        executeBindingsOn(footer);
        executeBindingsOn(status);
        executeBindingsOn(avatar);
    }

}
