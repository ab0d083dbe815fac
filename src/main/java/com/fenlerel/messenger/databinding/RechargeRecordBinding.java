/*
 * Binds one recharge record card from a RechargeCoin: status, time, amount, bank and remark texts,
 * plus which payment-specific views are visible. State 1 selects the processing string and every
 * other state selects the completed string. A type equal to "paypal" in any letter case hides the
 * bank account, bank name and remark rows and shows the PayPal label; any other type does the
 * reverse. The record is observed in slot 0, so a whole-object change notification refreshes the
 * card just as setRecharge does.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.RechargeCoin;

public class RechargeRecordBinding extends AbstractRechargeRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views are located by id into slots 12 to 14 and receive no bound values.
        sViewsWithIds.put(R.id.textView120, 12);
        sViewsWithIds.put(R.id.textView123, 13);
        sViewsWithIds.put(R.id.guideline10, 14);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mRootView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public RechargeRecordBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots in total: 0 is the root card, 1 to 11 are the tagged views, and 12 to 14 are
        // the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private RechargeRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the record.
        super(bindingComponent, root, 1
            , (android.support.constraint.Guideline) bindings[14]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mRootView = (android.support.v7.widget.CardView) bindings[0];
        this.mRootView.setTag(null);
        // Clears the binding tags on the mapped views. The id-located views are not touched.
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.amountText.setTag(null);
        this.bankAccountLabel.setTag(null);
        this.bankAccountSpacer.setTag(null);
        this.bankAccountText.setTag(null);
        this.bankNameLabel.setTag(null);
        this.bankNameText.setTag(null);
        this.remarkLabel.setTag(null);
        this.remarkText.setTag(null);
        this.paypalLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for a set or notified record and 0x2 for full invalidation. Every
                // block tests 0x3, so either bit refreshes the whole card.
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
        if (com.fenlerel.messenger.BR.recharge == variableId) {
            setRecharge((RechargeCoin) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecharge(@Nullable RechargeCoin Recharge) {
        // Moves observable slot 0 onto the new record. A null record unregisters the previous one.
        updateRegistration(0, Recharge);
        this.mRecharge = Recharge;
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
                return onChangeRecharge((com.fenlerel.messenger.model.RechargeCoin) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRecharge(RechargeCoin Recharge, int fieldId) {
        // Only fieldId 0 (the whole object changed) marks the card dirty. A notification for a
        // single property id returns false and triggers no rebind.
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
            dirtyFlags = mDirtyFlags;
            // Bits set by a change during this pass survive for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String rechargeTime = null;
        java.lang.String statusRechargeAmount = null;
        com.fenlerel.messenger.model.RechargeCoin recharge = mRecharge;
        java.lang.String rechargeBankAccountName = null;
        boolean rechargeStatePROCESSING = false;
        java.lang.String rechargeState = null;
        java.lang.String rechargeType = null;
        int paypalLabelStatusGONEStatusVISIBLE = 0;
        java.lang.String rechargeRemark = null;
        int bankNameTextStatusGONEStatusVISIBLE = 0;
        int rechargeState2 = 0;
        boolean rechargeTypeStatusPAYPALRechargeTypeEqualsIgnoreCaseStatus = false;
        java.lang.String rechargeBankName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record every text stays null and the state stays 0. The card then
                // shows the completed string, visible bank rows and a hidden PayPal label.
                if (recharge != null) {
                    // read recharge.time
                    rechargeTime = recharge.getTime();
                    // read recharge.remark
                    rechargeRemark = recharge.getRemark();
                    // read recharge.amount
                    statusRechargeAmount = recharge.getAmount();
                    // read recharge.bankAccountName
                    rechargeBankAccountName = recharge.getBankAccountName();
                    // read recharge.bankName
                    rechargeBankName = recharge.getBankName();
                    // read recharge.state
                    rechargeState2 = recharge.getState();
                    // read recharge.type
                    rechargeType = recharge.getType();
                }


                // read recharge.state == 1
                rechargeStatePROCESSING = (rechargeState2) == (1);
            // Records the state branch in the local flag copy only.
            if((dirtyFlags & 0x3L) != 0) {
                if(rechargeStatePROCESSING) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // A null type skips the comparison and counts as non-PayPal.
                if (rechargeType != null) {
                    // read recharge.type.equalsIgnoreCase("paypal")
                    rechargeTypeStatusPAYPALRechargeTypeEqualsIgnoreCaseStatus = rechargeType.equalsIgnoreCase("paypal");
                }
            // Both visibilities come from one boolean, so the bank rows and the PayPal label are
            // always opposite. Type "PayPal" gives 8 (View.GONE) for the bank rows and 0
            // (View.VISIBLE) for the label, while type "bank" gives 0 and 8.
            if((dirtyFlags & 0x3L) != 0) {
                if(rechargeTypeStatusPAYPALRechargeTypeEqualsIgnoreCaseStatus) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read recharge.state == 1 ? statusText.resources.getString(R.string.processing) : statusText.resources.getString(R.string.completed)
                rechargeState = (rechargeStatePROCESSING) ? (statusText.getResources().getString(R.string.processing)) : (statusText.getResources().getString(R.string.completed));
                // read recharge.type.equalsIgnoreCase("paypal") ? 8 : 0
                bankNameTextStatusGONEStatusVISIBLE = (rechargeTypeStatusPAYPALRechargeTypeEqualsIgnoreCaseStatus) ? (8) : (0);
                // read recharge.type.equalsIgnoreCase("paypal") ? 0 : 8
                paypalLabelStatusGONEStatusVISIBLE = (rechargeTypeStatusPAYPALRechargeTypeEqualsIgnoreCaseStatus) ? (0) : (8);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All views are updated under the same 0x3 mask that computed their values.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, rechargeState);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, rechargeTime);
            // The amount goes through ViewBindingAdapters.setStringSplit rather than plain
            // setText.
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.amountText, statusRechargeAmount);
            this.bankAccountLabel.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            this.bankAccountSpacer.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            this.bankAccountText.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankAccountText, rechargeBankAccountName);
            this.bankNameLabel.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            this.bankNameText.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameText, rechargeBankName);
            // The remark rows reuse the bank rows' visibility value, so they are hidden for PayPal
            // records as well.
            this.remarkLabel.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            this.remarkText.setVisibility(bankNameTextStatusGONEStatusVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, rechargeRemark);
            this.paypalLabel.setVisibility(paypalLabelStatusGONEStatusVISIBLE);
        }
    }

}
