/*
 * Binds a form with a verification-code edit, two payment-password edits, a show checkbox and
 * cancel/next buttons to a PaymentPasswordViewModel. mapBindings collects the layout's views into
 * an 11-slot array, and the constructor hands that array to ForgetPaymentActivityBinding. Setters
 * and field-change callbacks OR bits into mDirtyFlags under the binding's lock and request a
 * rebind. executeBindings takes and clears those bits, then refreshes only the views they cover.
 * The inverse listeners work the other way, copying typed text into the view model's observable
 * fields, and the checkbox listener sets bit 0x20 so the password edits' visibility is recomputed.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.BR;
import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ForgetPaymentActivity;
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel;

public class ForgetPaymentBinding extends ForgetPaymentActivityBinding  {

    /**
     * There are no included layouts, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 5 are the tagged views
     * cleared with setTag(null) below, and slots 6 to 10 come from these ids, which is why
     * mapBindings is asked for 11 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        sViewsWithIds.put(R.id.include, 6);
        sViewsWithIds.put(R.id.textView52, 7);
        sViewsWithIds.put(R.id.textView54, 8);
        sViewsWithIds.put(R.id.textView55, 9);
        sViewsWithIds.put(R.id.cb_forget_payment_show, 10);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // The two payment password edits are the base's phone and account slots (2 and 3)
    private final android.support.v7.widget.AppCompatEditText paymentPwdEditText = phoneEditText;
    /**
     * Field initializers run after the superclass constructor returns, so both aliases already
     * hold the views stored by the base class when the constructor body below uses them.
     */
    private final android.support.v7.widget.AppCompatEditText paymentPwdAgainEditText = accountEditText;
    /**
     * Created lazily in executeBindings and reused on later rebinds; setValue points it at the
     * current view model.
     */
    private ForgetPaymentBinding.ForgetPaymentClickListener clickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this value with
     * 0x40.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view's tree and fills the 11-slot array described by
     * sViewsWithIds.
     */
    public ForgetPaymentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ForgetPaymentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 is the code field, 1 the new-password field and 2 the
        // confirm-password field (each an ObservableField<String>), and 3 is the view model.
        // onFieldChange switches on these ids.
        super(bindingComponent, root, 4
            , (android.support.v7.widget.AppCompatButton) bindings[4]
            , (android.support.v7.widget.AppCompatButton) bindings[5]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[10]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.view.View) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            );
        // The layout tags used by mapBindings to find these views are no longer needed, so they
        // are cleared.
        this.cancelButton.setTag(null);
        this.nextButton.setTag(null);
        this.codeEditText.setTag(null);
        this.paymentPwdEditText.setTag(null);
        this.paymentPwdAgainEditText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the binding for an inflated view can be looked
        // up from that view.
        setRootTag(root);
        // Schedules the first full bind; the views show no bound values until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x40 is part of every mask
                // tested in executeBindings, so a full rebind takes every branch, including the
                // one-time setup of hints, length limits and watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding stays pending until executeBindings takes the flags; any bit counts,
        // including 0x20 from the checkbox.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare. A value of the wrong type for a
        // known id fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((ForgetPaymentActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PaymentPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ForgetPaymentActivity Activity) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings here never reads mActivity.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable PaymentPasswordViewModel ViewModel) {
        // Moves the change listener from the previous view model to this one under local field 3,
        // so later whole-object notifications reach onChangeViewModel. Passing null just drops the
        // old registration.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in every view-model mask (0x49, 0x4a, 0x4c, 0x48), so a new view model
            // re-reads all three fields, the click target and the edit list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id given to updateRegistration. Returning true tells the
        // framework to schedule a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCodeField((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePwdField((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeConfirmField((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((PaymentPasswordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCodeField(android.databinding.ObservableField<java.lang.String> CodeField, int fieldId) {
        // Only a whole-object change marks the field dirty; a notification for any other property
        // id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePwdField(android.databinding.ObservableField<java.lang.String> PwdField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmField(android.databinding.ObservableField<java.lang.String> ConfirmField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PaymentPasswordViewModel ViewModel, int fieldId) {
        // Setting bit 0x8 here has the same effect as a new view model: every field it exposes is
        // fetched again.
        if (fieldId == BR._all) {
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
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCode2Get = null;
        java.lang.String viewModelConfirmPaymentPwd2Get = null;
        java.lang.String viewModelNewPaymentPwd2Get = null;
        android.databinding.ObservableField<java.lang.String> ViewModelCode2 = null;
        java.util.List<java.lang.ref.WeakReference<android.widget.EditText>> viewModelArrayEditText7 = null;
        android.databinding.ObservableField<java.lang.String> ViewModelConfirmPaymentPwd2 = null;
        boolean agreeCheckBoxIsChecked = false;
        android.databinding.ObservableField<java.lang.String> ViewModelNewPaymentPwd2 = null;
        com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel viewModel = mViewModel;
        ForgetPaymentBinding.ForgetPaymentClickListener viewModelClickBack = null;

        // 0x20: checkbox state changed, 0x40: full rebind
        if ((dirtyFlags & 0x60L) != 0) {
            // The checkbox itself is the source of this value, so its current state is read from
            // the view, not from the view model.
            agreeCheckBoxIsChecked = this.agreeCheckBox.isChecked();
        }
        // 0x4f is the union of 0x40 and the view-model-related bits; when none of them is set, the
        // fields are not touched.
        if ((dirtyFlags & 0x4fL) != 0) {
            // 0x49 covers a full rebind, a new view model or a code-field change. For example, if
            // only the code field fired, the flags are 0x1, so just this block runs and the two
            // password blocks are skipped.
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code2
                    ViewModelCode2 = viewModel.getCode();
                }
                // Re-subscribes local field 0 to the field object now returned. With a null view
                // model the call receives null, the old subscription is dropped and the text stays
                // null.
                updateRegistration(0, ViewModelCode2);
                if (ViewModelCode2 != null) {
                    // read viewModel.code2.get()
                    viewModelCode2Get = ViewModelCode2.get();
                }
            }
            // 0x4a covers a full rebind, a new view model or a change to local field 1.
            if ((dirtyFlags & 0x4aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.newPaymentPwd2
                    ViewModelNewPaymentPwd2 = viewModel.getNewPaymentPwd();
                }
                updateRegistration(1, ViewModelNewPaymentPwd2);
                if (ViewModelNewPaymentPwd2 != null) {
                    // read viewModel.newPaymentPwd2.get()
                    viewModelNewPaymentPwd2Get = ViewModelNewPaymentPwd2.get();
                }
            }
            // 0x4c covers a full rebind, a new view model or a change to local field 2.
            if ((dirtyFlags & 0x4cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.confirmPaymentPwd2
                    ViewModelConfirmPaymentPwd2 = viewModel.getConfirmPaymentPwd();
                }
                updateRegistration(2, ViewModelConfirmPaymentPwd2);
                if (ViewModelConfirmPaymentPwd2 != null) {
                    // read viewModel.confirmPaymentPwd2.get()
                    viewModelConfirmPaymentPwd2Get = ViewModelConfirmPaymentPwd2.get();
                }
            }
            // With a null view model both values stay null, so the cancel button below loses its
            // listener.
            if ((dirtyFlags & 0x48L) != 0 && viewModel != null) {
                // setValue returns the listener itself because viewModel is non-null here; the
                // same instance is reused on every rebind.
                viewModelClickBack = (((clickListener == null) ? (clickListener = new com.fenlerel.messenger.databinding.ForgetPaymentBinding.ForgetPaymentClickListener()) : clickListener).setValue(viewModel));
                viewModelArrayEditText7 = viewModel.getArrayEditText();
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.cancelButton.setOnClickListener(viewModelClickBack);
            com.fenlerel.messenger.util.ViewBindingAdapters.setMaxTextLength(this.nextButton, 0, viewModelArrayEditText7);
        }
        // Setup that never depends on the view model, so it runs only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            // Attaches showPwdWatcher as the checkbox's inverse listener; that listener is what
            // sets bit 0x20 when the box is toggled.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, showPwdWatcher);
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.codeEditText, this.codeEditText.getResources().getString(R.string.enter_code), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
            // Both password edits get the same length limit of 6 and the same hint resource.
            com.fenlerel.messenger.util.ViewBindingAdapters.setTextLimit(this.paymentPwdEditText, 6);
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.paymentPwdEditText, this.paymentPwdEditText.getResources().getString(R.string.enter_payment_pwd_limit), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.paymentPwdEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPwdWatcher);
            com.fenlerel.messenger.util.ViewBindingAdapters.setTextLimit(this.paymentPwdAgainEditText, 6);
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.paymentPwdAgainEditText, this.paymentPwdAgainEditText.getResources().getString(R.string.enter_payment_pwd_limit), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.paymentPwdAgainEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPwdWatcher);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so text
            // flowing back from the inverse watchers does not reset the cursor or loop.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.codeEditText, viewModelCode2Get);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paymentPwdEditText, viewModelConfirmPaymentPwd2Get);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Runs on a full rebind or after a toggle (0x60), so both password edits follow the
            // checkbox state read above.
            com.fenlerel.messenger.util.ViewBindingAdapters.setPaymentVisible(this.paymentPwdEditText, agreeCheckBoxIsChecked);
            com.fenlerel.messenger.util.ViewBindingAdapters.setPaymentVisible(this.paymentPwdAgainEditText, agreeCheckBoxIsChecked);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.paymentPwdAgainEditText, viewModelNewPaymentPwd2Get);
        }
    }
    // Inverse binding listeners
    private android.databinding.InverseBindingListener showPwdWatcher
    = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // Locks the outer binding, the same monitor that its setters and executeBindings use
            // for mDirtyFlags.
            synchronized(ForgetPaymentBinding.this) {
                mDirtyFlags |= 0x20L;
            }
            requestRebind();
        }
    };
    private android.databinding.InverseBindingListener codeWatcher
    = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // writes the edited text back to viewModel.code2
            java.lang.String viewModelCode2Get = android.databinding.adapters.TextViewBindingAdapter.getTextString(codeEditText);
            // Read once into a local, so a concurrent setViewModel cannot swap it between the null
            // check and its use.
            com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // With a null view model or a null field, the typed text is simply not stored.
                android.databinding.ObservableField<java.lang.String> viewModelCode2 = viewModel.getCode();
                if (viewModelCode2 != null) {
                    viewModelCode2.set(viewModelCode2Get);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener newPwdWatcher
    = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // writes the edited text back to viewModel.confirmPaymentPwd2
            java.lang.String viewModelConfirmPaymentPwd2Get = android.databinding.adapters.TextViewBindingAdapter.getTextString(paymentPwdEditText);
            com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelConfirmPaymentPwd2 = viewModel.getConfirmPaymentPwd();
                if (viewModelConfirmPaymentPwd2 != null) {
                    viewModelConfirmPaymentPwd2.set(viewModelConfirmPaymentPwd2Get);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener confirmPwdWatcher
    = new android.databinding.InverseBindingListener(){

        @Override
        public void onChange() {
            // writes the edited text back to viewModel.newPaymentPwd2
            java.lang.String viewModelNewPaymentPwd2Get = android.databinding.adapters.TextViewBindingAdapter.getTextString(paymentPwdAgainEditText);
            com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelNewPaymentPwd2 = viewModel.getNewPaymentPwd();
                if (viewModelNewPaymentPwd2 != null) {
                    viewModelNewPaymentPwd2.set(viewModelNewPaymentPwd2Get);
                }
            }
        }
    };
    /**
     * Routes clicks on the cancel button to the view model held in value.
     */
    public static class ForgetPaymentClickListener implements android.view.View.OnClickListener{
        private PaymentPasswordViewModel value;
        public ForgetPaymentBinding.ForgetPaymentClickListener setValue(PaymentPasswordViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener, rather
            // than one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The clicked view is passed to queryPaymentStatus unchanged.
            this.value.queryPaymentStatus(view);
        }
    }
}
