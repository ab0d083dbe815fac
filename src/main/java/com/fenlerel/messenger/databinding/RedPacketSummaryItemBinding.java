/*
 * Formats one red packet into a summary row with a type label, a date, an amount and a
 * taken-of-total count. setRedPacket sets bit 0x1 and invalidateAll sets bit 0x2. No observable
 * slots are used, so changes inside the RedPacket appear only after it is set again.
 * executeBindings builds all four strings in one block and writes them together.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.RedPacket;

public class RedPacketSummaryItemBinding extends RedPacketSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The guideline has no binding tag and is located by its id into slot 5. Slots 1 to 4 hold
        // the four text views in the order of the super call.
        sViewsWithIds.put(com.fenlerel.messenger.R.id.guideline19, 5);
    }

    private long mDirtyFlags = -1L;

    @NonNull private final ConstraintLayout rootLayout;
    public RedPacketSummaryItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RedPacketSummaryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange returns false for every callback.
        super(bindingComponent, root, 0
                , (Guideline) bindings[5]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The guideline is not cleared here because it is found by id rather than by a binding
        // tag.
        this.typeText.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.countText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
        // The red packet is not observed; only this setter or invalidateAll schedules a rebind.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String redPacket_getCount = null;
        String redPacket_getTakeMember = null;
        int redPacket_getAmount = 0;
        String redPacket_getDate = null;
        String redPacket_getRedPacketType = null;
        RedPacket redPacket = this.redPacket;
        boolean isNormal = false;
        String typeString = null;
        String redPacket_amount = null;
        String string_countText_resources_string_piece = null;

        // Example: amount 50, take member "2" and count "5" give amountText "50 " and countText
        // "2/5" followed by the piece string. A null RedPacket gives amount 0, shown as "0 ", and
        // a count shown as "null/null" through string concatenation.
        if ((dirtyFlags & 0x3L) != 0) {

                if (redPacket != null) {
                    // read redPacket.getCount()
                    redPacket_getCount = redPacket.getCount();
                    // read redPacket.getAmount()
                    redPacket_getAmount = redPacket.getAmount();
                    // read redPacket.getRedPacketType()
                    redPacket_getRedPacketType = redPacket.getRedPacketType();
                    // read redPacket.getTakeMember()
                    redPacket_getTakeMember = redPacket.getTakeMember();
                    // read redPacket.getDate()
                    redPacket_getDate = redPacket.getDate();
                }


                // read String.valueOf(redPacket.getAmount())
                redPacket_amount = String.valueOf(redPacket_getAmount);
                // read redPacket.getTakeMember() + "/"
                redPacket_getTakeMember = redPacket_getTakeMember + "/";
                // read redPacket.getRedPacketType().equals("normal")
                isNormal = redPacket_getRedPacketType != null ? redPacket_getRedPacketType.equals("normal") : false;
            // Only the exact string "normal" selects identical_amount; any other type, including
            // null, shows random_amount.
            if((dirtyFlags & 0x3L) != 0) {
                if(isNormal) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read String.valueOf(redPacket.getAmount()) + " "
                redPacket_amount = redPacket_amount + " ";
                // read redPacket.getTakeMember() + "/" + redPacket.getCount()
                redPacket_getTakeMember = redPacket_getTakeMember + redPacket_getCount;
                // read isNormal ? typeText.getResources().getString(R.string.identical_amount) : typeText.getResources().getString(R.string.random_amount)
                typeString = isNormal ? typeText.getResources().getString(R.string.identical_amount) : typeText.getResources().getString(R.string.random_amount);
                // read redPacket.getTakeMember() + "/" + redPacket.getCount() + countText.getResources().getString(R.string.piece)
                string_countText_resources_string_piece = redPacket_getTakeMember + countText.getResources().getString(R.string.piece);
        }

        // All four texts share mask 0x3, so any change rewrites every label.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.typeText, typeString);
            TextViewBindingAdapter.setText(this.dateText, redPacket_getDate);
            TextViewBindingAdapter.setText(this.amountText, redPacket_amount);
            TextViewBindingAdapter.setText(this.countText, string_countText_resources_string_piece);
        }
    }
}
