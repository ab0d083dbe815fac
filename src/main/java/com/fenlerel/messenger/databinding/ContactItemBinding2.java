/*
 * Binds a contact row's avatar and name from a ContactDto. The name shown is the memo name when it
 * is non-null, and otherwise the nickname. The avatar URL comes from passing the account id
 * through Security.encryptor.encrypt and then AppHelper.INSTANCE.getAvatarUrl. The contact is not
 * registered as an observable, so a change inside a ContactDto appears only after setContact is
 * called again or everything is invalidated.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ContactDto;

public class ContactItemBinding2 extends ContactItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // textView219 is located by id into slot 3 and receives no bound value.
        sViewsWithIds.put(R.id.textView219, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ContactItemBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A 4-slot array: root, avatar, name, and the id-located text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 reserves no observable slots, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.mRootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for a new contact and 0x2 for full invalidation. Every block in
                // executeBindings tests them together as 0x3.
                mDirtyFlags = 0x2L;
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
        if (com.fenlerel.messenger.BR.contact == variableId) {
            setContact((ContactDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactDto Contact) {
        // There is no updateRegistration here, so only calling setContact again marks the contact
        // dirty.
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false, because nothing is ever registered for this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidSpringDbandroidComponentAvatarViewAvatarUrlAvatarAccountIdJavaLangStringAvatarUrl = null;
        java.lang.String contactNicknameStringEmpty = null;
        java.lang.String contactAccountIdString = null;
        boolean contactMemoNameStringEmptyJavaLangObjectNull = false;
        java.lang.String contactMemoName = null;
        java.lang.String contactNickname = null;
        com.fenlerel.messenger.db.model.ContactDto contact = mContact;

        // A null contact leaves memoName and accountId null. The name then takes the nickname
        // path, but the nickname read is also guarded, so the name becomes null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (contact != null) {
                    // read contact.memoName
                    contactMemoName = contact.getMemoName();
                    // read contact.accountId
                    contactAccountIdString = contact.getAccountId();
                }


                // read contact.memoName == null
                contactMemoNameStringEmptyJavaLangObjectNull = (contactMemoName) == (null);
                // read Security.encryptor.encrypt(contact.accountId)
                contactAccountIdString = com.fenlerel.messenger.module.Security.encryptor.encrypt(contactAccountIdString);
            // Records the choice locally: 0x8 when memoName is null, 0x4 otherwise. The block
            // below tests 0x8, so the nickname is fetched only when it will be shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(contactMemoNameStringEmptyJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(Security.encryptor.encrypt(contact.accountId))
                androidSpringDbandroidComponentAvatarViewAvatarUrlAvatarAccountIdJavaLangStringAvatarUrl = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(contactAccountIdString);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (contact != null) {
                    // read contact.nickname
                    contactNickname = contact.getNickname();
                }
        }
        // Example: memoName "Boss" with nickname "Sam" shows "Boss", while a null memoName shows
        // "Sam". Only null falls back, so an empty memo name is shown over the nickname.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (contact.memoName == null) ? contact.nickname : contact.memoName
                contactNicknameStringEmpty = ((contactMemoNameStringEmptyJavaLangObjectNull) ? (contactNickname) : (contactMemoName));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Avatar and name are applied together, under the same 0x3 mask that computed them.
            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatarView, androidSpringDbandroidComponentAvatarViewAvatarUrlAvatarAccountIdJavaLangStringAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, contactNicknameStringEmpty);
        }
    }

}
