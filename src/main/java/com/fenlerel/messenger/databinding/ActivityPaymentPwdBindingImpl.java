/*
 * Binds the payment-password screen's three password fields two ways to observable strings on
 * PaymentPasswordViewModel, and toggles their visibility from a check box. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates just the views whose bits are set. Each edit text gets a text
 * watcher whose listener writes the typed text back into its field; that fires onFieldChange, sets
 * the field's bit and rebinds the same text. Registration slots 0 to 3 tie the three fields and
 * the view model to those bits, so updateRegistration calls must keep the same slot numbers that
 * onFieldChange dispatches on.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.PaymentPwdActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel;

public class ActivityPaymentPwdBindingImpl extends ActivityPaymentPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views with no binding expression their slots 4 to 10 in the bindings array. Slot 0
        // is the root, and slots 1 to 3 are filled from the layout tags of the three bound edit
        // texts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include2, 4);
        sViewsWithIds.put(R.id.tv_payment_bind_email, 5);
        sViewsWithIds.put(R.id.textView44, 6);
        sViewsWithIds.put(R.id.textView48, 7);
        sViewsWithIds.put(R.id.textView50, 8);
        sViewsWithIds.put(R.id.cb_payment_show, 9);
        sViewsWithIds.put(R.id.btn_payment_sure, 10);
    }
    /**
     * The root ConstraintLayout, held only so its mapping tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
        // Re-binds the password visibility when the check box changes
        private InverseBindingListener checkedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Locks on the binding because executeBindings reads and clears mDirtyFlags under
                // the same monitor. Bit 0x20 makes the next pass reread checkBox.isChecked() and
                // reapply visibility to all three fields.
                synchronized (ActivityPaymentPwdBindingImpl.this) {
                    mDirtyFlags |= 0x20L;
                }
                requestRebind();
            }
        };
        /**
         * Writes the first edit text's contents into the view model's confirm field, and that set
         * fires onChangeFieldTwo through registration slot 1. With no view model, or a null field,
         * the typed text is dropped.
         */
        private InverseBindingListener firstInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.confirmPaymentPwd2
                java.lang.String passwordInputText = TextViewBindingAdapter.getTextString(passwordInput);
                PaymentPasswordViewModel viewModel = ActivityPaymentPwdBindingImpl.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<java.lang.String> viewModelConfirmPaymentPwd2 = viewModel.getConfirmPaymentPwd();
                    if (viewModelConfirmPaymentPwd2 != null) {
                        viewModelConfirmPaymentPwd2.set(passwordInputText);
                    }
                }
            }
        };
        /**
         * Same round trip for inputTwo and the login field, which is registered in slot 2 and
         * dirties bit 0x4.
         */
        private InverseBindingListener secondInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.loginPwd2
                java.lang.String inputTwoText = TextViewBindingAdapter.getTextString(inputTwo);
                PaymentPasswordViewModel viewModel = ActivityPaymentPwdBindingImpl.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<java.lang.String> viewModelLoginPwd2 = viewModel.getLoginPwd();
                    if (viewModelLoginPwd2 != null) {
                        viewModelLoginPwd2.set(inputTwoText);
                    }
                }
            }
        };
        /**
         * Same round trip for inputThree and the new payment field, which is registered in slot 0
         * and dirties bit 0x1.
         */
        private InverseBindingListener thirdInputListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.newPaymentPwd2
                java.lang.String inputThreeText = TextViewBindingAdapter.getTextString(inputThree);
                PaymentPasswordViewModel viewModel = ActivityPaymentPwdBindingImpl.this.mViewModel;
                if (viewModel != null) {
                    ObservableField<java.lang.String> viewModelNewPaymentPwd2 = viewModel.getNewPaymentPwd();
                    if (viewModelNewPaymentPwd2 != null) {
                        viewModelNewPaymentPwd2.set(inputThreeText);
                    }
                }
            }
        };


    /* flag mapping
        flag 0 (0x1L): viewModel.newPaymentPwd2
        flag 1 (0x2L): viewModel.confirmPaymentPwd2
        flag 2 (0x4L): viewModel.loginPwd2
        flag 3 (0x8L): viewModel
        flag 5 (0x20L): checkBox checked state
        flag 6 (0x40L): initial binding
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root for 11 views, filling slots from tags and from sViewsWithIds; the
     * private constructor then casts each slot to its view type.
     */
    public ActivityPaymentPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, matching registration slots 0 to 3. The cast list
        // must follow the base constructor's parameter order, so slot 10 becomes the button and
        // slot 3 the third edit text.
        super(bindingComponent, root, 4
            , (android.support.v7.widget.AppCompatButton) bindings[10]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[9]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.view.View) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views.
        this.passwordInput.setTag(null);
        this.inputTwo.setTag(null);
        this.inputThree.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the initial-binding bit 0x40. Every mask in
                // executeBindings includes that bit, so the next pass refreshes every view and
                // reinstalls the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was not taken.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((PaymentPwdActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((PaymentPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable PaymentPwdActivity Activity) {
        // Only stores the activity. No dirty bit is set and no rebind is requested, so no
        // expression here reads it.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable PaymentPasswordViewModel ViewModel) {
        // Moves slot 3 to the new view model and drops the old one's callbacks; a null argument
        // just unregisters. Bit 0x8 then makes the next pass refetch all three fields, because
        // each field mask includes 0x8.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 newPaymentPwd, 1
        // confirmPaymentPwd, 2 loginPwd, 3 the view model. Unknown slots return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldOne((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFieldTwo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFieldThree((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((PaymentPasswordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldOne(android.databinding.ObservableField<java.lang.String> FieldOne, int fieldId) {
        // Only fieldId 0 marks the field dirty; that is the whole-value change id that
        // ObservableField.set reports. Other property ids return false.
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
    private boolean onChangeFieldTwo(android.databinding.ObservableField<java.lang.String> FieldTwo, int fieldId) {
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
    private boolean onChangeFieldThree(android.databinding.ObservableField<java.lang.String> FieldThree, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(PaymentPasswordViewModel ViewModel, int fieldId) {
        // A whole-object notification from the view model sets 0x8, the same bit setViewModel
        // sets, so all three fields are refetched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the dirty bits under the lock. A change that arrives mid-pass then
        // sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentPasswordViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        java.lang.String viewModelNewPaymentPwd2Get = null;
        java.lang.String viewModelConfirmPaymentPwd2Get1 = null;
        boolean checkBoxChecked = false;
        java.lang.String viewModelLoginPwd2Get = null;
        android.databinding.ObservableField<java.lang.String> viewModelLoginPwd2 = null;
        android.databinding.ObservableField<java.lang.String> viewModelNewPaymentPwd2 = null;
        android.databinding.ObservableField<java.lang.String> viewModelConfirmPaymentPwd2 = null;

        // Reads the check box state only when it changed (0x20) or on a full pass (0x40).
        if ((dirtyFlags & 0x60L) != 0) {
            checkBoxChecked = checkBox.isChecked();
        }
        // 0x4f covers any field bit, the view model bit or a full pass. Each inner block
        // re-registers its field, so a replaced or null field stops notifying this binding.
        // Example: typing in inputTwo sets only 0x4, so only the 0x4c block runs, and inputTwo is
        // the only text reset.
        if ((dirtyFlags & 0x4fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModelNewPaymentPwd2 = viewModel.getNewPaymentPwd();
                }
                // When there is no view model, this registers null, which releases the field slot
                // 0 held before.
                updateRegistration(0, viewModelNewPaymentPwd2);

                if (viewModelNewPaymentPwd2 != null) {
                    viewModelNewPaymentPwd2Get = viewModelNewPaymentPwd2.get();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModelConfirmPaymentPwd2 = viewModel.getConfirmPaymentPwd();
                }
                updateRegistration(1, viewModelConfirmPaymentPwd2);

                if (viewModelConfirmPaymentPwd2 != null) {
                    viewModelConfirmPaymentPwd2Get1 = viewModelConfirmPaymentPwd2.get();
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                        viewModelLoginPwd2 = viewModel.getLoginPwd();
                }
                updateRegistration(2, viewModelLoginPwd2);

                if (viewModelLoginPwd2 != null) {
                    viewModelLoginPwd2Get = viewModelLoginPwd2.get();
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Installs listeners only on passes carrying 0x40. The check box gets no plain change
            // listener, only checkedListener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener)null, checkedListener);
            // Hands the project adapters a limit of 6 for the first field, 20 for inputTwo and 6
            // for inputThree. Each hint comes from a string resource, with 12 passed along.
            ViewBindingAdapters.setTextLimit(this.passwordInput, 6);
            ViewBindingAdapters.setHintText(this.passwordInput, passwordInput.getResources().getString(R.string.enter_payment_pwd_limit), 12);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstInputListener);
            ViewBindingAdapters.setTextLimit(this.inputTwo, 20);
            ViewBindingAdapters.setHintText(this.inputTwo, inputTwo.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            TextViewBindingAdapter.setTextWatcher(this.inputTwo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, secondInputListener);
            ViewBindingAdapters.setTextLimit(this.inputThree, 6);
            ViewBindingAdapters.setHintText(this.inputThree, inputThree.getResources().getString(R.string.enter_payment_pwd_limit), 12);
            TextViewBindingAdapter.setTextWatcher(this.inputThree, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, thirdInputListener);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // Pushes the confirm field's value into the first edit text; null is passed when the
            // view model or the field is absent.
            TextViewBindingAdapter.setText(this.passwordInput, viewModelConfirmPaymentPwd2Get1);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both fields limited to 6 use setPaymentVisible, while inputTwo uses
            // setPasswordVisible; all three follow the same check box state.
            ViewBindingAdapters.setPaymentVisible(this.passwordInput, checkBoxChecked);
            ViewBindingAdapters.setPasswordVisible(this.inputTwo, checkBoxChecked);
            ViewBindingAdapters.setPaymentVisible(this.inputThree, checkBoxChecked);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            TextViewBindingAdapter.setText(this.inputTwo, viewModelLoginPwd2Get);
        }
        // inputThree shows newPaymentPwd, and is refreshed only when bit 0x1, 0x8 or 0x40 is
        // present.
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.inputThree, viewModelNewPaymentPwd2Get);
        }
    }
}
