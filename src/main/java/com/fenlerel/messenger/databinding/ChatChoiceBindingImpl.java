/*
 * Shows a ChatChoice as a text view with its title and a drawable above the text. setChatChoice
 * observes the object as local slot 0, stores it, sets bit 0x1 and requests a rebind. Whole-object
 * change notices from the choice also set 0x1, and invalidateAll sets 0x2. executeBindings clears
 * the bits and, when either is set, reads title and drawable and writes both to the text view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ChatChoiceBindingImpl extends ChatChoiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ChatChoiceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatChoiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which setChatChoice fills with the current choice.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.chatChoiceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-bind bit; it and the data bit 0x1 together form the 0x3 mask
                // tested when binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the chatChoice variable id is accepted; any other id returns false.
        if (com.fenlerel.messenger.BR.chatChoice == variableId) {
            setChatChoice((com.fenlerel.messenger.model.ChatChoice) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChatChoice(@Nullable com.fenlerel.messenger.model.ChatChoice ChatChoice) {
        // Moves the slot-0 listener to the new choice, dropping the old one, so only the current
        // choice's changes trigger rebinds; null just unregisters.
        updateRegistration(0, ChatChoice);
        this.mChatChoice = ChatChoice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 7 as changed to observers of this binding, then schedules the
        // rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatChoice((com.fenlerel.messenger.model.ChatChoice) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatChoice(com.fenlerel.messenger.model.ChatChoice ChatChoice, int fieldId) {
        // Field id 0 means the whole choice changed; per-property notices return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock so a concurrent setChatChoice leaves its bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.ChatChoice chatChoice = mChatChoice;
        java.lang.String chatChoiceTitle = null;
        android.graphics.drawable.Drawable chatChoiceDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null choice both title and drawable stay null, so the text is cleared and
                // the top drawable removed.
                if (chatChoice != null) {
                    // read chatChoice.title
                    chatChoiceTitle = chatChoice.getTitle();
                    // read chatChoice.drawable
                    chatChoiceDrawable = chatChoice.getDrawable();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Drawable and text are always written together whenever bit 0x1 or 0x2 is set.
            com.fenlerel.messenger.util.ViewBindingAdapters.setDrawableTop(this.chatChoiceText, chatChoiceDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chatChoiceText, chatChoiceTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
