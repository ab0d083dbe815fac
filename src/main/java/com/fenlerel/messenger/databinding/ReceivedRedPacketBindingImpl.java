/*
 * Fills the received red packet layout from the inherited receivedRedPacket field. No setter,
 * observable slot or variable id feeds that field here, because setVariable and onFieldChange both
 * return false. The only dirty bits therefore come from the initial all-ones value and
 * invalidateAll's 0x2. executeBindings reads the amount, nickname and date and writes them to
 * three text views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;

public class ReceivedRedPacketBindingImpl extends ReceivedRedPacketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is found by id, in slot 4; the root and the three texts in slots 0 to
        // 3 are found through their binding tags.
        sViewsWithIds.put(R.id.guideline19, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ReceivedRedPacketBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReceivedRedPacketBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 reserves no observable slot, and the packet field is never registered.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amountText.setTag(null);
        this.senderText.setTag(null);
        this.typeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Rejects every variable id and changes no flag.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a rebind request made during this pass
        // is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfReceivedRedPacketAmount = null;
        java.lang.String receivedRedPacketSendAccountId = null;
        com.fenlerel.messenger.model.ReceivedRedPacket receivedRedPacket = this.receivedRedPacket;
        java.lang.String receivedRedPacketSendAccount = null;
        long receivedRedPacketAmount = 0;

        // With a null packet the amount stays 0 and prints as "0", and the nickname and date stay
        // null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (receivedRedPacket != null) {
                    // read receivedRedPacket.amount
                    receivedRedPacketAmount = receivedRedPacket.getAmount();
                    // read receivedRedPacket.nickName
                    receivedRedPacketSendAccountId = receivedRedPacket.getNickName();
                    // read receivedRedPacket.date
                    receivedRedPacketSendAccount = receivedRedPacket.getDate();
                }
                // read String.valueOf(receivedRedPacket.amount)
                stringValueOfReceivedRedPacketAmount = java.lang.String.valueOf(receivedRedPacketAmount);
        }
        // Text goes by slot, not by field name: amountText gets the nickname, senderText the date
        // and typeText the amount, so an amount of 500 shows as "500" in typeText.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, receivedRedPacketSendAccountId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.senderText, receivedRedPacketSendAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, stringValueOfReceivedRedPacketAmount);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receivedRedPacket
        flag 1 (0x2L): null
    flag mapping end*/
}
