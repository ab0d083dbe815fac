/*
 * Binds one RedPacket to a detail row. The row shows an avatar built from the packet's account id,
 * the nickname, the appended message and the red detail, plus three visibility rules. The amount
 * shows only when positive, a status icon shows only for type "lucky", and the detail text shows
 * only when the account id equals AppConfig2.getLastLoginResult(). setRedPacket or setVariable
 * stores the packet, sets dirty bit 0x1 and schedules a rebind; invalidateAll sets 0x2.
 * executeBindings snapshots and clears the bits under the lock and writes all views when either
 * bit is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.RedPacket;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;

import me.panpf.sketch.SketchImageView;

/**
 * Adds the ConstraintLayout root and the status icon to the five views held by
 * ItemRedPacketBindingBase.
 */
public class ItemRedPacketDetailBinding extends ItemRedPacketBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final AppCompatImageView statusIcon;
    /**
     * Starts at -1 so a pass is pending from construction.
     */
    private long mDirtyFlags = -1;

    public ItemRedPacketDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 avatar, 2 name, 3 status icon, 4 message, 5 amount, 6 detail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRedPacketDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[6]
            , (AppCompatTextView) bindings[2]
            , (TextView) bindings[4]
            , (SketchImageView) bindings[1]
            );
        this.amountText.setTag(null);
        this.detailText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.statusIcon = (AppCompatImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.nameText.setTag(null);
        this.messageText.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, even before any packet is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit with 2; the write still happens because the check
                // below tests both bits.
                mDirtyFlags = 2;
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
        // Only the redPacket id is handled. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (com.fenlerel.messenger.BR.redPacket == variableId) {
            setRedPacket((RedPacket) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRedPacket(@Nullable RedPacket redPacket) {
        // The field is set before the dirty bit so the scheduled pass reads the new packet.
        this.redPacket = redPacket;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a packet set during the pass raises a new bit
            // and a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RedPacket redPacket = this.redPacket;
        String amountTextValue = null;
        String redPacketNickName;
        String redPacketRedDetail;
        String avatarUrl;
        int amountTextVisibility;
        int statusIconVisibility;
        String redPacketAppendMsg;
        int detailTextVisibility;

        // Bit 0x1 or 0x2. Otherwise only placeholders are assigned and no view is touched.
        if ((dirtyFlags & 3) != 0) {
            // read com.fenlerel.messenger.module.AppConfig2.getLastLoginResult()
            String loginResultAccountId = AppConfig2.getLastLoginResult();
            int redPacketAmount;
            String redPacketRedPacketType;
            if (redPacket != null) {
                // read redPacket.redDetail
                redPacketRedDetail = redPacket.getRedDetail();
                // read redPacket.amount
                redPacketAmount = redPacket.getAmount();
                // read redPacket.redPacketType
                redPacketRedPacketType = redPacket.getRedPacketType();
                // read redPacket.nickName
                redPacketNickName = redPacket.getNickName();
                // read redPacket.accountId
                amountTextValue = redPacket.getAccountId();
                // read redPacket.appendMsg
                redPacketAppendMsg = redPacket.getAppendMsg();
            } else {
                // With a null packet the account id also stays null. The amount text becomes "0 "
                // and is hidden, and the icon and detail text are hidden too.
                redPacketRedDetail = null;
                redPacketRedPacketType = null;
                redPacketNickName = null;
                redPacketAppendMsg = null;
                redPacketAmount = 0;
            }
            // until reassigned below, amountTextValue holds the account id
            String redPacketAccountId = amountTextValue;

            // Example: amount 12 gives a VISIBLE "12 "; an amount of 0 or below hides the amount
            // text.
            boolean amountGtZero = redPacketAmount > 0;
            String amountWithSpace = redPacketAmount + " ";
            // Called even when the account id is null. ItemRedPacketBinding skips this call in
            // that case.
            avatarUrl = AppHelper.INSTANCE.getAvatarUrl(redPacketAccountId);
            if (amountGtZero) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            boolean isLucky;
            if (redPacketRedPacketType != null) {
                // Exact, case-sensitive match: "Lucky" or a null type hides the icon.
                isLucky = redPacketRedPacketType.equals("lucky");
            } else {
                isLucky = false;
            }
            if (isLucky) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            boolean isOwnAccount;
            if (redPacketAccountId != null) {
                // Equality is tested on the packet's id, so a null id always counts as someone
                // else's packet, whatever the login result is.
                isOwnAccount = redPacketAccountId.equals(loginResultAccountId);
            } else {
                isOwnAccount = false;
            }
            if (isOwnAccount) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
            amountTextVisibility = amountGtZero ? View.VISIBLE : View.GONE;
            statusIconVisibility = isLucky ? View.VISIBLE : View.GONE;
            // This reassignment turns amountTextValue from the account id into the amount text.
            // The view only ever receives the amount.
            amountTextValue = amountWithSpace;
            detailTextVisibility = isOwnAccount ? View.VISIBLE : View.GONE;
        } else {
            redPacketRedDetail = null;
            redPacketAppendMsg = null;
            avatarUrl = null;
            redPacketNickName = null;
            // These zero values are never applied, because the writes below need the same bits
            // that skipped this branch.
            detailTextVisibility = 0;
            statusIconVisibility = 0;
            amountTextVisibility = 0;
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amountTextValue);
            this.amountText.setVisibility(amountTextVisibility);
            // The detail text is set even when its view is about to be hidden.
            TextViewBindingAdapter.setText(this.detailText, redPacketRedDetail);
            this.detailText.setVisibility(detailTextVisibility);
            this.statusIcon.setVisibility(statusIconVisibility);
            TextViewBindingAdapter.setText(this.nameText, redPacketNickName);
            TextViewBindingAdapter.setText(this.messageText, redPacketAppendMsg);
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed object can report a change.
        return false;
    }
}
