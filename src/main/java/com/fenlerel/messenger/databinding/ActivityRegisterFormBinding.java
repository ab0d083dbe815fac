/*
 * Binds the registration form to a LoginViewModel2 in both directions. executeBindings copies the
 * view model's user into the check box and the two edit fields and wires the login button, while
 * three inverse listeners write each widget change back into that same user. The view model sits
 * in observable slot 1 and its user in slot 0; their changes set bits 2 and 1 of mDirtyFlags. Bit
 * 8, set by invalidateAll, also attaches the watchers, delete buttons and hints. The activity
 * variable is only stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.User;
import com.fenlerel.messenger.ui.activity.RegisterActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.LoginViewModel2;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityRegisterFormBinding extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Kept across rebinds, so a new view model just swaps the target inside one listener.
     */
    private ClickListener clickListener;

    /**
     * Runs when the check box changes and writes its state to the current view model's user; with
     * no view model or no user the change is dropped.
     */
    private InverseBindingListener checkServiceListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            boolean checkServiceGet = agreeCheckBox.isChecked();
            LoginViewModel2 viewModel = ActivityRegisterFormBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                User user = viewModel.getUser();
                if ((user == null ? 0 : 1) != 0) {
                    user.setCheckService(checkServiceGet);
                }
            }
        }
    };

    private InverseBindingListener accountListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Reads the field text as a string and stores it as the user's account, skipping the
            // write when there is no view model or user.
            String accountGet = TextViewBindingAdapter.getTextString(accountEdit);
            LoginViewModel2 viewModel = ActivityRegisterFormBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                User user = viewModel.getUser();
                if ((user == null ? 0 : 1) != 0) {
                    user.setAccount(accountGet);
                }
            }
        }
    };

    private InverseBindingListener passwordListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Same path as the account listener, writing to the user's password.
            String passwordGet = TextViewBindingAdapter.getTextString(passwordEdit);
            LoginViewModel2 viewModel = ActivityRegisterFormBinding.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                User user = viewModel.getUser();
                if ((user == null ? 0 : 1) != 0) {
                    user.setPassword(passwordGet);
                }
            }
        }
    };
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with bit 8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views are found by id into slots 6 to 8 of the nine-slot array.
        sViewsWithIds.put(R.id.include, 6);
        sViewsWithIds.put(R.id.imageView4, 7);
        sViewsWithIds.put(R.id.imageView5, 8);
    }


    public ActivityRegisterFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are the tagged views whose tags are cleared below; slot 6 becomes the
        // divider and slots 7 and 8 the two clear images.
        super(bindingComponent, root, 2, (AppCompatButton) bindings[1], (AppCompatCheckBox) bindings[4], (AppCompatEditText) bindings[2], (AppCompatEditText) bindings[3], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (View) bindings[6]);
        this.loginButton.setTag(null);
        this.agreeCheckBox.setTag(null);
        this.accountEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.passwordVisibleImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((RegisterActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((LoginViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable RegisterActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel2 viewModel1) {
        // Moves slot 1's observation to the new model before marking bit 2, so later changes
        // inside the model also trigger a rebind.
        this.updateRegistration(1, viewModel1);
        this.viewModel = viewModel1;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeUser((User) object, fieldId);
            case 1:
                return this.onChangeViewModel((LoginViewModel2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeUser(User user, int fieldId) {
        // Id 0, the whole-object change, sets bit 1; notifications for single properties are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(LoginViewModel2 viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock shared with the setters and change callbacks, so
            // changes that arrive during the pass start a new one.
            this.mDirtyFlags = 0L;
        }

        String user1Password = null;
        String user1Account = null;
        boolean userCheckService = false;
        User user1Get = null;
        LoginViewModel2 viewModel = this.viewModel;
        ClickListener viewModelOnLoginAndroidViewViewJavaLangObjectJavaLangObjectAndroidViewViewAndroidDatabindingObservableObservableField = null;
        List<WeakReference<EditText>> viewModelArrayEditText9 = null;
        // Mask 11 is bits 8, 2 and 1; mask 10 is bits 8 and 2. Example: the user reports a change,
        // so dirtyFlags is 1; 1 & 11 is 1 and the three widgets are refreshed from the user, while
        // 1 & 10 is 0 and the click listener, edit-text list and check-box helper are left as they
        // were.
        if ((dirtyFlags & 11L) != 0L) {
            if ((dirtyFlags & 10L) != 0L) {
                if (viewModel != null) {
                    if (this.clickListener == null) {
                        this.clickListener = new ClickListener();
                    }

                    viewModelOnLoginAndroidViewViewJavaLangObjectJavaLangObjectAndroidViewViewAndroidDatabindingObservableObservableField = this.clickListener.setViewModel(viewModel);
                    viewModelArrayEditText9 = viewModel.getArrayEditText();
                }
            }

            if (viewModel != null) {
                user1Get = viewModel.getUser();
            }
            // Keeps slot 0 observing the user that the view model now holds, or nothing when it
            // holds none, so swapping users moves the observation.
            this.updateRegistration(0, user1Get);

            if (user1Get != null) {
                userCheckService = user1Get.isCheckService();
                user1Account = user1Get.getAccount();
                user1Password = user1Get.getPassword();
            }
        }

        if ((dirtyFlags & 10L) != 0L) {
            // Without a view model the listener and the edit-text list are null here, so the
            // button loses its click handler.
            this.loginButton.setOnClickListener(viewModelOnLoginAndroidViewViewJavaLangObjectJavaLangObjectAndroidViewViewAndroidDatabindingObservableObservableField);
            ViewBindingAdapters.setMaxTextLength(this.loginButton, 20, viewModelArrayEditText9);
            LoginViewModel2.bindCheckStatus(this.agreeCheckBox, viewModel, this.loginButton);
        }

        if ((dirtyFlags & 11L) != 0L) {
            // Typing feeds back here: a listener writes to the user, the user's change sets bit 1,
            // and this pass sets the same text again, which TextViewBindingAdapter.setText skips
            // when the contents are unchanged.
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, userCheckService);
            TextViewBindingAdapter.setText(this.accountEdit, user1Account);
            TextViewBindingAdapter.setText(this.passwordEdit, user1Password);
        }

        // Only a full refresh attaches the inverse listeners and field decorations, so ordinary
        // changes never add them again.
        if ((dirtyFlags & 8L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, (CompoundButton.OnCheckedChangeListener) null, this.checkServiceListener);
            ViewBindingAdapters.addDeleteButton(this.accountEdit, "");
            ViewBindingAdapters.setHintText(this.accountEdit, this.accountEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            TextViewBindingAdapter.setTextWatcher(this.accountEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.accountListener);
            ViewBindingAdapters.addDeleteButton(this.passwordEdit, "");
            ViewBindingAdapters.setHintText(this.passwordEdit, this.passwordEdit.getResources().getString(R.string.enter_acc_or_pwd_limit_hint), 12);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.passwordListener);
            LoginViewModel2.bindVisiblePwd(this.passwordVisibleImage, this.passwordEdit);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        private LoginViewModel2 viewModel;

        /**
         * Returns this only for a non-null model, so the result can go straight to
         * setOnClickListener.
         */
        public ClickListener setViewModel(LoginViewModel2 value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Delegates to the view model's login, passing the clicked view.
            this.viewModel.login(arg0);
        }

    }
}
