/*
 * Data-binding implementation that keeps the amount input, the total text and the USD text in step
 * with a WalletViewModel. setViewModel observes the model in slot 3, marks 0x8 and asks for a
 * rebind. executeBindings then reads getBalance, getUsd and getAmount, registers each
 * ObservableField in slots 0–2 and rebuilds only the texts whose bits are set. A later set on any
 * of those fields reaches onFieldChange, sets its own bit and triggers the next pass. Typing flows
 * back through editTextAttrChanged into getAmount, which marks 0x4 and refreshes the input.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.TransferThirdActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Binds amountInput two-way to viewModel.getAmount() and shows the coin total and USD value as
 * one-way text.
 */
public class TransferThirdBindingImpl extends TransferThirdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layout is included here; only two views without binding expressions are located by
        // id, into slots 6 and 7.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 6);
        sViewsWithIds.put(R.id.textView57, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        // Runs when the input's text changes and copies that text into getAmount(); the edit is
        // dropped when the view model or its amount field is null.
        @Override
        public void onChange() {
            // viewModel.getAmount().set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountInput);
            // viewModel.getAmount()
            ObservableField<String> viewModelAmount3 = null;
            // viewModel
            WalletViewModel viewModel = TransferThirdBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModelAmount3 = viewModel.getAmount();
                if (viewModelAmount3 != null) {
                    viewModelAmount3.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.getBalance()
        0x2L: viewModel.getUsd()
        0x4L: viewModel.getAmount()
        0x8L: viewModel
        0x20L: invalidateAll
    flag mapping end*/

    public TransferThirdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the root, 1–5 the views tagged for binding, 6–7 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TransferThirdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches observer slots 0–3 (balance, usd, amount, view model); slots
        // 6 and 7 become dividerView and coinsText.
        super(bindingComponent, root, 4
            , (AppCompatButton) bindings[4]
            , (AppCompatButton) bindings[5]
            , (AppCompatEditText) bindings[2]
            , (View) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        // Mapping tags are cleared on the tagged views and the root; the two id-mapped views are
        // not touched.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.amountInput.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.usdText.setTag(null);
        this.totalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask executeBindings tests (0x2f, 0x29, 0x2a, 0x2c, 0x28,
                // 0x20), so a full invalidation recomputes every value and reinstalls the text
                // watcher.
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TransferThirdActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable TransferThirdActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
        // Moves observer slot 3 from the previous model to this one, so only the current model's
        // whole-object changes reach onFieldChange.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        // Schedules the pass that reads the new model's fields and registers them in slots 0–2.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler; unknown slots return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoins2((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsd2((ObservableField<Float>) object, fieldId);
            case 2 :
                return onChangeViewModelAmount3((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((WalletViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCoins2(ObservableField<String> ViewModelCoins2, int fieldId) {
        // ObservableField.set reports fieldId 0, so each set on the balance field marks 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsd2(ObservableField<Float> ViewModelUsd2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount3(ObservableField<String> ViewModelAmount3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the word under the lock lets changes that arrive mid-pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        //         viewModel
        WalletViewModel viewModel = this.viewModel;
        //         viewModel.getAmount()
        ObservableField<String> viewModelAmount3 = null;
        //         viewModel.getArrayEditText()
        List<WeakReference<EditText>> viewModelArrayEditText3 = null;
        //         viewModel.getUsd()
        ObservableField<Float> viewModelUsd2 = null;
        //         viewModel.getBalance()
        ObservableField<String> viewModelCoins2 = null;
        //         viewModel.getBalance().get()
        String viewModelCoins2Get = null;
        String viewModelAmount3Get = null;
        String androidResourcesViewUsdTextViewResourcesGetStringUSD = null;
        String androidResourcesViewTotalTextViewResourcesGetStringIcueCoins = null;
        //         viewModel.getUsd().get()
        Float viewModelUsd2Get = null;

        // 0x2f is the union of 0x1, 0x2, 0x4, 0x8 and 0x20; when none is set, every model read is
        // skipped.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 means balance, model or full invalidation. For example, a usd-only change gives
            // 0x2 & 0x29 = 0, so the balance is not re-read.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBalance()
                        viewModelCoins2 = viewModel.getBalance();
                    }
                    // Registering even a null field re-points slot 0 at the current model's field
                    // and stops observing the old one.
                    updateRegistration(0, viewModelCoins2);


                    if (viewModelCoins2 != null) {
                        // read viewModel.getBalance().get()
                        viewModelCoins2Get = viewModelCoins2.get();
                    }

                    androidResourcesViewTotalTextViewResourcesGetStringIcueCoins = (totalText.getResources().getString(R.string.icue_coins)) + (" : ");
                    // Builds "<icue_coins> : <balance>"; Java concatenation turns a null balance
                    // into the text null.
                    androidResourcesViewTotalTextViewResourcesGetStringIcueCoins = (androidResourcesViewTotalTextViewResourcesGetStringIcueCoins) + (viewModelCoins2Get);
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getUsd()
                        viewModelUsd2 = viewModel.getUsd();
                    }
                    updateRegistration(1, viewModelUsd2);


                    if (viewModelUsd2 != null) {
                        // read viewModel.getUsd().get()
                        viewModelUsd2Get = viewModelUsd2.get();
                    }


                    // A usd of 12.5 gives " = 12.5" followed by the USD resource text; a null
                    // value gives " = null" before it.
                    androidResourcesViewUsdTextViewResourcesGetStringUSD = (" = ") + (viewModelUsd2Get);
                    // read android.view.View.getResources().getString(R.string.USD)
                    androidResourcesViewUsdTextViewResourcesGetStringUSD = (androidResourcesViewUsdTextViewResourcesGetStringUSD) + (usdText.getResources().getString(R.string.USD));
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getAmount()
                        viewModelAmount3 = viewModel.getAmount();
                    }
                    updateRegistration(2, viewModelAmount3);


                    if (viewModelAmount3 != null) {
                        // read viewModel.getAmount().get()
                        viewModelAmount3Get = viewModelAmount3.get();
                    }
            }
            // getArrayEditText is re-read only on model replacement or full invalidation and is
            // registered in no slot, so changes to the list alone start no pass.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getArrayEditText()
                        viewModelArrayEditText3 = viewModel.getArrayEditText();
                    }
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Both buttons receive the same list through the app's setMaxTextLength adapter; it is
            // null when the model is null.
            ViewBindingAdapters.setMaxTextLength(this.confirmButton, 0, viewModelArrayEditText3);
            ViewBindingAdapters.setMaxTextLength(this.cancelButton, 0, viewModelArrayEditText3);
            // The static watcher hook is reapplied on each model replacement with the current
            // model, which may be null.
            WalletViewModel.bindEditTextWatcher(this.amountInput, viewModel);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so the value the watcher just wrote back does not loop into another edit.
            TextViewBindingAdapter.setText(this.amountInput, viewModelAmount3Get);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The two-way listener is installed only on full invalidation, which the constructor
            // triggers, so it is attached once rather than on every pass.
            TextViewBindingAdapter.setTextWatcher(this.amountInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextAttrChanged);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.usdText, androidResourcesViewUsdTextViewResourcesGetStringUSD);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.totalText, androidResourcesViewTotalTextViewResourcesGetStringIcueCoins);
        }
    }
}
