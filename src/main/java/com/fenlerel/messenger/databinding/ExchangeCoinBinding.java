/*
 * Binds an exchange form layout to an ExchangeCoinViewModel in both directions. Values read from
 * the view model's coin and balance field are pushed into text views, and text watchers on the
 * edit fields copy user input back into the coin through its setters. Pending work is kept as bits
 * in mDirtyFlags. setViewModel, invalidateAll and the onChange* callbacks set those bits when the
 * balance field, the coin or the view model notify. executeBindings then takes and clears the bits
 * and refreshes only the views whose masks match. The coin is fetched from viewModel2 on each pass
 * and on each text change, so replacing the view model or its coin is picked up without extra
 * wiring.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

/**
 * Works on 25 view slots. Slot 0 is the root layout, slots 1 to 11 are the eleven views that carry
 * bound expressions, and slots 12 to 24 are the views listed in sViewsWithIds.
 */
public class ExchangeCoinBinding extends ExchangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to fixed slots in the bindings array, so
     * mapBindings can hand them to the constructor. The slot numbers must match the indices the
     * private constructor reads; for example, btn_exchange lands in slot 24, which is the first
     * view argument passed to super.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_layout, 12);
        sViewsWithIds.put(R.id.textView6, 13);
        sViewsWithIds.put(R.id.textView16, 14);
        sViewsWithIds.put(R.id.textView5, 15);
        sViewsWithIds.put(R.id.textView11, 16);
        sViewsWithIds.put(R.id.textView12, 17);
        sViewsWithIds.put(R.id.textView13, 18);
        sViewsWithIds.put(R.id.textView14, 19);
        sViewsWithIds.put(R.id.textView15, 20);
        sViewsWithIds.put(R.id.textView10, 21);
        sViewsWithIds.put(R.id.textView17, 22);
        sViewsWithIds.put(R.id.textView18, 23);
        sViewsWithIds.put(R.id.btn_exchange, 24);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Two-way path for nameEdit: after its text changes, the text is stored on the coin through
     * setBankAccount. If viewModel2 or its coin is null, the input is dropped silently. The
     * reverse direction is the 0x4106 block of executeBindings.
     */
    private InverseBindingListener bankAccountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String bankAccount = TextViewBindingAdapter.getTextString(nameEdit);
            // Copying viewModel2 to a local keeps both null checks and the setter call on the same
            // reference, even if setViewModel runs in between.
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            // The flag is true when the reference is present, and the same flag is reused for the
            // coin check below.
            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                // The coin is fetched fresh on every change, so a coin replaced on the view model
                // receives the later edits.
                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setBankAccount(bankAccount);
                }
            }
        }
    };
    /**
     * phoneEdit text goes to setAddress, and executeBindings writes coin.getAddress() back into
     * phoneEdit under mask 0x6006.
     */
    private InverseBindingListener addressWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String address = TextViewBindingAdapter.getTextString(phoneEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setAddress(address);
                }
            }
        }
    };
    /**
     * titleText text goes to setBirthday, and the reverse path is mask 0x4206.
     */
    private InverseBindingListener birthdayWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String birthday = TextViewBindingAdapter.getTextString(titleText);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setBirthday(birthday);
                }
            }
        }
    };
    /**
     * addressEdit text goes to setCountry, and the reverse path is mask 0x4806.
     */
    private InverseBindingListener countryWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String country = TextViewBindingAdapter.getTextString(addressEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setCountry(country);
                }
            }
        }
    };
    /**
     * emailEdit text goes to setFrom, and executeBindings reads getFrom back into emailEdit under
     * mask 0x5006.
     */
    private InverseBindingListener countryOfResidenceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String countryOfResidence = TextViewBindingAdapter.getTextString(emailEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setFrom(countryOfResidence);
                }
            }
        }
    };
    /**
     * remarkEdit text goes to setBankAccountName, and the reverse path is mask 0x4086.
     */
    private InverseBindingListener bankAccountNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String bankAccountName = TextViewBindingAdapter.getTextString(remarkEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setBankAccountName(bankAccountName);
                }
            }
        }
    };
    /**
     * codeEdit text goes to setBankName, and the reverse path is mask 0x4046.
     */
    private InverseBindingListener bankNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String bankName = TextViewBindingAdapter.getTextString(codeEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setBankName(bankName);
                }
            }
        }
    };
    /**
     * countEdit text goes to setAmount, and the reverse path is mask 0x4016. countEdit is also
     * handed to ExchangeCoinViewModel.bindTextWatcher in executeBindings.
     */
    private InverseBindingListener amountWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String amount = TextViewBindingAdapter.getTextString(countEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setAmount(amount);
                }
            }
        }
    };
    /**
     * priceEdit text goes to setSwift, and the reverse path is mask 0x4406.
     */
    private InverseBindingListener swiftWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String swift = TextViewBindingAdapter.getTextString(priceEdit);
            ExchangeCoinViewModel viewModelCache = viewModel2;
            boolean viewModelJavaLangObjectNull = false;
            com.fenlerel.messenger.model.ExchangeCoin exchangeCoinCoinGetExchangeCoin = null;

            viewModelJavaLangObjectNull = (viewModelCache) != (null);
            if (viewModelJavaLangObjectNull) {

                exchangeCoinCoinGetExchangeCoin = viewModelCache.getExchangeCoin();

                viewModelJavaLangObjectNull = (exchangeCoinCoinGetExchangeCoin) != (null);
                if (viewModelJavaLangObjectNull) {

                    exchangeCoinCoinGetExchangeCoin.setSwift(swift);
                }
            }
        }
    };
    /**
     * Holds one bit per pending update: 0x1 for the balance field, 0x2 for the whole coin, 0x4 for
     * the view model, 0x10 to 0x2000 for single coin properties, and 0x4000 for a full refresh.
     * Starting at -1L marks everything pending until the constructor's invalidateAll replaces it
     * with 0x4000. Every access is inside synchronized(this), because change callbacks write it
     * and executeBindings reads and clears it.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the 25 view references under root, using sViewsWithIds for the id-only views, and
     * passes that array to the private constructor.
     */
    public ExchangeCoinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The indices read from bindings must agree with sViewsWithIds and with the layout's binding
     * tags. The 3 passed to super is the number of observed local fields: 0 is the balance field,
     * 1 is the coin and 2 is the view model, the same ids used by updateRegistration and
     * onFieldChange.
     */
    private ExchangeCoinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.support.v7.widget.AppCompatButton) bindings[24]
            , (android.support.v7.widget.AppCompatEditText) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatEditText) bindings[9]
            , (android.support.v7.widget.AppCompatEditText) bindings[10]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[21]
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.support.v7.widget.AppCompatTextView) bindings[17]
            , (android.support.v7.widget.AppCompatTextView) bindings[18]
            , (android.support.v7.widget.AppCompatTextView) bindings[19]
            , (android.support.v7.widget.AppCompatTextView) bindings[20]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            , (android.support.v7.widget.AppCompatTextView) bindings[22]
            , (android.support.v7.widget.AppCompatTextView) bindings[23]
            , (android.support.v7.widget.AppCompatTextView) bindings[15]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        // Clears the binding tags that mapBindings used to find these views, which frees the tags
        // once the references are held.
        this.nameEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.titleText.setTag(null);
        this.addressEdit.setTag(null);
        this.emailEdit.setTag(null);
        this.remarkEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.countEdit.setTag(null);
        this.priceEdit.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label12Text.setTag(null);
        this.label13Text.setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // Schedules the first pass, which fills every view and installs the watchers and hints.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4000 appears in every mask checked by
                // executeBindings, so this single bit forces a full refresh, including the
                // one-time watcher and hint setup.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1L starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.ExchangeActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel) variable);
        }
        else {
            // An unknown id returns false, so the caller can tell that the variable does not
            // belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.ExchangeActivity Activity) {
        // Only the field changes: no dirty bit is set and no rebind is requested, and
        // executeBindings does not read activity2.
        this.activity2 = Activity;
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel ViewModel) {
        // Moves the listener at local id 2 from the old view model to this one, so its
        // notifications reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.viewModel2 = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every read mask, so the balance text and all coin values are reread
            // from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class that a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCoin((com.fenlerel.messenger.model.ExchangeCoin) object, fieldId);
            case 2 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField(android.databinding.ObservableField<String> ViewModelField, int fieldId) {
        // Only fieldId 0 counts here. It sets 0x1, which the 0x4005 mask uses to rebuild the
        // balance text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoin(com.fenlerel.messenger.model.ExchangeCoin Coin, int fieldId) {
        // fieldId 0 is a general change on the coin and sets 0x2, which is in every coin mask.
        // Each other id sets one property bit. For example, fieldId 5 sets 0x10, and only the
        // amount mask 0x4016 tests 0x10, so only countEdit is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // Ids not listed leave the flags untouched and request no rebind.
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel ViewModel, int fieldId) {
        // A general change on the view model sets 0x4, the same bit as replacing it, so both the
        // balance field and the coin are fetched again.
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
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being updated sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local stays null unless its mask matches. Every setter below tests the same mask as
        // its read, so a value left null by a skipped read is never written.
        java.lang.String viewModelBalanceBalance3 = null;
        java.lang.String coinBankAccount = null;
        java.lang.String coinSwift = null;
        java.lang.String coinBankName = null;
        java.lang.String coinAddress = null;
        java.lang.String coinAmount = null;
        java.lang.String coinFrom = null;
        java.lang.String coinBirthday = null;
        java.lang.String coinCountry = null;
        com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel viewModel = viewModel2;
        java.lang.String coinBankAccountName = null;
        android.databinding.ObservableField<java.lang.String> viewModelBalance = null;
        java.lang.String coinUsd = null;
        java.lang.String viewModelBalanceBalance3String = null;
        com.fenlerel.messenger.model.ExchangeCoin coin = null;

        // 0x7ff7 is the union of the balance mask 0x4005 and the coin mask 0x7ff6.
        if ((dirtyFlags & 0x7ff7L) != 0) {

                // The balance text is rebuilt on a full refresh, on a new or changed view model,
                // or when the balance field itself changes.
                if ((dirtyFlags & 0x4005L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.balance3
                            viewModelBalance = viewModel.getBalance();
                        }
                        // Re-registering on each pass moves the listener at local id 0 to
                        // whichever field the view model returns now.
                        updateRegistration(0, viewModelBalance);

                        // With a null view model or field the balance stays null, and string
                        // concatenation renders it as "null" after the " : " separator.
                        if (viewModelBalance != null) {
                            // read viewModel.balance3.get()
                            viewModelBalanceBalance3 = viewModelBalance.get();
                        }

                        // read @string/icue_coins + ' : ' + viewModel.balance3.get()
                        viewModelBalanceBalance3String = label13Text.getResources().getString(R.string.icue_coins) + " : " + viewModelBalanceBalance3;
                }
                // 0x7ff6 covers every property bit plus 0x2, 0x4 and 0x4000, so any coin-related
                // change fetches the coin again before its properties are read.
                if ((dirtyFlags & 0x7ff6L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.coin
                            coin = viewModel.getExchangeCoin();
                        }
                        // Keeps local id 1 pointed at the current coin, so its property
                        // notifications arrive at onChangeCoin.
                        updateRegistration(1, coin);

                        // Each property mask is 0x4006 plus one property bit. Here the bit is
                        // 0x80, which onChangeCoin sets for fieldId 2.
                        if ((dirtyFlags & 0x4086L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.bankAccountName
                                    coinBankAccountName = coin.getBankAccountName();
                                }
                        }
                        if ((dirtyFlags & 0x4406L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.swift
                                    coinSwift = coin.getSwift();
                                }
                        }
                        if ((dirtyFlags & 0x4046L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.bankName
                                    coinBankName = coin.getBankName();
                                }
                        }
                        // The address bit 0x2000 is set when the coin reports fieldId 6.
                        if ((dirtyFlags & 0x6006L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.address
                                    coinAddress = coin.getAddress();
                                }
                        }
                        if ((dirtyFlags & 0x4106L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.bankAccount
                                    coinBankAccount = coin.getBankAccount();
                                }
                        }
                        // The from bit 0x1000 is set when the coin reports fieldId 23.
                        if ((dirtyFlags & 0x5006L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.from
                                    coinFrom = coin.getFrom();
                                }
                        }
                        // Unlike the other properties, this value is formatted. If String.valueOf
                        // gives "12.5", the label reads " = 12.5 " followed by the USD string.
                        // With a null coin the middle part becomes "null".
                        if ((dirtyFlags & 0x4026L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.usd
                                    coinUsd = String.valueOf(coin.getUsd());
                                }

                                // read ' = ' + viewModel.coin.usd + ' ' + @string/USD
                                coinUsd = " = " + coinUsd + " " + label12Text.getResources().getString(R.string.USD);
                        }
                        if ((dirtyFlags & 0x4206L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.birthday
                                    coinBirthday = coin.getBirthday();
                                }
                        }
                        if ((dirtyFlags & 0x4016L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.amount
                                    coinAmount = coin.getAmount();
                                }
                        }
                        if ((dirtyFlags & 0x4806L) != 0) {

                                if (coin != null) {
                                    // read viewModel.coin.country
                                    coinCountry = coin.getCountry();
                                }
                        }
                }
        }
        // TextViewBindingAdapter.setText leaves a view alone when its text already matches.
        // Echoing back a value that a watcher just stored therefore does not reset the caret.
        if ((dirtyFlags & 0x4106L) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, coinBankAccount);
        }
        // Watchers and hints are attached only on a full refresh (0x4000), which the constructor
        // requests once. If this block runs again, the adapter replaces each view's previous
        // watcher instead of adding a second one.
        if ((dirtyFlags & 0x4000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bankAccountWatcher);
            ViewBindingAdapters.setHintText(this.phoneEdit, this.phoneEdit.getResources().getString(R.string.enter_residential_address_en), 12);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressWatcher);
            TextViewBindingAdapter.setTextWatcher(this.titleText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, birthdayWatcher);
            ViewBindingAdapters.setHintText(this.addressEdit, this.addressEdit.getResources().getString(R.string.enter_country_en), 12);
            TextViewBindingAdapter.setTextWatcher(this.addressEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, countryWatcher);
            ViewBindingAdapters.setHintText(this.emailEdit, this.emailEdit.getResources().getString(R.string.enter_country_of_residence_en), 12);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, countryOfResidenceWatcher);
            ViewBindingAdapters.setHintText(this.remarkEdit, this.remarkEdit.getResources().getString(R.string.enter_passport_en), 12);
            TextViewBindingAdapter.setTextWatcher(this.remarkEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bankAccountNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bankNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.countEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, amountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.priceEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, swiftWatcher);
        }
        if ((dirtyFlags & 0x6006L) != 0) {

            TextViewBindingAdapter.setText(this.phoneEdit, coinAddress);
        }
        if ((dirtyFlags & 0x4206L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, coinBirthday);
        }
        if ((dirtyFlags & 0x4806L) != 0) {

            TextViewBindingAdapter.setText(this.addressEdit, coinCountry);
        }
        if ((dirtyFlags & 0x5006L) != 0) {

            TextViewBindingAdapter.setText(this.emailEdit, coinFrom);
        }
        if ((dirtyFlags & 0x4086L) != 0) {

            TextViewBindingAdapter.setText(this.remarkEdit, coinBankAccountName);
        }
        if ((dirtyFlags & 0x4046L) != 0) {

            TextViewBindingAdapter.setText(this.codeEdit, coinBankName);
        }
        if ((dirtyFlags & 0x4016L) != 0) {

            TextViewBindingAdapter.setText(this.countEdit, coinAmount);
        }
        // Bit 0x2 or 0x4 here means the coin may be a different object, so countEdit and the
        // current coin, possibly null, are passed to bindTextWatcher again.
        if ((dirtyFlags & 0x4006L) != 0) {

            com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel.bindTextWatcher(this.countEdit, coin);
        }
        if ((dirtyFlags & 0x4406L) != 0) {

            TextViewBindingAdapter.setText(this.priceEdit, coinSwift);
        }
        // Shows the formatted USD text built in the 0x4026 read block.
        if ((dirtyFlags & 0x4026L) != 0) {

            TextViewBindingAdapter.setText(this.label12Text, coinUsd);
        }
        // Shows the balance text built in the 0x4005 block.
        if ((dirtyFlags & 0x4005L) != 0) {

            TextViewBindingAdapter.setText(this.label13Text, viewModelBalanceBalance3String);
        }
    }
}
