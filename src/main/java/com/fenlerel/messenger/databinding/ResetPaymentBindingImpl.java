/*
 * Two-way binds the reset-payment screen's four password edit fields and a show-password checkbox
 * to a PaymentPasswordViewModel. Inverse listeners copy typed text into the view model's
 * ObservableFields. Change notifications from those fields and from the view model set bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears the bits, then touches
 * only the views whose bits are set: 0x1 to 0x8 are the four text fields, 0x10 the view model,
 * 0x40 the checkbox and 0x80 a full pass. Listeners, length limits and hints are installed only on
 * a full pass, which the constructor's invalidateAll schedules.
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
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ResetPaymentActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel;

import java.util.List;

public class ResetPaymentBindingImpl extends ResetPaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids without binding expressions to slots 6 to 12 of the array that mapBindings
        // fills. Slots 0 to 5 hold the root and the five views with binding expressions, which are
        // found by their binding tags; the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include3, 6);
        sViewsWithIds.put(R.id.textView37, 7);
        sViewsWithIds.put(R.id.textView38, 8);
        sViewsWithIds.put(R.id.textView51, 9);
        sViewsWithIds.put(R.id.textView53, 10);
        sViewsWithIds.put(R.id.cb_reset_payment_show, 11);
        sViewsWithIds.put(R.id.tv_reset_payment_forget, 12);
    }

    /**
     * Root ConstraintLayout from slot 0. In this class it is used only to clear its binding tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // 显示密码勾选变化时重新绑定
    private InverseBindingListener checkedListener =
         new InverseBindingListener() {
             @Override
             public void onChange() {
                 synchronized (ResetPaymentBindingImpl.this) {
                     // Bit 0x40 makes the next executeBindings re-read the checkbox and reapply
                     // the visibility adapters to all four edit fields. Field text is not
                     // rewritten, because 0x40 is outside the 0x9f mask.
                     mDirtyFlags |= 0x40L;
                 }
                 requestRebind();
             }
         };
    /**
     * Copies firstEdit's text into the view model's confirm-payment field whenever the text
     * changes. If the view model or that field is null, the text is dropped. Setting the field
     * fires its change notification, which returns as bit 0x4 and rewrites firstEdit on the next
     * pass.
     */
    private InverseBindingListener pwdTextWatcher =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    final java.lang.String textValue = TextViewBindingAdapter.getTextString(firstEdit);

                    PaymentPasswordViewModel viewModel = ResetPaymentBindingImpl.this.viewModel;
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        ObservableField<String> viewModelConfirmPaymentPwd2 = viewModel.getConfirmPaymentPwd();
                        boolean viewModelConfirmPaymentPwd2JavaLangObjectNull = false;

                        viewModelConfirmPaymentPwd2JavaLangObjectNull = (viewModelConfirmPaymentPwd2) != (null);
                        if (viewModelConfirmPaymentPwd2JavaLangObjectNull) {



                                viewModelConfirmPaymentPwd2.set(((java.lang.String) (textValue)));
                        }
                    }
                }
            };

    //登录密码
    private InverseBindingListener accountTextWatcher =
            new InverseBindingListener() {
                // Same pattern for secondEdit, writing into getLoginPwd(). Its field change
                // returns as bit 0x8.
                @Override
                public void onChange() {
                    final java.lang.String textValue = TextViewBindingAdapter.getTextString(secondEdit);

                    PaymentPasswordViewModel viewModel = ResetPaymentBindingImpl.this.viewModel;
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        ObservableField<String> viewModelLoginPwd2 = viewModel.getLoginPwd();
                        boolean viewModelLoginPwd2JavaLangObjectNull = false;

                        viewModelLoginPwd2JavaLangObjectNull = (viewModelLoginPwd2) != (null);
                        if (viewModelLoginPwd2JavaLangObjectNull) {



                                viewModelLoginPwd2.set(((java.lang.String) (textValue)));
                        }
                    }
                }
            };
    //支付密码
    private InverseBindingListener confirmTextWatcher =
            new InverseBindingListener() {
                // Same pattern for thirdEdit, writing into getNewPaymentPwd(). Its field change
                // returns as bit 0x2.
                @Override
                public void onChange() {
                    final java.lang.String textValue = TextViewBindingAdapter.getTextString(thirdEdit);

                    PaymentPasswordViewModel viewModel = ResetPaymentBindingImpl.this.viewModel;
                    boolean viewModelJavaLangObjectNull = false;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        ObservableField<String> viewModelNewPaymentPwd2 = viewModel.getNewPaymentPwd();
                        boolean viewModelNewPaymentPwd2JavaLangObjectNull = false;

                        viewModelNewPaymentPwd2JavaLangObjectNull = (viewModelNewPaymentPwd2) != (null);
                        if (viewModelNewPaymentPwd2JavaLangObjectNull) {



                                viewModelNewPaymentPwd2.set(((java.lang.String) (textValue)));
                        }
                    }
                }

            };

    /**
     * Same pattern for fourthEdit, writing into getOldPaymentPwd(). Its field change returns as
     * bit 0x1.
     */
    private InverseBindingListener phoneTextWatcher =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    final java.lang.String textValue = TextViewBindingAdapter.getTextString(fourthEdit);

                    PaymentPasswordViewModel viewModel = ResetPaymentBindingImpl.this.viewModel;
                    boolean viewModelJavaLangObjectNull = false;


                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        ObservableField<String> viewModelOldPaymentPwd2 = viewModel.getOldPaymentPwd();
                        boolean viewModelOldPaymentPwd2JavaLangObjectNull = false;

                        viewModelOldPaymentPwd2JavaLangObjectNull = (viewModelOldPaymentPwd2) != (null);
                        if (viewModelOldPaymentPwd2JavaLangObjectNull) {


                                viewModelOldPaymentPwd2.set(((java.lang.String) (textValue)));
                        }
                    }
                }

            };
    /**
     * Bits of pending work, read and written only under synchronized(this). -1L marks everything
     * pending until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflation entry point. mapBindings walks root and fills a 13-slot array with the tagged
     * views (slots 0 to 5) and the id-mapped views (slots 6 to 12) before the private constructor
     * casts them.
     */
    public ResetPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 5 as the local field count, matching local ids 0 to 4 in onFieldChange. Each slot
     * goes to the superclass in its parameter order; for example, slot 11 is cast to the checkbox
     * type and slot 5 to the button type.
     */
    private ResetPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5

                , (AppCompatButton) bindings[5]
                , (AppCompatCheckBox) bindings[11]
                , (AppCompatEditText) bindings[4]
                , (AppCompatEditText) bindings[1]
                , (AppCompatEditText) bindings[3]
                , (AppCompatEditText) bindings[2]
                , (View) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[12]
                );
        // Clears the binding tags used during mapping. The root's tag is then set to refer to this
        // binding.
        this.submitButton.setTag(null);
        this.firstEdit.setTag(null);
        this.secondEdit.setTag(null);
        this.thirdEdit.setTag(null);
        this.fourthEdit.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which installs every listener and pushes the initial
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x80. This value alone therefore
                // redoes every read and write, and any narrower bits pending are no longer needed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. executeBindings clears all bits at once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id. Unknown ids return false. A value of the wrong class for
     * a known id fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ResetPaymentActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((PaymentPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the activity. No dirty bit or rebind follows, and executeBindings never reads
     * it.
     */
    @Override
    public void setActivity(@Nullable ResetPaymentActivity activity) {
        this.activity = activity;
    }
    /**
     * Registers the new view model as local field 4, so its own change notifications reach
     * onChangeViewModel; updateRegistration also drops the listener on the previous one. Bit 0x10
     * then drives every field branch in executeBindings to re-read the getters and re-register the
     * four ObservableFields (for example, 0x10 & 0x91 is non-zero).
     */
    @Override
    public void setViewModel(@Nullable PaymentPasswordViewModel viewModel) {
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Routes a change notification by the local id given to updateRegistration. Ids 0 to 3 are the
     * old, new, confirm and login password fields, and 4 is the view model. Returning true makes
     * the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                case 0:
                {
                    return onChangeField0((ObservableField<String>) object, fieldId);
                }
                case 1:
                {
                    return onChangeField1((ObservableField<String>) object, fieldId);
                }
                case 2:
                {
                    return onChangeField2((ObservableField<String>) object, fieldId);
                }
                case 3:
                {
                    return onChangeField3((ObservableField<String>) object, fieldId);
                }
                case 4:
                {
                    return onChangeViewModel((PaymentPasswordViewModel) object, fieldId);
                }
        }
        return false;
    }
    /**
     * Marks the old-payment field (bit 0x1) only for fieldId 0, the whole-object change that
     * ObservableField.set sends. Any other id returns false and causes no rebind. onChangeField1
     * to onChangeField3 do the same for bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeField0(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField1(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField2(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeField3(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the view model sets 0x10, the same bit setViewModel sets, so all
     * four fields and the edit-text list are re-read.
     */
    private boolean onChangeViewModel(PaymentPasswordViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in a fixed order: read the values for the set bits, then write them to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving during the pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List viewModelArrayEditText = null;
        boolean agreeCheckChecked = false;
        java.lang.String viewModelOldPaymentPwd2 = null;
        java.lang.String viewModelNewPaymentPwd2 = null;
        java.lang.String viewModelConfirmPaymentPwd2 = null;
        java.lang.String viewModelLoginPwd2 = null;

        PaymentPasswordViewModel viewModel = this.viewModel;
         // 0xc0 means a checkbox change (0x40) or a full pass (0x80), and the checkbox state is
         // read only then. With only 0x40 set, none of the text branches below run.
         long agreeCheckCheckedJavaLang = (dirtyFlags & 0xc0L);

        if (agreeCheckCheckedJavaLang != 0) {
            agreeCheckChecked = this.agreeCheck.isChecked();
        }

        // 0x9f combines the four field bits, the view-model bit and the full-pass bit, so 0x40
        // alone skips every view-model read.
        if ((dirtyFlags & 0x9fL) != 0) {


                // Each field branch masks its own bit together with 0x10 and 0x80. For example, a
                // change on the old-payment field gives 0x01 & 0x91 = 0x01, so only this branch
                // and the fourthEdit write run.
                if ((dirtyFlags & 0x91L) != 0) {
                    ObservableField<String> viewModelOldPaymentPwd2Field = null;
                    if (viewModel != null) {
                        // read viewModel.oldPaymentPwd2
                        viewModelOldPaymentPwd2Field = viewModel.getOldPaymentPwd();
                    }
                    // Re-registers local field 0 on whatever field object the view model now
                    // returns. With a null view model, null is passed, which drops the old
                    // listener, and the text stays null.
                    updateRegistration(0, viewModelOldPaymentPwd2Field);


                    if (viewModelOldPaymentPwd2Field != null) {
                        // read viewModel.oldPaymentPwd2.get()
                        viewModelOldPaymentPwd2 = viewModelOldPaymentPwd2Field.get();
                    }
                }
                if ((dirtyFlags & 0x92L) != 0) {
                    ObservableField<String> viewModelNewPaymentPwd2Field = null;

                    if (viewModel != null) {
                        // read viewModel.newPaymentPwd2
                        viewModelNewPaymentPwd2Field = viewModel.getNewPaymentPwd();
                    }
                    updateRegistration(1, viewModelNewPaymentPwd2Field);


                    if (viewModelNewPaymentPwd2Field != null) {
                        // read viewModel.newPaymentPwd2.get()
                        viewModelNewPaymentPwd2 = viewModelNewPaymentPwd2Field.get();
                    }
                }
                if ((dirtyFlags & 0x94L) != 0) {
                    ObservableField<String> viewModelConfirmPaymentPwd22 = null;

                    if (viewModel != null) {
                        // read viewModel.confirmPaymentPwd2
                        viewModelConfirmPaymentPwd22 = viewModel.getConfirmPaymentPwd();
                    }
                    updateRegistration(2, viewModelConfirmPaymentPwd22);


                    if (viewModelConfirmPaymentPwd22 != null) {
                        // read viewModel.confirmPaymentPwd2.get()
                        viewModelConfirmPaymentPwd2 = viewModelConfirmPaymentPwd22.get();
                    }
                }
                if ((dirtyFlags & 0x98L) != 0) {
                    ObservableField<String> viewModelLoginPwd2Field = null;

                    if (viewModel != null) {
                        // read viewModel.loginPwd2
                        viewModelLoginPwd2Field = viewModel.getLoginPwd();
                    }
                    updateRegistration(3, viewModelLoginPwd2Field);


                    if (viewModelLoginPwd2Field != null) {
                        // read viewModel.loginPwd2.get()
                        viewModelLoginPwd2 = viewModelLoginPwd2Field.get();
                    }
                }
                // The edit-text list is read only for a new view model or a full pass. It is then
                // passed, with the submit button and 0, to ViewBindingAdapters.setMaxTextLength.
                if ((dirtyFlags & 0x90L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ArrayEditText7
                        viewModelArrayEditText = viewModel.getArrayEditText();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x90L) != 0) {
            // api target 1

            ViewBindingAdapters.setMaxTextLength(this.submitButton, 0, viewModelArrayEditText);
        }
        // One-time setup on a full pass. The checkbox gets checkedListener. firstEdit and
        // thirdEdit get a limit of 6 and secondEdit a limit of 20 through setTextLimit, and those
        // three get a hint with 12. Each edit field gets its inverse text watcher; fourthEdit gets
        // only its watcher.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setListeners(this.agreeCheck, (CompoundButton.OnCheckedChangeListener) null, checkedListener);
            ViewBindingAdapters.setTextLimit(this.firstEdit,
                    6);
            ViewBindingAdapters.setHintText(this.firstEdit,
                    this.firstEdit.getResources().getString(R.string.enter_payment_pwd_limit),
                    12);
            TextViewBindingAdapter.setTextWatcher(firstEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, pwdTextWatcher);

            ViewBindingAdapters.setTextLimit(this.secondEdit,
                    20);
            ViewBindingAdapters.setHintText(this.secondEdit,
                    this.secondEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint),
                    12);
            TextViewBindingAdapter.setTextWatcher(secondEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, accountTextWatcher);

            ViewBindingAdapters.setTextLimit(this.thirdEdit,
                    6);
            ViewBindingAdapters.setHintText(this.thirdEdit,
                    this.thirdEdit.getResources().getString(R.string.enter_payment_pwd_limit),
                    12);
            TextViewBindingAdapter.setTextWatcher(thirdEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmTextWatcher);

            TextViewBindingAdapter.setTextWatcher(fourthEdit,
                    (TextViewBindingAdapter.BeforeTextChanged)null,
                    (TextViewBindingAdapter.OnTextChanged)null,
                    (TextViewBindingAdapter.AfterTextChanged)null,
                    phoneTextWatcher);
        }
        // Writes back in the same field-to-view pairing the inverse watchers use: confirm to
        // firstEdit, login to secondEdit, new to thirdEdit and old to fourthEdit.
        if ((dirtyFlags & 0x94L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.firstEdit, viewModelConfirmPaymentPwd2);
        }
        // firstEdit and thirdEdit go through setPaymentVisible, and secondEdit and fourthEdit
        // through setPasswordVisible, all with the same checked state.
        if (agreeCheckCheckedJavaLang != 0) {

            // api target 1

            ViewBindingAdapters.setPaymentVisible(this.firstEdit, agreeCheckChecked);
            ViewBindingAdapters.setPasswordVisible(this.secondEdit, agreeCheckChecked);
            ViewBindingAdapters.setPaymentVisible(this.thirdEdit, agreeCheckChecked);
            ViewBindingAdapters.setPasswordVisible(this.fourthEdit, agreeCheckChecked);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.secondEdit, viewModelLoginPwd2);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.thirdEdit, viewModelNewPaymentPwd2);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.fourthEdit, viewModelOldPaymentPwd2);
        }
    }
}
