/*
 * Fills the user profile layout from a User and a LoginViewModel, both observed. Each setter
 * registers its value in its own observable slot (0 for the user, 1 for the view model), sets one
 * dirty bit and requests a rebind. A field id 0 change from either object sets the same bit
 * through onFieldChange. executeBindings refreshes the avatar and name only for the user or
 * full-refresh bits, and rebinds the badge click for any bit.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class UserProfileBindingImpl extends UserProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public UserProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the avatar, 2 the name text and 3 the badge image, all
        // found through binding tags because there is no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, one for each setter that calls updateRegistration.
        super(bindingComponent, root, 2
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.badgeImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, covered by both the 0x5 and 0x7 masks, so every
                // view is set on the next pass.
                mDirtyFlags = 0x4L;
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
        // Dispatches by variable id to the typed setter; unknown ids return false and no flag
        // changes.
        if (com.fenlerel.messenger.BR.user == variableId) {
            setUser((com.fenlerel.messenger.model.User) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.fenlerel.messenger.model.User user) {
        updateRegistration(0, user);
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.LoginViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 routes to onChangeUser, 1 to
        // onChangeViewModel, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.fenlerel.messenger.model.User) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.fenlerel.messenger.model.User User, int fieldId) {
        // Only field id 0 counts as a change here; other property ids return false and leave the
        // user's bit clear.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.LoginViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter called during this pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAccountId = null;
        java.lang.String userAccount = null;
        com.fenlerel.messenger.model.User user = this.user;
        com.fenlerel.messenger.viewmodel.LoginViewModel viewModel = this.viewModel;
        java.lang.String avatarUrl = null;
        java.lang.String userAccountId1 = null;
        java.lang.String userAccount1 = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Bit 0x1 (user) or 0x4 (full refresh) recomputes the avatar and name. After
            // setViewModel alone the flags are 0x2, 0x2 & 0x5 is 0, and only the click binding
            // below runs.
            if ((dirtyFlags & 0x5L) != 0) {

                // With a null user both strings stay null but are still passed to decrypt, and the
                // decrypted account id feeds getAvatarUrl.
                if (user != null) {
                    // read user.accountId
                    userAccountId = user.getAccountId();
                    // read user.account
                    userAccount = user.getAccount();
                }
                // read com.fenlerel.messenger.module.Security.INSTANCE.decrypt(user.accountId)
                userAccountId1 = com.fenlerel.messenger.module.Security.INSTANCE.decrypt(userAccountId);
                // read com.fenlerel.messenger.module.Security.INSTANCE.decrypt(user.account)
                userAccount1 = com.fenlerel.messenger.module.Security.INSTANCE.decrypt(userAccount);
                // read com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(com.fenlerel.messenger.module.Security.INSTANCE.decrypt(user.accountId))
                avatarUrl = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(userAccountId1);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl);
            // The name text shows the decrypted account string, while the avatar URL is built from
            // the decrypted account id.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userAccount1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Rebinds the badge click whenever any bit is set, passing the current user and view
            // model, either of which may be null.
            com.fenlerel.messenger.viewmodel.LoginViewModel.bindUserClick(this.badgeImage, user, viewModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
