/*
 * Pushes a ContactVerifyDto and a ContactVerifyViewModel into the contact verification layout. The
 * setters and the view model's change callback set bits in mDirtyFlags under the object's lock,
 * and requestRebind schedules executeBindings. That method takes and clears the bits in one step
 * and refreshes only the views whose inputs changed. Text and avatar depend on the DTO alone,
 * while the agree and refuse click bindings use both inputs, so a view model change rebinds only
 * the clicks.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ContactVerifyBindingImpl extends ContactVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView2;

    public ContactVerifyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: slot 0 is the root ConstraintLayout and slots 1 to 5
        // are the avatar and four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactVerifyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 1 reserves one observable slot, used only by the view model. Slot order
        // matters: 4 becomes nameText, 5 verifyText and 3 messageText, while slot 2 stays private
        // as mboundView2.
        super(bindingComponent, root, 1
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nameText.setTag(null);
        this.verifyText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 is the full-refresh bit, and it falls inside both
                // the 0x6 and 0x7 masks of executeBindings, so every view updates.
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
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.ContactVerifyViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.contactVerify == variableId) {
            setContactVerify((com.fenlerel.messenger.db.model.ContactVerifyDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.ContactVerifyViewModel viewModel) {
        // Registers the view model in observable slot 0 so its change callbacks return through
        // onFieldChange; the DTO is not registered, so edits inside it show only after
        // setContactVerify runs again.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setContactVerify(@Nullable com.fenlerel.messenger.db.model.ContactVerifyDto contactVerify) {
        this.contactVerify = contactVerify;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ContactVerifyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ContactVerifyViewModel ViewModel, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change; any other property id returns false
        // and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter that runs during this pass
        // sets fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactVerifyNickname = null;
        java.lang.String avatarUrl = null;
        java.lang.String contactVerifyAccountId = null;
        java.lang.String contactVerifyVerifyMsg = null;
        com.fenlerel.messenger.db.model.ContactVerifyDto contactVerify = this.contactVerify;
        com.fenlerel.messenger.viewmodel.ContactVerifyViewModel viewModel = this.viewModel;
        java.lang.String contactVerifyAccountId1 = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Bit 0x2 (DTO) or 0x4 (full refresh) rereads the DTO. Example: after setViewModel
            // alone the flags are 0x1, 0x1 & 0x6 is 0, and these reads and the text and avatar
            // updates are skipped.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null DTO all three strings stay null, yet the null account id is still
                // passed to decrypt and its result to getAvatarUrl.
                if (contactVerify != null) {
                    // read contactVerify.accountId
                    contactVerifyAccountId1 = contactVerify.getAccountId();
                    // read contactVerify.verifyMsg
                    contactVerifyVerifyMsg = contactVerify.getVerifyMsg();
                    // read contactVerify.nickname
                    contactVerifyNickname = contactVerify.getNickname();
                }
                // read com.fenlerel.messenger.module.Security.INSTANCE.decrypt(contactVerify.accountId)
                contactVerifyAccountId = com.fenlerel.messenger.module.Security.INSTANCE.decrypt(contactVerifyAccountId1);
                // read com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(com.fenlerel.messenger.module.Security.INSTANCE.decrypt(contactVerify.accountId))
                avatarUrl = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(contactVerifyAccountId);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactVerifyNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, contactVerifyVerifyMsg);
        }
        // Any of the three bits rebinds the clicks: nameText gets the agree handler and verifyText
        // the refuse handler, each given the current DTO and view model, either of which may be
        // null.
        if ((dirtyFlags & 0x7L) != 0) {

            com.fenlerel.messenger.viewmodel.ContactVerifyViewModel.bindAgreeClick(this.nameText, contactVerify, viewModel);
            com.fenlerel.messenger.viewmodel.ContactVerifyViewModel.bindRefuseClick(this.verifyText, contactVerify, viewModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): contactVerify
        flag 2 (0x4L): null
    flag mapping end*/
}
