/*
 * Binds a receipt-code form to a QrCodeViewModel in both directions. executeBindings reads the
 * view model's amount field into the edit text, passes the list from getArrayEditText together
 * with the button to setMaxTextLength, and attaches the view model's own text watcher. An inverse
 * listener copies what the user types back into the amount field. Observed slot 0 tracks the
 * amount field and slot 1 the view model; their callbacks set dirty bits that decide which of
 * these steps the next rebind runs, with the flags guarded by the binding's lock.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.QrCodeViewModel;

public class ReceiptCodeBindingImpl extends ReceiptCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 (the root, the edit text and the button) are filled without ID entries, and
        // the ID entries fill 3 to 5. For example, R.id.textView32 at slot 4 becomes titleText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.textView32, 4);
        sViewsWithIds.put(R.id.iv_receipt_qrcode, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flags: 0x1 text field, 0x2 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x8 is the only bit that installs the inverse text listener
                // in executeBindings.
                mDirtyFlags = 0x8L;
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
            setActivity((com.fenlerel.messenger.ui.activity.ReceiptCodeActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((QrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.ReceiptCodeActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable QrCodeViewModel ViewModel) {
        // Watches the new model in slot 1, stores it, marks bit 0x2 and notifies property id 22
        // before scheduling a rebind. A null model drops the old registration.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the amount field registered during executeBindings; slot 1 is the view model
        // registered by setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((QrCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(QrCodeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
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
        java.lang.String viewModelText2Get = null;
        java.util.List viewModelArrayText2 = null;
        com.fenlerel.messenger.viewmodel.QrCodeViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelText2 = null;

        // Mask 0xb means a changed amount (0x1), a new model (0x2) or a full rebind (0x8) re-reads
        // the amount field and re-registers slot 0 on it. With a null model the slot is cleared
        // and the text value stays null.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelText2 = viewModel.getAmount();
                }
                updateRegistration(0, viewModelText2);

                if (viewModelText2 != null) {
                    viewModelText2Get = viewModelText2.get();
                }
        }
        // Mask 0xa leaves out bit 0x1, so a plain amount change (flags 0x1) skips this block and
        // the watcher below is not added again.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    viewModelArrayText2 = viewModel.getArrayEditText();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.fenlerel.messenger.util.ViewBindingAdapters.setMaxTextLength(this.button, 0, viewModelArrayText2);
            // Hands the edit text and the current model to the view model's static helper; this
            // runs for each new model and each full rebind.
            com.fenlerel.messenger.viewmodel.QrCodeViewModel.addEditTextWatcher(this.editText, viewModel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // When the user types, the inverse listener sets the amount field, which raises bit
            // 0x1 and writes the same text back here. The library setter leaves the view alone
            // when the text is unchanged, so the loop stops.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelText2Get);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Installs editTextandroidTextAttrChanged as the after-change callback, with no before
            // or on-change callbacks, and only on a full rebind.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
    }

    // copies the edited text back into the view model's text field
    private android.databinding.InverseBindingListener editTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the edit text's current contents as a String; nothing further happens when the
            // view model or its amount field is null.
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            com.fenlerel.messenger.viewmodel.QrCodeViewModel viewModel = ReceiptCodeBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                boolean viewModelText2JavaLangObjectNull = false;
                android.databinding.ObservableField<java.lang.String> viewModelText2 = null;

                // Fetches the field from this.viewModel on each edit rather than caching it, so a
                // model set later through setViewModel is used.
                viewModelText2 = viewModel.getAmount();

                viewModelText2JavaLangObjectNull = (viewModelText2) != (null);
                if (viewModelText2JavaLangObjectNull) {
                    viewModelText2.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ReceiptCodeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the three views without ID entries plus the three ID entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ReceiptCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.view.View) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            );
        // initialize components
        this.button.setTag(null);
        this.editText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full rebind, which installs the text watchers and fills the edit text.
        invalidateAll();
    }
}
