/*
 * Binds the login layout to a LoginViewModel and a LoginActivity using one long dirty mask. Bits
 * 0x1 to 0x10 follow five observable fields of the view model, 0x20 the view model itself, 0x40
 * the activity, and 0x80 a full invalidation. Setters and field callbacks set bits and request a
 * rebind. executeBindings snapshots the mask, re-reads only the fields whose bits are set,
 * re-registers them as observed slots 0 to 4, then pushes the values into the views. Two inverse
 * listeners copy edited text back into the account and password fields, and onItemClick forwards
 * the login click to the view model.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.LoginActivity;
import com.fenlerel.messenger.viewmodel.LoginViewModel;

public class LoginBindingImpl extends LoginBinding implements com.fenlerel.messenger.listener.ClickListener.Callback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The four views found by id fill slots 8 to 11 of the 12-slot array; slots 0 to 7 hold
        // the other views the constructor casts.
        sViewsWithIds.put(R.id.include, 8);
        sViewsWithIds.put(R.id.imageView2, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
        sViewsWithIds.put(R.id.tv_login_forget, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Created on the first pass that has an activity and reused afterwards; its setValue swaps in
     * the current activity.
     */
    private RegisterClickListener viewModelOnRegisterClickAndroidViewViewOnClickListener;

    public LoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot per view the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observable slots: 0 to 4 for the view model's fields and 5 for the view model itself,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (android.support.v7.widget.AppCompatButton) bindings[6]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[9]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.AppCompatImageView) bindings[10]
            , (android.view.View) bindings[8]
            , (me.panpf.sketch.SketchImageView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            );
        // Clears the tags of the views at slots 0 to 7; the views looked up by id in slots 8 to 11
        // are left as they are.
        this.loginButton.setTag(null);
        this.accountInput.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordToggle.setTag(null);
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.registerText.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenlerel.messenger.listener.ClickListener(this, 1);
        // Comes last so that every listener the first pass installs, mCallback1 and the two
        // inverse listeners, already exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-invalidation bit and is part of every mask in executeBindings.
                // The next pass therefore re-reads all view-model fields, installs the listeners
                // and hints, and refreshes the register listener if an activity is set.
                mDirtyFlags = 0x80L;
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
        // Returns false for any id other than activity and viewModel, leaving both stored values
        // unchanged.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((LoginActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable LoginActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x40 matches only the 0xc0 mask, so a new activity refreshes just the
            // register-text listener. 8 is the property id passed to notifyPropertyChanged.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Moves observation of slot 5 to the new view model and drops the old one; passing null
        // only drops it.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every field mask and in 0xa0, so the next pass re-reads all five
            // fields from the new model and re-runs bindTextWatcher for both inputs.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 isShowArrow, 1 isArrowDown, 2 password, 3
        // account, 4 avatarUrl, 5 the view model. Each handler sets its own bit only for field id
        // 0 and returns true so that a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowArrow((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelArrowState((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePasswordText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAccountText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAvatarUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowArrow(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsShowArrow, int fieldId) {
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
    private boolean onChangeViewModelArrowState(android.databinding.ObservableField<java.lang.Boolean> ViewModelArrowState, int fieldId) {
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
    private boolean onChangePasswordText(android.databinding.ObservableField<java.lang.String> PasswordText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Example: typing a password makes passwordTextWatcher set the field, the
                    // field reports through slot 2, this sets 0x4, and the next pass runs only the
                    // 0xa4 blocks, re-reading the password and setting the passwordInput text.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAccountText(android.databinding.ObservableField<java.lang.String> AccountText, int fieldId) {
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
    private boolean onChangeAvatarUrl(android.databinding.ObservableField<java.lang.String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Takes and clears the mask under the lock, so bits set by a change during this pass
            // wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelIsArrowDownDrawable = null;
        java.lang.String viewModelGetPassword = null;
        java.lang.String viewModelGetAccount = null;
        // Reads mViewModel and mActivity once into locals, so the whole pass uses one pair of
        // values even if a setter runs meanwhile.
        com.fenlerel.messenger.viewmodel.LoginViewModel viewModel = mViewModel;
        java.lang.String viewModelGetAvatarUrl = null;
        java.lang.Boolean viewModelGetIsArrowDown = null;
        com.fenlerel.messenger.ui.activity.LoginActivity activity = mActivity;
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        boolean viewModelIsArrowDownSafeUnbox = false;
        android.databinding.ObservableField<java.lang.String> viewModelAccount = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsShowArrow = null;
        int viewModelIsShowArrowVisibility = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsArrowDown = null;
        java.lang.Boolean viewModelGetIsShowArrow = null;
        boolean viewModelIsShowArrowSafeUnbox = false;
        RegisterClickListener viewModelOnRegisterClickAndroidViewViewOnClickListenerValue = null;

        // Runs when the activity bit or the full-invalidation bit is set. With a null activity the
        // local stays null, so the register text's listener is cleared at the end of the pass.
        if ((dirtyFlags & 0xc0L) != 0 && activity != null) {
	            if (viewModelOnRegisterClickAndroidViewViewOnClickListener == null) {
	                viewModelOnRegisterClickAndroidViewViewOnClickListener = new RegisterClickListener();
	            }
	            // setValue returns the same instance for a non-null activity, so one listener
	            // object is reused across activities.
	            viewModelOnRegisterClickAndroidViewViewOnClickListenerValue = viewModelOnRegisterClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // 0xbf is every bit except 0x40, so a change that only sets the activity skips all
        // view-model reads.
        if ((dirtyFlags & 0xbfL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowArrow
                        viewModelIsShowArrow = viewModel.isShowArrow();
                    }
                    // Re-registers slot 0 on each pass that reads the field, so observation
                    // follows a replaced ObservableField. A null field, as with a null view model,
                    // removes the observer.
                    updateRegistration(0, viewModelIsShowArrow);


                    if (viewModelIsShowArrow != null) {
                        // read viewModel.isShowArrow.get()
                        viewModelGetIsShowArrow = viewModelIsShowArrow.get();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // empty field hides the toggle: with viewModel null, the visibility becomes
                    // GONE.
                    viewModelIsShowArrowSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelGetIsShowArrow);
                if((dirtyFlags & 0xa1L) != 0) {
                    if(viewModelIsShowArrowSafeUnbox) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                viewModelIsShowArrowVisibility = ((viewModelIsShowArrowSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isArrowDown
                        viewModelIsArrowDown = viewModel.isArrowDown();
                    }
                    updateRegistration(1, viewModelIsArrowDown);


                    if (viewModelIsArrowDown != null) {
                        // read viewModel.isArrowDown.get()
                        viewModelGetIsArrowDown = viewModelIsArrowDown.get();
                    }


                    viewModelIsArrowDownSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(viewModelGetIsArrowDown);
                if((dirtyFlags & 0xa2L) != 0) {
                    if(viewModelIsArrowDownSafeUnbox) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Example: isArrowDown holding true picks ic_arrow_up_black; false or null picks
                // ic_arrow_down_black.
                viewModelIsArrowDownDrawable = ((viewModelIsArrowDownSafeUnbox) ? (getDrawableFromResource(passwordToggle, R.drawable.ic_arrow_up_black)) : (getDrawableFromResource(passwordToggle, R.drawable.ic_arrow_down_black)));
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    // Slot 2. When viewModel is null, both the field and the text stay null, and
                    // the setText call later in the pass clears the input.
                    updateRegistration(2, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelGetPassword = viewModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.account
                        viewModelAccount = viewModel.getAccount();
                    }
                    updateRegistration(3, viewModelAccount);


                    if (viewModelAccount != null) {
                        // read viewModel.account.get()
                        viewModelGetAccount = viewModelAccount.get();
                    }
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.getAvatarUrl();
                    }
                    updateRegistration(4, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelGetAvatarUrl = viewModelAvatarUrl.get();
                    }
            }
        }
        // one-time setup on the first binding pass
        if ((dirtyFlags & 0x80L) != 0) {
            this.loginButton.setOnClickListener(mCallback1);
            // Sets the account hint from the enter_account string through the app's setHintText
            // adapter, passing 12 as its last argument.
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.accountInput, this.accountInput.getResources().getString(R.string.enter_account)
                    , 12);
            // The before, on and after callbacks are null and only the inverse listener is given.
            // Each edit therefore runs accountTextWatcher, which copies the text into
            // viewModel.account.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.accountInput
                    , (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , accountTextWatcher);
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.passwordInput, this.passwordInput.getResources().getString(R.string.enter_pwd)
                    , 12);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput
                    , (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , passwordTextWatcher);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // The adapter skips text that already matches, so the round trip from
            // accountTextWatcher back through onChangeAccountText does not reset the input.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountInput, viewModelGetAccount);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // Runs on a new view model or a full pass. Both inputs get the same 20, 6 and login
            // button; the last argument is 0 for the account input and 1 for the password input.
            com.fenlerel.messenger.viewmodel.LoginViewModel.bindTextWatcher(this.accountInput, 20, 6, this.loginButton, viewModel, 0);
            com.fenlerel.messenger.viewmodel.LoginViewModel.bindTextWatcher(this.passwordInput, 20, 6, this.loginButton, viewModel, 1);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelGetPassword);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.passwordToggle, viewModelIsArrowDownDrawable);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // VISIBLE only when isShowArrow holds true, GONE otherwise.
            this.passwordToggle.setVisibility(viewModelIsShowArrowVisibility);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            // The 0xb0 mask runs this on an avatarUrl change, a new view model or a full pass.
            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatar, viewModelGetAvatarUrl);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.registerText.setOnClickListener(viewModelOnRegisterClickAndroidViewViewOnClickListenerValue);
        }
    }
    // Listener Stub Implementations
    public static class RegisterClickListener implements android.view.View.OnClickListener{
        /**
         * The activity the click goes to; it is set only through setValue from executeBindings,
         * with a non-null activity.
         */
        private com.fenlerel.messenger.ui.activity.LoginActivity value;
        public RegisterClickListener setValue(com.fenlerel.messenger.ui.activity.LoginActivity value) {
            this.value = value;
            // Returning null for a null activity means the caller installs no listener instead of
            // one that would call through a null reference.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickRegister(arg0);
        }
    }
    /**
     * Inverse direction for accountInput: reads the current text and stores it in
     * viewModel.account. It does nothing when the view model or its account field is null.
     */
    private android.databinding.InverseBindingListener accountTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.account
            //         is viewModel.getAccount().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_01 = android.databinding.adapters.TextViewBindingAdapter.getTextString(accountInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenlerel.messenger.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.account
            android.databinding.ObservableField<java.lang.String> viewModelAccount = null;
            // viewModel.getAccount() != null
            boolean viewModelAccountJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccount = viewModel.getAccount();

                viewModelAccountJavaLangObjectNull = (viewModelAccount) != (null);
                if (viewModelAccountJavaLangObjectNull) {




                    // Setting the field notifies slot 3, so onChangeAccountText sets 0x8, and the
                    // next pass writes the same text back, which the adapter skips.
                    viewModelAccount.set(((java.lang.String) (callbackArg_01)));
                }
            }


        }
    };
    /**
     * Works like accountTextWatcher, for passwordInput and viewModel.password, which reports back
     * through slot 2 and bit 0x4.
     */
    private android.databinding.InverseBindingListener passwordTextWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.getPassword().set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_01 = android.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenlerel.messenger.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.getPassword() != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(((java.lang.String) (callbackArg_01)));
                }
            }


        }
    };
    /**
     * Both arguments are ignored: every call reaches viewModel.onLoginClick with the login button,
     * and nothing happens while no view model is set.
     */
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.fenlerel.messenger.viewmodel.LoginViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onLoginClick(this.loginButton);
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
