/*
 * Keeps the change-password views and an AccountViewModel2 in step in both directions. During
 * executeBindings, values flow from three ObservableField<String> fields of the view model into
 * the edit texts. Edits flow back through three InverseBindingListener watchers that call set on
 * the same fields. Each change, whether from setViewModel, a field notification or the checkbox
 * listener, ORs a bit into dirtyFlags under the instance lock and requests a rebind;
 * executeBindings then snapshots the bits and refreshes only the views whose mask matches.
 * accountEdit maps to getOldPwd, oldPasswordEdit to getNewPwd and newPasswordEdit to
 * getConfirmPwd.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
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
import com.fenlerel.messenger.ui.activity.ChangePasswordActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

import java.util.List;

public class ChangePasswordBindingImpl extends ChangePasswordBinding {
    /**
     * Null because no layout on this screen is bound as a nested binding, so mapBindings receives
     * no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Re-runs the bindings that depend on the checkbox state
    private android.databinding.InverseBindingListener showPasswordListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Bit 0x20 is tested only inside the 0x60 masks, so a checkbox change re-reads
            // isChecked and reapplies password visibility without touching any text field.
            synchronized (ChangePasswordBindingImpl.this) {
                dirtyFlags |= 0x20L;
            }
            ChangePasswordBindingImpl.this.requestRebind();
        }
    };
    /**
     * Attached to accountEdit on the 0x40 setup pass; it writes into viewModel.getOldPwd(), the
     * same field executeBindings shows in accountEdit under mask 0x49.
     */
    private android.databinding.InverseBindingListener accountWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into the view model
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(accountEdit);

            boolean viewModelJavaLangObjectNull = false;
            android.databinding.ObservableField<java.lang.String> viewModelGetOldPwd2ViewModelOldPwd2 = null;
            AccountViewModel2 viewModel = ChangePasswordBindingImpl.this.viewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If the view model or its field is null, the typed text is not written anywhere and
            // stays only in the edit text.
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getOldPwd2
                viewModelGetOldPwd2ViewModelOldPwd2 = viewModel.getOldPwd();

                if ((viewModelGetOldPwd2ViewModelOldPwd2) != (null)) {
                    // set notifies with field id 0, which reaches onFieldChange slot 0 and sets
                    // 0x1; the next pass then reads the value back and calls setText on
                    // accountEdit with it.
                    viewModelGetOldPwd2ViewModelOldPwd2.set(text);
                }
            }
        }
    };
    /**
     * Attached to oldPasswordEdit; it writes into getNewPwd(), which slot 2 observes, so a set
     * here marks 0x4 and the 0x4c pass rewrites oldPasswordEdit.
     */
    private android.databinding.InverseBindingListener oldPasswordWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into the view model
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(oldPasswordEdit);

            boolean viewModelJavaLangObjectNull = false;
            android.databinding.ObservableField<java.lang.String> viewModelGetNewPwd2ViewModelNewPwd2 = null;
            AccountViewModel2 viewModel = ChangePasswordBindingImpl.this.viewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getNewPwd2
                viewModelGetNewPwd2ViewModelNewPwd2 = viewModel.getNewPwd();

                if ((viewModelGetNewPwd2ViewModelNewPwd2) != (null)) {
                    viewModelGetNewPwd2ViewModelNewPwd2.set(text);
                }
            }
        }
    };
    /**
     * Attached to newPasswordEdit; it writes into getConfirmPwd(), which slot 1 observes, so a set
     * here marks 0x2 and the 0x4a pass rewrites newPasswordEdit.
     */
    private android.databinding.InverseBindingListener newPasswordWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into the view model
            java.lang.String text = android.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordEdit);

            boolean viewModelJavaLangObjectNull = false;
            android.databinding.ObservableField<java.lang.String> viewModelGetConfirmPwd2ViewModelConfirmPwd2 = null;
            AccountViewModel2 viewModel = ChangePasswordBindingImpl.this.viewModel;

            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getConfirmPwd2
                viewModelGetConfirmPwd2ViewModelConfirmPwd2 = viewModel.getConfirmPwd();

                if ((viewModelGetConfirmPwd2ViewModelConfirmPwd2) != (null)) {
                    viewModelGetConfirmPwd2ViewModelConfirmPwd2.set(text);
                }
            }
        }
    };
    // One bit per observed field, 0x20 for the checkbox, 0x40 for the one-time setup
    private long dirtyFlags = -1;
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings array; its tag is cleared in the
     * constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Maps view ids to slots 5 through 9 of the bindings array; slots 0 to 4 are filled from
        // tagged views, which is why mapBindings is given a size of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.textView75, 6);
        sViewsWithIds.put(R.id.textView76, 7);
        sViewsWithIds.put(R.id.textView77, 8);
        sViewsWithIds.put(R.id.cb_change_password_show, 9);
    }

    /**
     * mapBindings walks the root view once and fills the 10-slot array that the private
     * constructor then casts into the typed fields.
     */
    public ChangePasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots are used: 0 for getOldPwd, 1 for getConfirmPwd, 2 for getNewPwd
        // and 3 for the view model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (AppCompatButton) bindings[4]
                , (AppCompatCheckBox) bindings[9]
                , (AppCompatEditText) bindings[1]
                , (AppCompatEditText) bindings[2]
                , (AppCompatEditText) bindings[3]
                , (View) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
        );
        // Clears the tags that were used to locate these views, now that the references are
        // resolved.
        this.submitButton.setTag(null);
        this.accountEdit.setTag(null);
        this.oldPasswordEdit.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates this binding with the root view so the binding can later be found from that
        // view.
        setRootTag(root);
        // Schedules the first pass, which attaches the listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 is part of every mask executeBindings tests, so this
            // bit alone forces a full pass, including listener and hint setup.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; bits are cleared only when executeBindings takes its
            // snapshot.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids other than activity and viewModel, which tells the caller that
        // this layout has no such variable.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ChangePasswordActivity) variable);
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
    public void setActivity(@Nullable ChangePasswordActivity activity) {
        // Only stored: no flag is set and no rebind is requested, because no expression in
        // executeBindings reads the activity.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 viewModel) {
        // Moves the slot-3 observer from the previous view model to this one, or drops it when the
        // argument is null, so only notifications from the current object reach
        // onViewModelChanged.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of masks 0x49, 0x4a, 0x4c and 0x48, so a new view model re-reads all
            // three text fields and the list passed for submitButton.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls; returning true makes
        // ViewDataBinding request a rebind, and false leaves the change ignored.
        switch (localFieldId) {
            case 0:
                return onAccountChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onNewPasswordChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onOldPasswordChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onViewModelChanged((AccountViewModel2) object, fieldId);
        }
        return false;
    }

    private boolean onAccountChanged(ObservableField<String> ViewModelOldPwd2, int fieldId) {
        // Only field id 0, which ObservableField.set sends, counts here; any other property id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNewPasswordChanged(ObservableField<String> ViewModelConfirmPwd2, int fieldId) {
        // Slot 1 holds getConfirmPwd(); its 0x2 bit is tested by mask 0x4a, which rewrites
        // newPasswordEdit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onOldPasswordChanged(ObservableField<String> ViewModelNewPwd2, int fieldId) {
        // Slot 2 holds getNewPwd(); its 0x4 bit is tested by mask 0x4c, which rewrites
        // oldPasswordEdit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(AccountViewModel2 ViewModel, int fieldId) {
        // Only a whole-object notification (field id 0) on the view model re-reads its fields;
        // per-property notifications return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the flags and clears them under the lock, so a change that arrives while the
            // views are updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelGetOldPwd2Get = null;
        boolean showPasswordCheckBoxIsChecked = false;
        android.databinding.ObservableField<java.lang.String> viewModelOldPwd2 = null;
        android.databinding.ObservableField<java.lang.String> viewModelConfirmPwd2 = null;
        java.lang.String viewModelConfirmPwd2Get = null;
        android.databinding.ObservableField<java.lang.String> viewModelNewPwd2 = null;
        List viewModelArrayEditText8 = null;
        java.lang.String viewModelNewPwd2Get = null;
        AccountViewModel2 viewModel = this.viewModel;

        // 0x60 combines the checkbox bit with the setup bit; the checkbox state is read once here
        // and reused for all three edit fields below.
        if ((dirtyFlags & 0x60L) != 0) {
            // read showPasswordCheckBox.isChecked()
            showPasswordCheckBoxIsChecked = showPasswordCheckBox.isChecked();
        }
        // 0x4f gathers the three field bits, the view model bit and setup; if none of these is
        // set, every field read below stays null.
        if ((dirtyFlags & 0x4fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getOldPwd()
                    viewModelOldPwd2 = viewModel.getOldPwd();
                }
                // Runs even when the field is null, which drops any observer still attached to a
                // field of an earlier view model.
                updateRegistration(0, viewModelOldPwd2);
                // Example: if getOldPwd() holds "abc", the local becomes "abc"; with a null view
                // model or field it stays null, and accountEdit is then given null text.
                if (viewModelOldPwd2 != null) {
                    // read viewModel.getOldPwd2.get()
                    viewModelGetOldPwd2Get = viewModelOldPwd2.get();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getConfirmPwd()
                    viewModelConfirmPwd2 = viewModel.getConfirmPwd();
                }
                updateRegistration(1, viewModelConfirmPwd2);
                if (viewModelConfirmPwd2 != null) {
                    // read viewModel.getConfirmPwd2.get()
                    viewModelConfirmPwd2Get = viewModelConfirmPwd2.get();
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getNewPwd()
                    viewModelNewPwd2 = viewModel.getNewPwd();
                }
                updateRegistration(2, viewModelNewPwd2);
                if (viewModelNewPwd2 != null) {
                    // read viewModel.getNewPwd2.get()
                    viewModelNewPwd2Get = viewModelNewPwd2.get();
                }
            }
            // getArrayEditText is read only on setup or when the view model changes; no slot
            // observes it, so later changes inside it set no flag.
            if ((dirtyFlags & 0x48L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getArrayEditText()
                    viewModelArrayEditText8 = viewModel.getArrayEditText();
                }
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Passes submitButton, 20 and the list to ViewBindingAdapters.setMaxTextLength; with a
            // null view model the list argument is null.
            ViewBindingAdapters.setMaxTextLength(this.submitButton, 20, viewModelArrayEditText8);
        }
        // Runs only on the setup pass from invalidateAll: it attaches the checkbox listener and
        // the three text watchers, each tied to its own InverseBindingListener, and sets the same
        // hint string on all three edit fields.
        if ((dirtyFlags & 0x40L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.showPasswordCheckBox, (CompoundButton.OnCheckedChangeListener) null, showPasswordListener);
            ViewBindingAdapters.setHintText(this.accountEdit, accountEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, accountWatcher);
            ViewBindingAdapters.setHintText(this.oldPasswordEdit, oldPasswordEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPasswordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, oldPasswordWatcher);
            ViewBindingAdapters.setHintText(this.newPasswordEdit, newPasswordEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, newPasswordWatcher);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Mask 0x49 matches a changed getOldPwd value (0x1), a new view model (0x8) or setup
            // (0x40).
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountEdit, viewModelGetOldPwd2Get);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // All three edit fields follow the single checkbox state read above.
            ViewBindingAdapters.setPasswordVisible(this.accountEdit, showPasswordCheckBoxIsChecked);
            ViewBindingAdapters.setPasswordVisible(this.oldPasswordEdit, showPasswordCheckBoxIsChecked);
            ViewBindingAdapters.setPasswordVisible(this.newPasswordEdit, showPasswordCheckBoxIsChecked);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPasswordEdit, viewModelNewPwd2Get);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordEdit, viewModelConfirmPwd2Get);
        }
    }
}
