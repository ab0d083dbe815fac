/*
 * Binds one RedPacket to a row with five bound views: an amount line, an avatar image, a date, a
 * nickname, and a status label that is shown only for a "perfect" packet. A caller passes the
 * packet to setRedPacket, either directly or through setVariable. That marks the binding dirty and
 * schedules a rebind. executeBindings later takes the dirty bits under the object's lock, clears
 * them, and writes the packet's values into the views. The shared long mDirtyFlags drives every
 * method: bit 0x1 means the packet changed, bit 0x2 means everything must be redrawn, and views
 * are written only when one of these two bits is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.model.RedPacket;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;

import me.panpf.sketch.SketchImageView;

/**
 * Keeps the root layout and the status label itself. The other four views go up to
 * RedPacketBinding2 and are reached through its fields titleView, thumbView, statusView and
 * dateView.
 */
public class ItemRedPacketBinding extends RedPacketBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final AppCompatTextView statusText;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 2.
     * Either way, hasPendingBindings reports true from creation.
     */
    private long mDirtyFlags = -1;

    public ItemRedPacketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 6-slot array indexed by the tags in the
        // layout. Both lookup tables are null here, so no included layouts or id-only views are
        // resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRedPacketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order passed here must match the parameter order of the super constructor. Slot
        // 0 is the root and slot 5 the status label, and both are kept in this class.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[4]
            , (SketchImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.thumbView.setTag(null);
        this.statusView.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.statusText = (AppCompatTextView) bindings[5];
        this.statusText.setTag(null);
        this.dateView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-redraw bit so the first pass writes every view even if no packet is ever
        // set, which leaves the texts empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: a pending 0x1 bit is replaced by 2, and 2 still
                // triggers the full write in executeBindings.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the redPacket id is accepted. Any other id returns false, telling the caller this
        // layout has no such variable.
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
        // The field is written before the dirty bit, so the pass the bit triggers reads the new
        // packet.
        this.redPacket = redPacket;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setRedPacket that arrives mid-pass
        // sets a fresh bit and gets its own later pass, rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RedPacket redPacket = this.redPacket;
        String avatarUrl = null;
        String titleViewText;
        int statusTextVisibility;
        String redPacketDate;
        String redPacketNickName;
        String redPacketAccountId;
        boolean hasAccountId;

        // Bits 0x1 (packet set) or 0x2 (invalidateAll). Otherwise the locals get placeholder
        // values and nothing is written below.
        if ((dirtyFlags & 3) != 0) {
            java.lang.Integer redPacketPerfect;
            int redPacketAmount;
            if (redPacket != null) {
                // read redPacket.perfect
                redPacketPerfect = redPacket.getPerfect();
                // read redPacket.amount
                redPacketAmount = redPacket.getAmount();
                // read redPacket.nickName
                redPacketNickName = redPacket.getNickName();
                // read redPacket.accountId
                redPacketAccountId = redPacket.getAccountId();
                // read redPacket.date
                redPacketDate = redPacket.getDate();
            } else {
                // A null packet gives null texts and amount 0, so the amount line reads "0 " and
                // the avatar URL becomes "".
                redPacketDate = null;
                redPacketPerfect = null;
                redPacketNickName = null;
                redPacketAccountId = null;
                redPacketAmount = 0;
            }

            // safeUnbox turns a null perfect value into 0, so a packet without that value counts
            // as not perfect.
            int safeUnboxRedPacketPerfect = safeUnbox(redPacketPerfect);
            String amountString = String.valueOf(redPacketAmount);
            hasAccountId = redPacketAccountId != null;
            if (hasAccountId) {
                // These bits live only in the local copy. 0x8 is what lets the avatar URL below be
                // built from the account id.
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
            // Example: perfect 1 makes the status label VISIBLE; 0, 2 or null make it GONE.
            boolean isPerfect = safeUnboxRedPacketPerfect == 1;
            // An amount of 25 yields "25 ", with a trailing space.
            titleViewText = amountString + " ";
            if (isPerfect) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
            statusTextVisibility = isPerfect ? View.VISIBLE : View.GONE;
        } else {
            redPacketAccountId = null;
            titleViewText = null;
            redPacketNickName = null;
            redPacketDate = null;
            statusTextVisibility = 0;
            hasAccountId = false;
        }

        // the account id is only formatted when there is one
        String formattedAccountId = (dirtyFlags & 0x8L) != 0 ? AppHelper.INSTANCE.getAvatarUrl(redPacketAccountId) : null;
        if ((dirtyFlags & 3) != 0) {
            // With no account id, the avatar URL is the empty string rather than null, so
            // setAvatarUrl receives "" both for an id-less packet and for a null packet.
            avatarUrl = hasAccountId ? formattedAccountId : "";
        }

        if ((dirtyFlags & 3) != 0) {
            // titleView shows the amount text, statusView shows the date, and dateView shows the
            // nickname.
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
            ViewBindingAdapters.setAvatarUrl(this.thumbView, avatarUrl);
            TextViewBindingAdapter.setText(this.statusView, redPacketDate);
            this.statusText.setVisibility(statusTextVisibility);
            TextViewBindingAdapter.setText(this.dateView, redPacketNickName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the local field count is 0), so no field change
        // ever needs a rebind.
        return false;
    }
}
