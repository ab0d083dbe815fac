/*
 * Binds a forgotten-password form to a view model in both directions. executeBindings pushes the
 * view model's account and code strings into the two edit texts, enables the cancel button from
 * the account value and hands a list from the view model to a button adapter. accountListener and
 * codeListener copy user edits back into the same fields. Three observable slots feed
 * onFieldChange, which sets bits in mDirtyFlags under the lock, and each view section redraws only
 * when its mask shares a set bit. Hints, a length limit and the text watchers are applied only on
 * a full invalidation.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

import java.util.List;

public class ForgetPasswordActivityBindingImpl extends ForgetPasswordActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 and 2 the edit texts, 3 and 4 the buttons, and 5 to 8 the
        // views looked up by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.textView70, 6);
        sViewsWithIds.put(R.id.textView71, 7);
        sViewsWithIds.put(R.id.textView72, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener accountListener = new InverseBindingListener() {
        // Copies the account text into viewModel.getAccount(). With no view model or a null
        // field, the text is dropped.
        @Override
        public void onChange() {
            // viewModel.account4.set((java.lang.String) callbackArg_0)
            String accountValue = TextViewBindingAdapter.getTextString(accountEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AccountViewModel2 viewModel = ForgetPasswordActivityBindingImpl.this.viewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.account4 != null
                boolean viewModelAccount4JavaLangObjectNull = false;
                // viewModel.account4
                android.databinding.ObservableField<java.lang.String> viewModelAccount4 = null;
                // Looked up on each change, so after setViewModel swaps models the next edit lands
                // in the new model's field.
                viewModelAccount4 = viewModel.getAccount();
                viewModelAccount4JavaLangObjectNull = (viewModelAccount4) != (null);
                if (viewModelAccount4JavaLangObjectNull) {
                    // The account field is registered at slot 1, so this set runs
                    // onChangeViewModelCode. That sets 0x2 and rebinds the account section, which
                    // recomputes cancelButton's enabled state.
                    viewModelAccount4.set(((java.lang.String) (accountValue)));
                }
            }
        }
    };
    /**
     * Copies the code text into viewModel.getCode(), with the same null handling.
     */
    private InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // viewModel.code3.set((java.lang.String) callbackArg_0)
            String codeValue = TextViewBindingAdapter.getTextString(codeEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            AccountViewModel2 viewModel = ForgetPasswordActivityBindingImpl.this.viewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.code3 != null
                boolean viewModelCode3JavaLangObjectNull = false;
                // viewModel.code3
                android.databinding.ObservableField<java.lang.String> viewModelCode3 = null;
                // Looked up fresh on each change, like the account field above.
                viewModelCode3 = viewModel.getCode();
                viewModelCode3JavaLangObjectNull = (viewModelCode3) != (null);
                if (viewModelCode3JavaLangObjectNull) {
                    // The code field is registered at slot 0, so this set runs
                    // onChangeViewModelAccount and sets 0x1, which the 0x15 mask uses to rebind
                    // codeEditText.
                    viewModelCode3.set(((java.lang.String) (codeValue)));
                }
            }
        }
    };

    /**
     * Every bit stays set until the constructor's invalidateAll narrows the value to 0x10.
     */
    private long mDirtyFlags = -1;

    public ForgetPasswordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ForgetPasswordActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, one per case in onFieldChange.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.view.View) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            );
        // The views found by id, slots 5 to 8, carry no binding tag, so only the tagged views are
        // cleared here.
        this.cancelButton.setTag(null);
        this.nextButton.setTag(null);
        this.accountEditText.setTag(null);
        this.codeEditText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask in executeBindings (0x17, 0x15, 0x16, 0x14 and 0x10), so it
            // alone redraws everything.
            mDirtyFlags = 0x10L;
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
            setActivity((com.fenlerel.messenger.ui.activity.ForgetPasswordActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots follow the updateRegistration calls: 0 is the field from getCode, 1 the field
        // from getAccount and 2 the view model. fieldId 0 means the whole object changed; other
        // ids cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.AccountViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccount(android.databinding.ObservableField<java.lang.String> ViewModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(android.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.AccountViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.ForgetPasswordActivity Activity) {
        // Only stored: it sets no bit and executeBindings never reads it.
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.AccountViewModel2 ViewModel) {
        // Moves slot 2 to the new view model so its whole-object changes reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeGet = null;
        AccountViewModel2 viewModel = this.viewModel;
        List viewModelArrayEditText8 = null;
        java.lang.String viewModelAccountGet = null;
        boolean viewModelAccountGetViewModelGetJavaLangObjectNull = false;
        android.databinding.ObservableField<java.lang.String> viewModelCode = null;
        android.databinding.ObservableField<java.lang.String> viewModelAccount = null;

        // 0x17 covers slot bits 0x1, 0x2 and 0x4 plus the full-invalidation bit 0x10.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 is 0x1 | 0x4 | 0x10: the code field changed, the view model changed, or a full
            // pass.
            if ((dirtyFlags & 0x15L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    // Slot 0 is pointed at the current code field. With no view model it becomes
                    // null and the old field's listener is dropped.
                    updateRegistration(0, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet = viewModelCode.get();
                    }
            }
            // 0x16 is 0x2 | 0x4 | 0x10, for the account field.
            if ((dirtyFlags & 0x16L) != 0) {


                    if(viewModel != null) {
                        // read viewModel.account
                        viewModelAccount = viewModel.getAccount();
                    }
                    updateRegistration(1, viewModelAccount);


                    if (viewModelAccount != null) {
                        // read viewModel.account.get()
                        viewModelAccountGet = viewModelAccount.get();
                    }


                    // read viewModel.account.get() != null
                    viewModelAccountGetViewModelGetJavaLangObjectNull = (viewModelAccountGet) != (null);
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewModelAccountGetViewModelGetJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }


                // read viewModel.arrayEditText
                if ((dirtyFlags & 0x14L) != 0 ) {
                    // 0x14 is 0x4 | 0x10. No listener is registered on the list, so it is read
                    // again only when the view model is replaced or everything is invalidated.
                    if(viewModel != null) {
                        viewModelArrayEditText8 = viewModel.getArrayEditText();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x16L) != 0) {
            // Enabled for any non-null account value, including an empty string. Disabled when the
            // value, the view model or the field is null.
            this.cancelButton.setEnabled(viewModelAccountGetViewModelGetJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.accountEditText, viewModelAccountGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Called with the constant 20 and the list, which is null when there is no view model.
            ViewBindingAdapters.setMaxTextLength(this.nextButton, 20, viewModelArrayEditText8);
        }
        // 0x10 comes only from invalidateAll, so the length limit, hints and watchers are applied
        // on the first pass and after full invalidations, not on every edit.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewBindingAdapters.setTextLimit(this.accountEditText, 20);
            ViewBindingAdapters.setHintText(this.accountEditText, this.accountEditText.getResources().getString(R.string.enter_account), 12);
            TextViewBindingAdapter.setTextWatcher(this.accountEditText
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , accountListener);
            ViewBindingAdapters.setHintText(this.codeEditText, this.codeEditText.getResources().getString(R.string.enter_code), 12);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , codeListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // On a full pass this runs after codeListener is attached, so a changed text is echoed
            // back into the code field. The rebind that follows writes equal contents, which
            // TextViewBindingAdapter.setText skips.
            TextViewBindingAdapter.setText(this.codeEditText, viewModelCodeGet);
        }
    }
}
