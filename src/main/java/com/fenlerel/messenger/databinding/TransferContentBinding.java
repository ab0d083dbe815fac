/*
 * Two-way binds the transfer form to a WalletViewModel. From model to view, executeBindings reads
 * the balance, account and amount ObservableFields, registers each in an observed slot, and writes
 * their strings into balanceText, phoneEdit and codeEdit. It also hands the confirm button the
 * model's array list and attaches the model's watcher to codeEdit. From view to model, two
 * InverseBindingListeners, installed on a full refresh, copy what the user types back into the
 * account and amount fields. Dirty bits 1, 2 and 4 (slots 0 to 2), 8 (the model) and 32 (all)
 * decide which parts each pass redoes.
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

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.TransferActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

import java.util.List;

public class TransferContentBinding extends TransferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings receives null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 9 are views looked up by id only; slots 1 to 4 carry binding expressions, and
        // the constructor clears their tags.
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.textView60, 6);
        sViewsWithIds.put(R.id.textView61, 7);
        sViewsWithIds.put(R.id.textView62, 8);
        sViewsWithIds.put(R.id.textView56, 9);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Inverse listener for phoneEdit that copies the typed text into viewModel.getAccount(). If
     * the model or that field is null, the edit is dropped.
     */
    private InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneEditTextString = TextViewBindingAdapter.getTextString(phoneEdit);
            WalletViewModel viewModel = TransferContentBinding.this.viewModel;
            boolean viewModelAccount2NotNull = false;
            viewModelAccount2NotNull = (viewModel != null) ? true : false;
            if (viewModelAccount2NotNull) {
                android.databinding.ObservableField<String> viewModelAccount2 = null;
                viewModelAccount2 = viewModel.getAccount();
                boolean viewModelAccount2NotNull1 = false;
                viewModelAccount2NotNull1 = viewModelAccount2 != null;
                if (viewModelAccount2NotNull1) {
                    // Setting the field notifies slot 1, which sets bit 2, so the next pass writes
                    // the same text back into phoneEdit. TextViewBindingAdapter.setText skips the
                    // write when the text is unchanged, which avoids a loop.
                    viewModelAccount2.set(phoneEditTextString);
                }
            }
        }
    };
    /**
     * Same for codeEdit, writing into getAmount() under the same null rules.
     */
    private InverseBindingListener codeEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String codeEditTextString = TextViewBindingAdapter.getTextString(codeEdit);
            WalletViewModel viewModel = TransferContentBinding.this.viewModel;
            boolean viewModelAmount3NotNull = false;
            viewModelAmount3NotNull = (viewModel != null) ? true : false;
            if (viewModelAmount3NotNull) {
                android.databinding.ObservableField<String> viewModelAmount3 = null;
                viewModelAmount3 = viewModel.getAmount();
                boolean viewModelAmount3NotNull1 = false;
                viewModelAmount3NotNull1 = viewModelAmount3 != null;
                if (viewModelAmount3NotNull1) {
                    // Setting the amount field notifies slot 2, which sets bit 4 and brings the
                    // text back through the same unchanged-text check.
                    viewModelAmount3.set(codeEditTextString);
                }
            }
        }
    };

    /**
     * Starting at -1 keeps every bit set until the constructor's invalidateAll narrows the value
     * to 32.
     */
    private long mDirtyFlags = -1L;

    public TransferContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TransferContentBinding(DataBindingComponent bindingComponent,
                                   View root,
                                   Object[] bindings) {
        // localFieldCount 4 gives slots 0 to 3: balance, account, amount and model. The array
        // entries follow TransferBinding's parameter order, so slot 1 becomes balanceText and slot
        // 9 titleText.
        super(bindingComponent, root, 4,
                (AppCompatButton) bindings[4],
                (AppCompatEditText) bindings[2],
                (AppCompatEditText) bindings[3],
                (View) bindings[5],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[1]);
        this.confirmButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.balanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 falls in every mask below (47, 41, 42, 44, 40 and 32), so the first pass after
            // construction reads every field and installs the text watchers.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the activity and viewModel ids; any other id returns false.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TransferActivity) variable);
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
    public void setActivity(@Nullable TransferActivity activity) {
        // Stores the activity only; no dirty bit is set and no rebind is requested.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel viewModel) {
        // Moves slot 3's listener to the new model. Bit 8 appears in the masks 41, 42, 44 and 40,
        // so the next pass re-reads every field of the new model.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The updateRegistration calls fix the slots: 0 balance, 1 account, 2 amount, 3 model.
        // Whatever its name, each handler sets bit 1 << slot, so a balance change sets bit 1.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAccount2((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelAmount3((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelBalance2((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.WalletViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAccount2(ObservableField<String> viewModelAccount2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAmount3(ObservableField<String> viewModelAmount3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBalance2(ObservableField<String> viewModelBalance2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(WalletViewModel viewModel, int fieldId) {
        // Only a whole-model change sets bit 8; a change to a single named property is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and reset under the lock; all later tests use the local copy.
            this.mDirtyFlags = 0;
        }
        String viewModelAccount2Get = null;
        String viewModelAmount3Get = null;
        WalletViewModel viewModel = this.viewModel;
        String viewModelBalance2Get = null;
        List viewModelArrayEditText3 = null;
        android.databinding.ObservableField<java.lang.String> viewModelAccount2 = null;
        android.databinding.ObservableField<java.lang.String> viewModelAmount3 = null;
        android.databinding.ObservableField<java.lang.String> viewModelBalance2 = null;

        // 47 is 32|8|4|2|1, the union of every bit this binding sets, so any pending change enters
        // this block.
        if ((dirtyFlags & 47) != 0) {


            // 41 is 32|8|1. For example, a set() on the balance field fires slot 0, sets bit 1,
            // and only this read and the balanceText write run.
            if ((dirtyFlags & 41) != 0) {

                if (viewModel != null) {
                    // read viewModel.balance2
                    viewModelBalance2 = viewModel.getBalance();
                }
                // Re-registers slot 0 with the current field, or with null when the model is null,
                // which drops the old listener.
                updateRegistration(0, viewModelBalance2);


                if (viewModelBalance2 != null) {
                    // read viewModel.balance2.get()
                    viewModelBalance2Get = viewModelBalance2.get();
                }
            }
            if ((dirtyFlags & 42) != 0) {

                if (viewModel != null) {
                    // read viewModel.account2
                    viewModelAccount2 = viewModel.getAccount();
                }
                // Slot 1 must watch the same field the inverse listener writes to, so typed text
                // is echoed back through bit 2.
                updateRegistration(1, viewModelAccount2);


                if (viewModelAccount2 != null) {
                    // read viewModel.account2.get()
                    viewModelAccount2Get = viewModelAccount2.get();
                }
            }
            if ((dirtyFlags & 44) != 0) {

                if (viewModel != null) {
                    // read viewModel.amount3
                    viewModelAmount3 = viewModel.getAmount();
                }
                updateRegistration(2, viewModelAmount3);


                if (viewModelAmount3 != null) {
                    // read viewModel.amount3.get()
                    viewModelAmount3Get = viewModelAmount3.get();
                }
            }
            // 40 is 32|8, so the list is read only on a full refresh or a model swap; it is not
            // registered in a slot, so later changes to it wait for one of those.
            if ((dirtyFlags & 40) != 0) {

                if (viewModel != null) {
                    // read viewModel.arrayEditText3
                    viewModelArrayEditText3 = viewModel.getArrayEditText();
                }
            }
        }
        if ((dirtyFlags & 40) != 0) {

            // Receives the model's list and 0 on each full refresh or model swap; with a null
            // model the list is null.
            ViewBindingAdapters.setMaxTextLength(this.confirmButton, 0, viewModelArrayEditText3);
            WalletViewModel.bindEditTextWatcher(this.codeEdit, viewModel);
        }
        if ((dirtyFlags & 42) != 0) {

            // Runs when bit 32, 8 or 2 is set; a null model writes null text.
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelAccount2Get);
        }
        if ((dirtyFlags & 32) != 0) {

            // Runs only on a full refresh: a model swap alone does not reinstall the listeners,
            // but they read this.viewModel when text changes, so they follow the current model
            // anyway.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, codeEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 44) != 0) {

            // Runs when bit 32, 8 or 4 is set, mirroring the account write above.
            TextViewBindingAdapter.setText(this.codeEdit, viewModelAmount3Get);
        }
        if ((dirtyFlags & 41) != 0) {

            // Runs for bits 32, 8 or 1, the same mask as the balance read.
            TextViewBindingAdapter.setText(this.balanceText, viewModelBalance2Get);
        }
    }
}
