/*
 * Fills a rebate card from a ConsumerrebateBean. setConsumerRebate observes the bean in slot 0,
 * stores it, sets bit 0x1 and requests a rebind; bean change notices also set 0x1, and
 * invalidateAll sets 0x2. executeBindings clears the bits and, when either is set, builds the
 * status, period and business strings and writes them with the bonus sum. The title and note views
 * are found only by id and are not written here.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;

public class ConsumerRebateBindingImpl extends ConsumerRebateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 and 6 are the title and note text views, found by id rather than by binding tag.
        sViewsWithIds.put(R.id.textView149, 5);
        sViewsWithIds.put(R.id.textView153, 6);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;

    public ConsumerRebateBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConsumerRebateBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to title 5, status 1, period 2, business 3, note 6 and bonus 4, in the
        // superclass parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Only the tag-found views get their tags cleared; title and note, found by id, are left
        // alone.
        this.statusText.setTag(null);
        this.periodText.setTag(null);
        this.businessText.setTag(null);
        this.bonusText.setTag(null);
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
        if (com.fenlerel.messenger.BR.consumerRebate == variableId) {
            setConsumerRebate((com.fenlerel.messenger.model.ConsumerrebateBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConsumerRebate(@Nullable com.fenlerel.messenger.model.ConsumerrebateBean ConsumerRebate) {
        // Moves the slot-0 listener to the new bean so only the current bean's changes trigger
        // rebinds.
        updateRegistration(0, ConsumerRebate);
        this.mConsumerRebate = ConsumerRebate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConsumerRebate((com.fenlerel.messenger.model.ConsumerrebateBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConsumerRebate(com.fenlerel.messenger.model.ConsumerrebateBean ConsumerRebate, int fieldId) {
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
        synchronized(this) {
            // Copy-and-clear under the lock keeps concurrent changes for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.ConsumerrebateBean consumerRebate = mConsumerRebate;
        java.lang.String statusTextString = null;
        java.lang.String consumerRebateBonusSum = null;
        java.lang.String businessTextString = null;
        boolean consumerRebateStopReceiveSignInt0 = false;
        int consumerRebateStopReceiveSign = 0;
        int consumerRebateBusinessId = 0;
        java.lang.String periodTextString = null;
        java.lang.String consumerRebateConsumptionYear = null;
        java.lang.String consumerRebateConsumptionMonth = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the ints stay 0 and the strings null, and the texts below are
                // still built from those defaults.
                if (consumerRebate != null) {
                    // read consumerRebate.businessId
                    consumerRebateBusinessId = consumerRebate.getBusinessId();
                    // read consumerRebate.stopReceiveSign
                    consumerRebateStopReceiveSign = consumerRebate.getStopReceiveSign();
                    // read consumerRebate.consumptionMonth
                    consumerRebateConsumptionMonth = consumerRebate.getConsumptionMonth();
                    // read consumerRebate.bonusSum
                    consumerRebateBonusSum = consumerRebate.getBonusSum();
                    // read consumerRebate.consumptionYear
                    consumerRebateConsumptionYear = consumerRebate.getConsumptionYear();
                }


                // read (@string/business_center_No)+("BC")+(consumerRebate.businessId)
                businessTextString = this.businessText.getResources().getString(R.string.business_center_No) + "BC" + consumerRebateBusinessId;
                // read consumerRebate.stopReceiveSign == 0
                consumerRebateStopReceiveSignInt0 = (consumerRebateStopReceiveSign) == (0);
                // read (consumerRebate.consumptionYear)+(" - ")
                periodTextString = (consumerRebateConsumptionYear) + (" - ");
            if((dirtyFlags & 0x3L) != 0) {
                if(consumerRebateStopReceiveSignInt0) {
                        // Bits 0x8 and 0x4 record the status branch on the local copy only.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read consumerRebate.stopReceiveSign == 0 ? @string/have_received : @string/collecting
                statusTextString = ((consumerRebateStopReceiveSignInt0) ? (this.statusText.getResources().getString(R.string.have_received)) : (this.statusText.getResources().getString(R.string.collecting)));
                // read (consumerRebate.consumptionYear)+(" - ")+(consumerRebate.consumptionMonth)
                periodTextString = periodTextString + (consumerRebateConsumptionMonth);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusTextString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, periodTextString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.businessText, businessTextString);
            // The bonus sum goes through the app's setStringSplit adapter rather than being set as
            // plain text.
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.bonusText, consumerRebateBonusSum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
