/*
 * Binds the exchange form to an ExchangeCoinViewModel and its ExchangeCoin. Four text fields and a
 * balance label show values from the model, and three of the edit fields copy typed text back into
 * the coin. Observable events arrive through onFieldChange, which turns each registration slot and
 * property id into a bit in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock and refreshes only the views whose masks match. setViewModel registers the model and marks
 * it dirty, while invalidateAll sets the 0x100 bit that forces every expression and installs the
 * text watchers, which is why the constructor calls it last.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.ExchangeCoin;
import com.fenlerel.messenger.ui.activity.ExchangePaypalActivity;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

import java.util.List;

public class ExchangePaypalBinding2 extends ExchangePaypalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Views that have an id but no expression get the fixed slots 7 to 11 in the array that
        // mapBindings fills; slots 0 to 6 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.textView6, 8);
        sViewsWithIds.put(R.id.textView10, 9);
        sViewsWithIds.put(R.id.textView16, 10);
        sViewsWithIds.put(R.id.textView5, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x100.
     */
    private long mDirtyFlags = -1L;

    public ExchangePaypalBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ExchangePaypalBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of registration slots: 0 for the balance field, 1 for the exchange
        // coin and 2 for the view model, the same numbers onFieldChange switches on.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.AppCompatButton) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        // Clearing the tags drops the markers mapBindings used to find the bound views; setRootTag
        // then stores this binding on the root.
        this.exchangeButton.setTag(null);
        this.bankAccountInput.setTag(null);
        this.addressInput.setTag(null);
        this.birthdayInput.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swiftInput.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reverse binding for bankAccountInput: on each text change the current text is copied into
     * the coin's bank account, and when the view model or its coin is null the edit is not stored
     * anywhere.
     */
    private android.databinding.InverseBindingListener bankAccountInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(bankAccountInput);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ExchangeCoin viewModelCoinValue = null;
            boolean viewModelCoinValueJavaLangObjectNull = false;
            com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelCoinValue = viewModel.getExchangeCoin();

                viewModelCoinValueJavaLangObjectNull = (viewModelCoinValue) != (null);
                if (viewModelCoinValueJavaLangObjectNull) {


                    viewModelCoinValue.setBankAccount(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for addressInput, but the text goes into the coin's amount, the value that the
     * 0x146 branch of executeBindings shows in this view.
     */
    private android.databinding.InverseBindingListener addressInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(addressInput);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ExchangeCoin viewModelCoinValue = null;
            boolean viewModelCoinValueJavaLangObjectNull = false;
            com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelCoinValue = viewModel.getExchangeCoin();

                viewModelCoinValueJavaLangObjectNull = (viewModelCoinValue) != (null);
                if (viewModelCoinValueJavaLangObjectNull) {


                    viewModelCoinValue.setAmount(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * birthdayInput writes into the coin's bank account name, the value the 0x116 branch shows in
     * it.
     */
    private android.databinding.InverseBindingListener birthdayInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(birthdayInput);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            ExchangeCoin viewModelCoinValue = null;
            boolean viewModelCoinValueJavaLangObjectNull = false;
            com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelCoinValue = viewModel.getExchangeCoin();

                viewModelCoinValueJavaLangObjectNull = (viewModelCoinValue) != (null);
                if (viewModelCoinValueJavaLangObjectNull) {


                    viewModelCoinValue.setBankAccountName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because 0x100 alone is enough: every mask tested in
            // executeBindings includes it, so one full pass recomputes every view.
            mDirtyFlags = 0x100L;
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
        // Ids other than activity and viewModel return false so the caller can tell this layout
        // does not use the variable.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ExchangePaypalActivity) variable);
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
    public void setActivity(@Nullable ExchangePaypalActivity Activity) {
        // Only stores the reference: no bit is set and no pass is requested, since nothing in
        // executeBindings reads the activity.
        this.mActivity = Activity;
    }
    @Override
    public void setViewModel(@Nullable ExchangeCoinViewModel ViewModel) {
        // Moves slot 2 to the new model and removes the listener on the previous one, so the old
        // model's notifications no longer mark this binding dirty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in every mask except the watcher-only 0x100 test, so a new model recomputes
            // the balance label, all coin values, the setMaxTextLength list and the
            // bindTextWatcher call.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; fieldId is the property id the
        // observable reported, where 0 means all properties. Unknown slots return false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoinValueLabelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCoinValue((com.fenlerel.messenger.model.ExchangeCoin) object, fieldId);
            case 2 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any change of the balance field sets 0x1, which only the 0x105 balance-label branch and the
     * outer 0x1f7 test include.
     */
    private boolean onChangeViewModelCoinValueLabelContent(android.databinding.ObservableField<java.lang.String> ViewModelCoinValueLabelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each coin property id gets its own bit so only the matching view refreshes: 2 sets 0x10
     * (bank account name), 1 sets 0x20 (bank account), 5 sets 0x40 (amount) and 10 sets 0x80
     * (USD). Id 0 sets 0x2, which all coin masks share; any other id returns false and marks
     * nothing.
     */
    private boolean onChangeViewModelCoinValue(com.fenlerel.messenger.model.ExchangeCoin ViewModelCoinValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object notification (id 0) on the view model is tracked; its individual
     * properties are not watched here.
     */
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel ViewModel, int fieldId) {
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
        // Copying and zeroing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List viewModelBinArrays = null;
        java.lang.String viewModelCoinValueBankAccount = null;
        ExchangeCoin viewModelCoinValue = null;
        java.lang.String viewModelCoinValueAmount = null;
        java.lang.String viewModelCoinValueBankAccountName = null;
        java.lang.String viewModelCoinValueUsd = null;
        java.lang.String viewModelCoinValueLabelContent = null;
        com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel viewModel = mViewModel;
        ObservableField<String> viewModelCoinLabelContent = null;

        // 0x1f7 is the union of every bit this class sets, so the reads are skipped only when
        // nothing is dirty.
        if ((dirtyFlags & 0x1f7L) != 0) {


            // Balance label: recomputed on full refresh, on a new model or on a balance change,
            // since 0x105 is 0x100 | 0x4 | 0x1.
            if ((dirtyFlags & 0x105L) != 0) {

                if (viewModel != null) {
                    viewModelCoinLabelContent = viewModel.getBalance();
                }
                // Registering whatever field the current model returns keeps slot 0 on the live
                // ObservableField; passing null removes the old registration.
                updateRegistration(0, viewModelCoinLabelContent);

                if (viewModelCoinLabelContent != null) {
                    viewModelCoinValueLabelContent = viewModelCoinLabelContent.get();
                }
                // Example: a balance of "30" gives the icue_coins text followed by " : 30"; when
                // the model or the field is null, the concatenation writes null after the colon.
                viewModelCoinValueLabelContent = hintText.getResources().getString(R.string.icue_coins) + " : " + viewModelCoinValueLabelContent;
            }
            if ((dirtyFlags & 0x1f6L) != 0) {

                if (viewModel != null) {
                    viewModelCoinValue = viewModel.getExchangeCoin();
                }
                // Every bit except the balance bit 0x1 leads here, so the coin is reread and slot
                // 1 is moved onto it before any of its values are read.
                updateRegistration(1, viewModelCoinValue);

                // Each getter runs only when its own bit, a whole-coin change 0x2, a new model 0x4
                // or the full refresh is set; otherwise its local stays null and the matching
                // setText below is skipped by the same mask.
                if ((dirtyFlags & 0x116L) != 0 && viewModelCoinValue != null) {
                    viewModelCoinValueBankAccountName = viewModelCoinValue.getBankAccountName();
                }
                if ((dirtyFlags & 0x126L) != 0 && viewModelCoinValue != null) {
                    viewModelCoinValueBankAccount = viewModelCoinValue.getBankAccount();
                }
                // Example: a USD value of 12 becomes "= 12 " followed by the USD resource text,
                // shown in swiftInput; getUsd is called only when the coin is non-null.
                if ((dirtyFlags & 0x186L) != 0) {

                        viewModelCoinValueUsd = "= " + String.valueOf(viewModelCoinValue != null ? viewModelCoinValue.getUsd() : null);


                        viewModelCoinValueUsd = (viewModelCoinValueUsd) + " ";


                        viewModelCoinValueUsd = (viewModelCoinValueUsd) + (swiftInput.getResources().getString(R.string.USD));
                }
                if ((dirtyFlags & 0x146L) != 0 && viewModelCoinValue != null) {
                    viewModelCoinValueAmount = viewModelCoinValue.getAmount();
                }
            }
            // The list from getArrayEditText depends only on the view model, so coin property
            // changes never reread it.
            if ((dirtyFlags & 0x104L) != 0 && viewModel != null) {
                viewModelBinArrays = viewModel.getArrayEditText();
            }
        }

        if ((dirtyFlags & 0x104L) != 0) {
            com.fenlerel.messenger.util.ViewBindingAdapters.setMaxTextLength(this.exchangeButton, 0, viewModelBinArrays);
        }
        // Each write uses the same mask as the read that produced its value, so a view is touched
        // only when its value was recomputed in this pass; with a null coin the bank account,
        // amount and bank account name views are given null.
        if ((dirtyFlags & 0x126L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bankAccountInput, viewModelCoinValueBankAccount);
        }
        // Watchers are attached only on a full refresh and stay on the views; because the
        // listeners read mViewModel at each change, swapping the model needs no new watcher.
        if ((dirtyFlags & 0x100L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bankAccountInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, bankAccountInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.birthdayInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, birthdayInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x146L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressInput, viewModelCoinValueAmount);
        }
        // bindTextWatcher gets the coin itself on full refresh, on a new model or on a whole-coin
        // change (0x106), but not on single coin property changes.
        if ((dirtyFlags & 0x106L) != 0) {
            ExchangeCoinViewModel.bindTextWatcher(this.addressInput, viewModelCoinValue);
        }
        if ((dirtyFlags & 0x116L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayInput, viewModelCoinValueBankAccountName);
        }
        if ((dirtyFlags & 0x186L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.swiftInput, viewModelCoinValueUsd);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelCoinValueLabelContent);
        }

    }
}
