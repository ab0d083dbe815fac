/*
 * Shows a RedPacket in a row of three text views and adds an icon when the packet type is lucky.
 * setRedPacket stores the packet and sets bit 0x1, invalidateAll sets 0x2, and executeBindings,
 * run after requestRebind, reads the packet once and writes text and drawables when either bit is
 * set. The packet is not registered as an observable, so changes inside it appear only after
 * another setRedPacket or invalidateAll.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;

public class RedPacketBindingImpl extends RedPacketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is mapped by id, to slot 4; slots 0 to 3 hold the root and the three
        // text views found by tag.
        sViewsWithIds.put(R.id.guideline19, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public RedPacketBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RedPacketBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        boolean variableSet = true;
        // The redPacket id is the only one accepted; other ids return false, and a value that is
        // not a RedPacket fails at the cast.
        if (com.fenlerel.messenger.BR.redPacket == variableId) {
            setRedPacket((com.fenlerel.messenger.model.RedPacket) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRedPacket(@Nullable com.fenlerel.messenger.model.RedPacket redPacket) {
        this.redPacket = redPacket;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String redPacketSendAccount = null;
        com.fenlerel.messenger.model.RedPacket redPacket = this.redPacket;
        java.lang.String amount = null;
        java.lang.String redPacketType = null;
        int redPacketAmount = 0;
        java.lang.String redPacketTypeLucky = null;
        java.lang.String redPacketTypeNormal = null;
        boolean tempredPacketTypeequalsluckyredPacketType = false;
        Drawable tempredPacketTypeequalsluckyredPacketTypeicrandomic = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null packet leaves the amount at 0 and the type, nickname and date null, which
                // gives amountText the text "null " and typeText the text "0".
                if (redPacket != null) {
                    // read redPacket.amount
                    redPacketAmount = redPacket.getAmount();
                    // read redPacket.redPacketType
                    redPacketType = redPacket.getRedPacketType();
                    // nickName and date go into locals named after type values; the nickname, with
                    // a space appended, is shown in amountText and the date in senderText.
                    redPacketTypeLucky = redPacket.getNickName();
                    redPacketTypeNormal = redPacket.getDate();
                }
                // read String.valueOf(redPacket.amount)
                amount = java.lang.String.valueOf(redPacketAmount);
                // read (redPacket.nickName) + (" ")
                redPacketSendAccount = (redPacketTypeLucky) + (" ");


                // read (redPacket.redPacketType).equals("lucky")
                if (redPacketType != null) {
                    // The null check above stops a null type from throwing; equals is
                    // case-sensitive, so only exactly "lucky" counts.
                    tempredPacketTypeequalsluckyredPacketType = redPacketType.equals("lucky");
                }
            // Records the branch in the local copy as bit 0x8 for lucky and 0x4 otherwise,
            // matching the flag mapping at the end of the class.
            if((dirtyFlags & 0x3L) != 0) {
                if(tempredPacketTypeequalsluckyredPacketType) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (redPacket.redPacketType).equals("lucky") ? @drawable/ic_random : null
                if (tempredPacketTypeequalsluckyredPacketType) {
                    // Loads the icon through amountText's context; for any other type the drawable
                    // stays null.
                    tempredPacketTypeequalsluckyredPacketTypeicrandomic = getDrawableFromResource(this.amountText, R.drawable.ic_random);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both the end and right drawables get the same value, so a non-lucky packet clears on
            // both sides any icon left by an earlier lucky one. Example: type "lucky", nickName
            // "x" and amount 20 show "x " with the icon, and "20" in typeText.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.amountText, tempredPacketTypeequalsluckyredPacketTypeicrandomic);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.amountText, tempredPacketTypeequalsluckyredPacketTypeicrandomic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, redPacketSendAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.senderText, redPacketTypeNormal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, amount);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): redPacket
        flag 1 (0x2L): null
        flag 2 (0x4L): redPacket.redPacketType.equals(lucky) is false
        flag 3 (0x8L): redPacket.redPacketType.equals(lucky) is true
    flag mapping end*/
}
