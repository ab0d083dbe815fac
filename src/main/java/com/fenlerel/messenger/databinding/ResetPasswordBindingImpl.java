/*
 * Binds two password edit texts two-way to the string fields getConfirmPwd() and getNewPwd() of an
 * AccountViewModel2, and drives their password visibility from the show-password check box. Field
 * changes, a new view model and check box toggles each set a bit in mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears the bits, re-reads only what they select and writes
 * it into the views. A full rebind also attaches the listeners, text limits and hints, which
 * ordinary rebinds leave in place. The check box state lives only in the view and is read from it
 * during the pass.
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

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ResetPasswordActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

import java.util.List;

/**
 * Dirty bits: 0x1 for getConfirmPwd(), 0x2 for getNewPwd(), 0x4 for the view model, 0x10 for the
 * check box state and 0x20 for a full rebind.
 */
public class ResetPasswordBindingImpl extends ResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go to indices 4 to 7 of the 8-slot array. Indices 0 to 3 hold the root
        // layout, the two edits and the submit button, as the constructor's casts show.
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.textView73, 5);
        sViewsWithIds.put(R.id.textView74, 6);
        sViewsWithIds.put(R.id.cb_reset_pwd_show, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    // rebinds when the show-password check box changes
    private InverseBindingListener firstTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Locks the outer binding, the same monitor every other flag update uses. Locking the
            // anonymous listener would not exclude those updates.
            synchronized (ResetPasswordBindingImpl.this) {
                mDirtyFlags |= 0x10L;
            }
            requestRebind();
        }
    };
    private InverseBindingListener secondTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Writes newPasswordEdit's text into getConfirmPwd(), the same field that slot 0
            // shows in newPasswordEdit. The write is dropped when the model or the field is null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordEdit);
            // localize variables for thread safety
            // viewModel.getConfirmPwd()
            ObservableField<String> viewModelConfirmPwd2 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AccountViewModel2 viewModel = mViewModel;
            // viewModel.getConfirmPwd() != null
            boolean viewModelConfirmPwd2JavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPwd2 = viewModel.getConfirmPwd();

                viewModelConfirmPwd2JavaLangObjectNull = (viewModelConfirmPwd2) != (null);
                if (viewModelConfirmPwd2JavaLangObjectNull) {




                    // set() fires slot 0 and marks 0x1. The next pass writes the same text back
                    // into newPasswordEdit, and the text adapter skips it when unchanged.
                    viewModelConfirmPwd2.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener thirdTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Writes confirmPasswordEdit's text into getNewPwd(), the same field that slot 1
            // shows in confirmPasswordEdit. The write is dropped when the model or the field is
            // null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            // localize variables for thread safety
            // viewModel
            AccountViewModel2 viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNewPwd() != null
            boolean viewModelNewPwd2JavaLangObjectNull = false;
            // viewModel.getNewPwd()
            ObservableField<String> viewModelNewPwd2 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPwd2 = viewModel.getNewPwd();

                viewModelNewPwd2JavaLangObjectNull = (viewModelNewPwd2) != (null);
                if (viewModelNewPwd2JavaLangObjectNull) {




                    // set() fires slot 1 and marks 0x2, and the next pass writes the text back
                    // into confirmPasswordEdit.
                    viewModelNewPwd2.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts all ones. invalidateAll narrows it to 0x20, which passes every mask in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of views mapBindings collects, separate from the 3 observable slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 is getConfirmPwd(), 1 is getNewPwd() and 2 is the view model.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[7]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.view.View) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tags that marked these views for mapBindings.
        this.submitButton.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.confirmPasswordEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags; 0x20 alone runs every block, including listener and limit
                // setup.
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
        // Unknown ids return false and the value is ignored.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ResetPasswordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ResetPasswordActivity Activity) {
        // Only stored: no bit is set and executeBindings never reads the activity.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 ViewModel) {
        // Moves slot-2 observation to the new model. Bit 0x4 is in 0x25, 0x26 and 0x24, so the
        // next pass re-reads both fields and the edit text list.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds getConfirmPwd() and slot 1 holds getNewPwd(), as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onViewModelChanged((AccountViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * set() on getConfirmPwd() reports fieldId 0, which marks 0x1. Other ids return false and
     * cause no rebind.
     */
    private boolean onFirstFieldChanged(ObservableField<String> First, int fieldId) {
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
    private boolean onSecondFieldChanged(ObservableField<String> Second, int fieldId) {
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
    /**
     * Only a whole-object change marks 0x4. Other property ids return false.
     */
    private boolean onViewModelChanged(AccountViewModel2 ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under one lock, so a toggle or field change during the pass sets new
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mViewModel
        AccountViewModel2 viewModel = mViewModel;
        // viewModel.getNewPwd()
        android.databinding.ObservableField<java.lang.String> viewModelSecond = null;
        // viewModel.getConfirmPwd().get()
        java.lang.String viewModelSecondGet = null;
        // viewModel.getNewPwd().get()
        java.lang.String viewModelFirstGet = null;
        // viewModel.getArrayEditText()
        List viewModelArrayEditText8 = null;
        // viewModel.getConfirmPwd()
        android.databinding.ObservableField<java.lang.String> viewModelFirst = null;
        // cb_reset_pwd_show.isChecked()
        boolean cbResetPwdShowIsChecked = false;

        // 0x27 = 0x20 | 0x4 | 0x2 | 0x1. The check box bit 0x10 lies outside it, so a toggle reads
        // no model field.
        if ((dirtyFlags & 0x27L) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                        // read viewModel.getConfirmPwd()
                        viewModelFirst = (viewModel != null) ? viewModel.getConfirmPwd() : null;
                    updateRegistration(0, viewModelFirst);


                if (viewModelFirst != null) {
                    // read viewModel.getConfirmPwd().get()
                    viewModelSecondGet = viewModelFirst.get();
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {
                        // read viewModel.getNewPwd()
                        viewModelSecond = (viewModel != null) ? viewModel.getNewPwd() : null;
                    updateRegistration(1, viewModelSecond);


                if (viewModelSecond != null) {
                    // read viewModel.getNewPwd().get()
                    viewModelFirstGet = viewModelSecond.get();
                }
            }
            // getArrayEditText() is not registered as observable. A new list is only picked up
            // when the view model bit or the full-rebind bit is set.
            if ((dirtyFlags & 0x24L) != 0) {

                        // read viewModel.getArrayEditText()
                        viewModelArrayEditText8 = (viewModel != null) ? viewModel.getArrayEditText() : null;
            }
        }
        // Set by a full rebind or a toggle. isChecked() is read from the view itself, so the first
        // pass also picks up the check box's starting state.
        if ((dirtyFlags & 0x30L) != 0) {
                // read cb_reset_pwd_show.isChecked()
                cbResetPwdShowIsChecked = showPasswordCheck.isChecked();
        }
        // Passes the list read above, which is null when there is no view model.
        if ((dirtyFlags & 0x24L) != 0) {

            ViewBindingAdapters.setMaxTextLength(this.submitButton, 20, viewModelArrayEditText8);
        }
        // Runs on a full rebind only. It wires the check box to firstTextWatcher and gives both
        // edits the same limit, hint and inverse text listener, using the values 20 and 12 as
        // passed.
        if ((dirtyFlags & 0x20L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.showPasswordCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, firstTextWatcher);
            ViewBindingAdapters.setTextLimit(this.newPasswordEdit, 20);
            ViewBindingAdapters.setHintText(this.newPasswordEdit, this.newPasswordEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , secondTextWatcher);
            ViewBindingAdapters.setTextLimit(this.confirmPasswordEdit, 20);
            ViewBindingAdapters.setHintText(this.confirmPasswordEdit, this.confirmPasswordEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , thirdTextWatcher);
        }
        // newPasswordEdit shows getConfirmPwd()'s value, under the same mask 0x25 that read it.
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.newPasswordEdit, viewModelSecondGet);
        }
        // Example: a toggle leaves dirtyFlags at 0x10. 0x10 & 0x27 is 0, so no field is read,
        // while 0x10 & 0x30 is nonzero, so both edits get the new visibility. The setText blocks
        // (0x25, 0x26) are skipped, leaving typed text untouched.
        if ((dirtyFlags & 0x30L) != 0) {
                ViewBindingAdapters.setPasswordVisible(this.newPasswordEdit, cbResetPwdShowIsChecked);
                ViewBindingAdapters.setPasswordVisible(this.confirmPasswordEdit, cbResetPwdShowIsChecked);
        }
        // confirmPasswordEdit shows getNewPwd()'s value, under the same mask 0x26 that read it.
        if ((dirtyFlags & 0x26L) != 0) {

            TextViewBindingAdapter.setText(this.confirmPasswordEdit, viewModelFirstGet);
        }
    }

}
