/*
 * Keeps the chat input row in step with a ChatViewModel. Its three observed slots are the model
 * (1), its secret-mode field (0) and its message-text field (2); a change in any of them sets a
 * bit in mDirtyFlags and schedules a rebind. executeBindings then uses masks over those bits to
 * refresh only what changed: the icons and input background for secret mode, the input text, and
 * the click handlers. One inverse listener writes typed text back into the text field, which
 * closes a two-way loop with the text refresh.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.EmoticonsEditText;

public class ChatInputBindingImpl extends ChatInputBinding  {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout layoutRoot;

    /**
     * Dirty bits: 0x1 is the secret field, 0x2 the view model, 0x4 the text field and 0x8 a full
     * refresh. The initial -1 sets every bit, but the constructor's invalidateAll replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a six-slot array, slot 0 for the root and slots 1
     * to 5 for the tagged views.
     */
    public ChatInputBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChatInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three observable registration slots, matching the cases in onFieldChange.
        // Array indices follow the tag numbers, so index 3 is the text box and 4 is the voice
        // button, not the declaration order.
        super(bindingComponent, root, 3
            , (EmoticonsEditText) bindings[3]
            , (AppCompatImageButton) bindings[1]
            , (AppCompatImageButton) bindings[2]
            , (AppCompatImageButton) bindings[4]
            , (AppCompatImageButton) bindings[5]
            );
        // Clears the tags that mapBindings used to locate each view, so they are free for other
        // use.
        this.inputEditText.setTag(null);
        this.addButton.setTag(null);
        this.stickerButton.setTag(null);
        this.voiceButton.setTag(null);
        this.sendButton.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Queues the first full pass so that icons, text, click handlers and the text watcher are
        // set up before the row is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 alone passes every mask in executeBindings
            // (0xf, 0xb, 0xe, 0xa and 0x8), so it already stands for every other bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model variable is accepted. Any other id returns false and changes
        // nothing.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        // Moves the slot-1 listener from the old model to the new one, so notifications from a
        // replaced model stop marking this binding dirty.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes masks 0xb, 0xe and 0xa. A new model therefore re-reads both fields
            // and rebinds the click handlers, but skips the one-time 0x8 setup.
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's own observers that the bound model property changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change to the handler for the slot it was registered in. An unknown slot
        // returns false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeSecret((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
            case 2 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecret(ObservableField<Boolean> object, int fieldId) {
        // Only a change reported with property id 0 sets the bit, which is the id an
        // ObservableField uses on set. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel object, int fieldId) {
        // The model is only treated as changed on a whole-object notification (id 0). A change to
        // a single named property is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(ObservableField<String> object, int fieldId) {
        // Example: the inverse listener sets the text field, this sets 0x4, and the next pass
        // refreshes the text only, since 0x4 fails masks 0xb and 0xa.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the bits and zeroes them under the lock. A change that arrives during the pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textGet = null;
        boolean secretGet = false;
        ObservableField<java.lang.Boolean> secretMode2 = null;
        ObservableField<java.lang.String> viewModelMsgContent2 = null;
        Drawable addButtonAndroidDrawableIcChatSecretPhotoAddButtonAndroidDrawableIcChatAdd = null;
        Drawable stickerButtonAndroidDrawableIcChatSecretVoiceStickerButtonAndroidDrawableIcChatSticker = null;
        Drawable voiceButtonAndroidDrawableIcChatSecretCancelVoiceButtonAndroidDrawableIcChatVoice = null;
        Drawable inputEditTextAndroidDrawableShapeRounderOrangeRedInputEditTextAndroidDrawableShapeRounderInput = null;
        Drawable sendButtonAndroidDrawableIcChatSecretSendSendButtonAndroidDrawableIcChatSend = null;
        ChatViewModel viewModel = this.viewModel;

        // 0xf covers all four bits, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is 0x8, 0x2 and 0x1: a full pass, a new model or a secret-mode change. A
            // text-only change (0x4) skips the drawable lookups.
            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    secretMode2 = viewModel.getSecretMode2();
                }
                // Registers even when secretMode2 is null. That drops the listener left from a
                // previous field, so an old model's field cannot keep triggering rebinds.
                updateRegistration(0, secretMode2);

                // safeUnbox turns a missing model, missing field or null value into false. Each of
                // these falls back to the normal, non-secret icons.
                secretGet = ViewDataBinding.safeUnbox(secretMode2 != null ? secretMode2.get() : null);
                if ((dirtyFlags & 0xbL) != 0) {
                    if(secretGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                // secret mode swaps the button icons and the input background
                addButtonAndroidDrawableIcChatSecretPhotoAddButtonAndroidDrawableIcChatAdd = secretGet ? getDrawableFromResource(addButton, R.drawable.ic_chat_secret_photo) : getDrawableFromResource(addButton, R.drawable.ic_chat_add);
                stickerButtonAndroidDrawableIcChatSecretVoiceStickerButtonAndroidDrawableIcChatSticker = secretGet ? getDrawableFromResource(stickerButton, R.drawable.ic_chat_secret_voice) : getDrawableFromResource(stickerButton, R.drawable.ic_chat_sticker);
                voiceButtonAndroidDrawableIcChatSecretCancelVoiceButtonAndroidDrawableIcChatVoice = secretGet ? getDrawableFromResource(voiceButton, R.drawable.ic_chat_secret_cancel) : getDrawableFromResource(voiceButton, R.drawable.ic_chat_voice);
                inputEditTextAndroidDrawableShapeRounderOrangeRedInputEditTextAndroidDrawableShapeRounderInput = secretGet ? getDrawableFromResource(inputEditText, R.drawable.shape_rounder_orange_red) : getDrawableFromResource(inputEditText, R.drawable.shape_rounder_input);
                sendButtonAndroidDrawableIcChatSecretSendSendButtonAndroidDrawableIcChatSend = secretGet ? getDrawableFromResource(sendButton, R.drawable.ic_chat_secret_send) : getDrawableFromResource(sendButton, R.drawable.ic_chat_send);
            }
            // 0xe is 0x8, 0x4 and 0x2, so a secret-mode flip alone (0x1) does not re-read or reset
            // the text.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelMsgContent2 = viewModel.getMsgContent2();
                }
                // Re-targets slot 2 to the current model's text field, or clears it when there is
                // none.
                updateRegistration(2, viewModelMsgContent2);

                if (viewModelMsgContent2 != null) {
                    textGet = viewModelMsgContent2.get();
                }
            }
        }
        // Applies the five drawables chosen above. They are null only when this block was skipped,
        // and the mask is the same 0xb, so that cannot happen here.
        if ((dirtyFlags & 0xbL) != 0) {
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.inputEditText, inputEditTextAndroidDrawableShapeRounderOrangeRedInputEditTextAndroidDrawableShapeRounderInput);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.addButton, addButtonAndroidDrawableIcChatSecretPhotoAddButtonAndroidDrawableIcChatAdd);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.stickerButton, stickerButtonAndroidDrawableIcChatSecretVoiceStickerButtonAndroidDrawableIcChatSticker);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.voiceButton, voiceButtonAndroidDrawableIcChatSecretCancelVoiceButtonAndroidDrawableIcChatVoice);
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.sendButton, sendButtonAndroidDrawableIcChatSecretSendSendButtonAndroidDrawableIcChatSend);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter leaves the view untouched when the text is already equal. This stops the
            // inverse listener from echoing its own write back into the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, textGet);
        }
        // 0xa is a new model or a full pass. The handlers are rebound so they capture the current
        // model, which may be null.
        if ((dirtyFlags & 0xaL) != 0) {
            ChatViewModel.bindInputFocus(this.inputEditText, viewModel);
            ChatViewModel.bindClickAdd(this.addButton, viewModel, inputEditText);
            ChatViewModel.bindClickSticker(this.stickerButton, viewModel, inputEditText);
            ChatViewModel.bindClickVoice(this.voiceButton, viewModel, inputEditText);
            ChatViewModel.bindSendTextMessage(this.sendButton, viewModel, inputEditText);
        }
        // Runs only on a full pass, which keeps the send-state hookup and the text watcher from
        // being attached again when the model changes.
        if ((dirtyFlags & 0x8L) != 0) {
            ChatViewModel.bindSendState(this.inputEditText, this.sendButton, this.voiceButton);
            // The first three callbacks are null, so only the after-change inverse listener is
            // attached.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, this.textObserverInputEditTextAndroidTextAttrChanged);
        }
    }
    // writes the edited text back into the view model
    private android.databinding.InverseBindingListener textObserverInputEditTextAndroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text and writes it into the model's text field. If there is no
            // model or no field, the edit is dropped, and the next text refresh can overwrite it.
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputEditText);
            ChatViewModel viewModel = ChatInputBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            ObservableField<java.lang.String> viewModelMsgContent2 = null;
            boolean viewModelMsgContent2JavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMsgContent2 = viewModel.getMsgContent2();
                viewModelMsgContent2JavaLangObjectNull = (viewModelMsgContent2) != (null);
                if (viewModelMsgContent2JavaLangObjectNull) {
                    // Setting the field notifies slot 2, which marks 0x4 and schedules a pass.
                    // That pass finds equal text and leaves the view alone.
                    viewModelMsgContent2.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
}
