/*
 * Data-binding implementation that keeps a code input, the title text and a resend button in step
 * with an AccountViewModel2. Setting the view model observes it in slot 3 and schedules a pass.
 * executeBindings reads getCode, getEmail and getCountDown, registers each field in slots 0–2 and
 * recomputes only the views whose bits are set. From the countdown value, a pass adds branch bits
 * to its local copy of the flags, so the resend label with a count is built only when needed. Text
 * typed into the code input flows back through editTextAttrChanged into getCode.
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
import com.fenlerel.messenger.ui.activity.VerifyEmailActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

import java.util.List;

/**
 * Binds codeInput two-way to getCode(), shows the email in titleText, and drives the resend
 * button's label and enabled state from countDown3.
 */
public class VerifyEmailBindingImpl extends VerifyEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views without binding expressions are found by id into slots 5–9; the constructor
        // turns them into dividerView, emailText, hintText, cancelButton and nextButton.
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.textView82, 6);
        sViewsWithIds.put(R.id.textView83, 7);
        sViewsWithIds.put(R.id.button12, 8);
        sViewsWithIds.put(R.id.button13, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mRoot;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        // Copies the input's current text into getCode(); nothing is stored when the model or its
        // code field is null.
        @Override
        public void onChange() {
            // viewModel.getCode().set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            // viewModel.getCode()
            ObservableField<String> viewModelCode3 = null;
            // viewModel
            AccountViewModel2 viewModel = VerifyEmailBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModelCode3 = viewModel.getCode();
                if (viewModelCode3 != null) {
                    viewModelCode3.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.getCode()
        0x2L: viewModel.getEmail()
        0x4L: viewModel.getCountDown()
        0x8L: viewModel
        0x20L: invalidateAll
        0x80L | 0x200L: countdown above 1, 0x40L | 0x100L: otherwise
    flag mapping end*/

    public VerifyEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 the root, 1–4 the tagged views, 5–9 the id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VerifyEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches observer slots 0–3 (code, email, countdown, model);
        // bindings[1] becomes titleText and bindings[6] becomes emailText.
        super(bindingComponent, root, 4
            , (AppCompatButton) bindings[3]
            , (AppCompatButton) bindings[4]
            , (AppCompatButton) bindings[8]
            , (AppCompatButton) bindings[9]
            , (AppCompatEditText) bindings[2]
            , (View) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            );
        // Mapping tags are cleared on the tagged views and the root; the id-mapped views are not
        // touched.
        this.submitButton.setTag(null);
        this.resendButton.setTag(null);
        this.codeInput.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is inside every mask the pass tests, so a full invalidation recomputes all
                // values and reinstalls the hint and text watcher.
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
            setActivity((VerifyEmailActivity) variable);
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
    public void setActivity(@Nullable VerifyEmailActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel2 ViewModel) {
        // Shifts observer slot 3 to the new model so a replaced model stops triggering passes.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown slots return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCode3((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail2((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCountDown3((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModel((AccountViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCode3(ObservableField<String> ViewModelCode3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail2(ObservableField<String> ViewModelEmail2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountDown3(ObservableField<Integer> ViewModelCountDown3, int fieldId) {
        // A set on the countdown field marks 0x4, which re-evaluates the resend label and enabled
        // state on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AccountViewModel2 ViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; bits set during the pass wait for the next one.
            mDirtyFlags = 0;
        }
        //         viewModel
        AccountViewModel2 viewModel = this.viewModel;
        //         viewModel.getCountDown()
        ObservableField<Integer> viewModelCountDown3 = null;
        //         viewModel.getArrayEditText()
        List viewModelArrayEditText8 = null;
        //         viewModel.getEmail()
        ObservableField<String> viewModelEmail2 = null;
        //         viewModel.getCode()
        ObservableField<String> viewModelCode3 = null;
        //         viewModel.getEmail().get()
        String viewModelEmail2Get = null;
        //         viewModel.getCountDown().get()
        Integer viewModelCountDown3Get = null;
        // Holds the label with the count in brackets, built only when the countdown exceeds 1.
        String androidResourcesViewResendButtonResourcesGetStringReconfirmGetResourcesGetStringReconfirmLReconfirmL = null;
        //         viewModel.getCode().get()
        String viewModelCode3Get = null;
        String resendButtonAndroidStringReconfirmAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3GetString = null;
        String resendButtonText = null;
        //         ViewDataBinding.safeUnbox(viewModel.getCountDown().get())
        int viewModelCountDown3GetAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3Get = 0;
        // Both start false and are assigned only under mask 0x2c; every setter that reads them is
        // guarded by the same mask.
        boolean viewModelCountDown3GetGreaterThan1 = false;
        boolean viewModelCountDown3GetLessThanEqual1 = false;
        String androidResourcesViewTitleTextViewResourcesGetStringEmail = null;

        // 0x2f covers code, email, countdown, model and full invalidation; with none set, all
        // model reads are skipped.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 means code, model or full invalidation, so an email-only change skips this
            // read.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCode()
                        viewModelCode3 = viewModel.getCode();
                    }
                    // Registering even a null field re-points slot 0 at the current model's code
                    // field and drops the old one.
                    updateRegistration(0, viewModelCode3);


                    if (viewModelCode3 != null) {
                        // read viewModel.getCode().get()
                        viewModelCode3Get = viewModelCode3.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEmail()
                        viewModelEmail2 = viewModel.getEmail();
                    }
                    updateRegistration(1, viewModelEmail2);


                    if (viewModelEmail2 != null) {
                        // read viewModel.getEmail().get()
                        viewModelEmail2Get = viewModelEmail2.get();
                    }


                    // read android.view.View.getResources().getString(R.string.email)
                    androidResourcesViewTitleTextViewResourcesGetStringEmail = titleText.getResources().getString(R.string.email);
                    // Builds "<email string> : <email>"; a null email is concatenated as the text
                    // null.
                    androidResourcesViewTitleTextViewResourcesGetStringEmail = (androidResourcesViewTitleTextViewResourcesGetStringEmail) + (" : ") + (viewModelEmail2Get);
            }
            // 0x2c means countdown, model or full invalidation.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCountDown()
                        viewModelCountDown3 = viewModel.getCountDown();
                    }
                    updateRegistration(2, viewModelCountDown3);


                    if (viewModelCountDown3 != null) {
                        // read viewModel.getCountDown().get()
                        viewModelCountDown3Get = viewModelCountDown3.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.getCountDown().get())
                    viewModelCountDown3GetAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3Get = ViewDataBinding.safeUnbox(viewModelCountDown3Get);
                    // read ViewDataBinding.safeUnbox(viewModel.getCountDown().get()) > 1
                    viewModelCountDown3GetGreaterThan1 = !((viewModelCountDown3GetAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3Get) <= (1));
                // The branch bits added here exist only in the local copy, never in mDirtyFlags,
                // so they steer this pass alone.
                if((dirtyFlags & 0x2cL) != 0) {
                    // For a countdown of 5, safeUnbox gives 5 and 5 <= 1 is false, so 0x80 and
                    // 0x200 are added. A null countdown unboxes to 0 and takes the else branch
                    // with 0x40 and 0x100.
                    if(viewModelCountDown3GetGreaterThan1) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // The inverse drives the enabled state, so the button is enabled only at 1 or
                // below, including a null countdown.
                viewModelCountDown3GetLessThanEqual1 = !viewModelCountDown3GetGreaterThan1;
            }
            // The edit-text list is re-read only on model change or full invalidation and is not
            // registered, so changes to it alone start no pass.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getArrayEditText()
                        viewModelArrayEditText8 = viewModel.getArrayEditText();
                    }
            }
        }
        // Runs only on the above-1 branch; for a countdown of 5 the label is the reconfirm string
        // followed by "(5)".
        if ((dirtyFlags & 0x80L) != 0) {

            // read android.view.View.getResources().getString(R.string.reconfirm) + ("(")
            resendButtonAndroidStringReconfirmAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3GetString = (resendButton.getResources().getString(R.string.reconfirm))+("(");
            // read (android.view.View.getResources().getString(R.string.reconfirm) + ("(")) + (viewModel.getCountDown().get())
            resendButtonAndroidStringReconfirmAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3GetString = (resendButtonAndroidStringReconfirmAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3GetString) + (viewModelCountDown3Get);
            androidResourcesViewResendButtonResourcesGetStringReconfirmGetResourcesGetStringReconfirmLReconfirmL = (resendButtonAndroidStringReconfirmAndroidDatabindingDataBinderSafeUnboxViewModelCountDown3GetString)+(")");
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // At 1 or below the label falls back to the bare reconfirm string, so a countdown of 1
            // shows no number.
            resendButtonText = viewModelCountDown3GetGreaterThan1 ? androidResourcesViewResendButtonResourcesGetStringReconfirmGetResourcesGetStringReconfirmLReconfirmL : resendButton.getResources().getString(R.string.reconfirm);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // submitButton gets the list through the app's setMaxTextLength adapter; it is null
            // when the model is null.
            ViewBindingAdapters.setMaxTextLength(this.submitButton, 0, viewModelArrayEditText8);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The enabled state and the label share one mask, so each countdown change updates
            // both together.
            this.resendButton.setEnabled(viewModelCountDown3GetLessThanEqual1);
            TextViewBindingAdapter.setText(this.resendButton, resendButtonText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // TextViewBindingAdapter.setText skips unchanged text, so the watcher's write-back
            // does not start an edit loop.
            TextViewBindingAdapter.setText(this.codeInput, viewModelCode3Get);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The hint is applied only on full invalidation; later passes leave it alone.
            ViewBindingAdapters.setHintText(this.codeInput, codeInput.getResources().getString(R.string.enter_code), 12);
            // The two-way listener is attached once, on the constructor's full invalidation.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextAttrChanged);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The composed email line goes to titleText; emailText is an id-mapped view and gets
            // no binding here.
            TextViewBindingAdapter.setText(this.titleText, androidResourcesViewTitleTextViewResourcesGetStringEmail);
        }
    }
}
