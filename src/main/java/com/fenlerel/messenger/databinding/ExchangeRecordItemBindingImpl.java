/*
 * Binds an ExchangeCoin and an ExchangeCoinViewModel to an exchange record card: setters and
 * change notifications set bits in mDirtyFlags, and executeBindings tests those bits against
 * per-view masks so only the affected text views are rewritten. Both variables are registered as
 * observables, the coin in slot 0 and the view model in slot 1, and onFieldChange maps their
 * notifications to dirty bits. The status text comes from the view model's describeStatus, using
 * the coin's state and check state; time, amount, bank account and bank account name come straight
 * from the coin. Every access to mDirtyFlags after construction happens under synchronized(this).
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.ExchangeCoin;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public class ExchangeRecordItemBindingImpl extends ExchangeRecordItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Six views are found by id and go to indexes 6 to 11; they are passed to the base class,
        // but executeBindings never writes to them. Indexes 0 to 5 hold the tagged root and the
        // five bound text views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.textView88, 6);
        sViewsWithIds.put(R.id.textView91, 7);
        sViewsWithIds.put(R.id.textView93, 8);
        sViewsWithIds.put(R.id.textView94, 9);
        sViewsWithIds.put(R.id.textView95, 10);
        sViewsWithIds.put(R.id.guideline8, 11);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView mRootLayout;

    public ExchangeRecordItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ExchangeRecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observable slots used by setExchangeCoin and
        // setViewModel.
        super(bindingComponent, root, 2
            , (android.support.constraint.Guideline) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        this.mRootLayout = (android.support.v7.widget.CardView) bindings[0];
        this.mRootLayout.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.amountText.setTag(null);
        this.bankAccountText.setTag(null);
        this.bankAccountNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in every view mask (0x21, 0x23, 0x25, 0x29, 0x31), so a full refresh
                // rewrites all five bound views.
                mDirtyFlags = 0x20L;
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
        if (com.fenlerel.messenger.BR.exchangeCoin == variableId) {
            setExchangeCoin((ExchangeCoin) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ExchangeCoinViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExchangeCoin(@Nullable ExchangeCoin exchangeCoin) {
        // Re-registering slot 0 moves notifications to the new coin; passing null leaves the slot
        // with no observed object.
        updateRegistration(0, exchangeCoin);
        this.mExchangeCoin = exchangeCoin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ExchangeCoinViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExchangeCoin((ExchangeCoin) object, fieldId);
            case 1 :
                return onChangeViewModel((ExchangeCoinViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0, the whole-object notification, sets 0x1, which every mask in executeBindings
     * includes. Field ids 5, 1 and 2 set 0x4, 0x8 and 0x10, which reach only the amount, bank
     * account and bank account name views. Any other field id returns false and triggers nothing.
     */
    private boolean onChangeExchangeCoin(ExchangeCoin ExchangeCoin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ExchangeCoinViewModel ViewModel, int fieldId) {
        // Only a whole-object notification marks the view model dirty, and bit 0x2 feeds just the
        // status mask 0x23.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.ExchangeCoin exchangeCoin = this.mExchangeCoin;
        com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel viewModel = this.mViewModel;
        int exchangeCoinGetState = 0;
        java.lang.String exchangeCoinGetTime = null;
        java.lang.String exchangeCoinGetAmount = null;
        java.lang.String viewModelDescribeStatusStatusTextExchangeCoinGetStateExchangeCoinGetCheckState = null;
        java.lang.String exchangeCoinGetBankAccountName = null;
        int exchangeCoinGetCheckState = 0;
        java.lang.String exchangeCoinGetBankAccount = null;

        // Mask 0x3f covers all six tracked bits. Inside it, each value is read only when its own
        // mask matches, and a null coin leaves the strings null and both states at 0.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                // read exchangeCoin.getTime()
                if (exchangeCoin != null) {
                    exchangeCoinGetTime = exchangeCoin.getTime();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                // read exchangeCoin.getAmount()
                if (exchangeCoin != null) {
                    exchangeCoinGetAmount = exchangeCoin.getAmount();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // read exchangeCoin.getBankAccountName()
                if (exchangeCoin != null) {
                    exchangeCoinGetBankAccountName = exchangeCoin.getBankAccountName();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                // read exchangeCoin.getBankAccount()
                if (exchangeCoin != null) {
                    exchangeCoinGetBankAccount = exchangeCoin.getBankAccount();
                }
            }

            // Example: setViewModel alone gives dirty bits 0x2. Since 0x2 & 0x23 is nonzero,
            // state, check state and status are recomputed, while 0x21, 0x25, 0x29 and 0x31 all
            // miss, so the time, amount and bank texts keep their values.
            if ((dirtyFlags & 0x23L) != 0) {
                // read exchangeCoin.getCheckState()
                if (exchangeCoin != null) {
                    exchangeCoinGetCheckState = exchangeCoin.getCheckState();
                }
                // read exchangeCoin.getState()
                if (exchangeCoin != null) {
                    exchangeCoinGetState = exchangeCoin.getState();
                }
            }
            // With no view model, the status string stays null, so the status text is cleared even
            // when a coin is present.
            if ((dirtyFlags & 0x23L) != 0) {
                //  is viewModel != null
                if (viewModel != null) {
                    // read viewModel.describeStatus(statusText,exchangeCoin.getState(),exchangeCoin.getCheckState())
                    viewModelDescribeStatusStatusTextExchangeCoinGetStateExchangeCoinGetCheckState = viewModel.describeStatus(statusText, exchangeCoinGetState, exchangeCoinGetCheckState);
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelDescribeStatusStatusTextExchangeCoinGetStateExchangeCoinGetCheckState);
        }
        // Each view is written only when its own mask matches, mirroring the reads above, so a
        // notification for one coin field rewrites one view.
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, exchangeCoinGetTime);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The amount text goes through ViewBindingAdapters.setStringSplit instead of
            // TextViewBindingAdapter, so that adapter decides its format.
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.amountText, exchangeCoinGetAmount);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankAccountText, exchangeCoinGetBankAccount);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankAccountNameText, exchangeCoinGetBankAccountName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
