/*
 * Binds a contact's avatar into a one-image row. setContact stores the contact and marks it dirty.
 * executeBindings later passes the account id through Encryptor.encrypt and AppHelper.getAvatarUrl
 * and hands the URL to ViewBindingAdapters.setAvatarUrl. Pending work sits in the bit set
 * mDirtyFlags, guarded by locking on the binding: 0x1 is a change reported on local slot 0, 0x2 a
 * new contact and 0x4 a full invalidation.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

import me.panpf.sketch.SketchImageView;

public class ContactAvatarRowBinding extends ContactAvatarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout container;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to 0x4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public ContactAvatarRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the views found by mapBindings in binding-index order: index 0 is the root
     * RelativeLayout and index 1 the avatar. The 1 passed up is the number of observable slots
     * that onFieldChange handles.
     */
    private ContactAvatarRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SketchImageView) bindings[1]
            );
        this.avatar.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone falls inside the 0x6 mask, so it is enough to
                // redraw the avatar.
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
        if (com.fenlerel.messenger.BR.contact == variableId) {
            setContact((ContactDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactDto contact) {
        this.contact = contact;
        synchronized(this) {
            // The OR keeps bits already pending, so an earlier invalidation is not lost.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel2 ViewModel, int fieldId) {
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
        synchronized(this) {
            // Copy and clear under the lock, so a setter that runs during this pass leaves fresh
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.ContactDto contact = this.contact;
        java.lang.String encryptedId = null;
        java.lang.String avatarUrl = null;

        // 0x6 means a new contact (0x2) or a full invalidation (0x4); a slot 0 change alone (0x1)
        // leaves the avatar as it is. With a null contact the account id stays null and is still
        // passed to encrypt.
        if ((dirtyFlags & 0x6L) != 0) {



                if (contact != null) {
                    // read contact.accountId
                    encryptedId = contact.getAccountId();
                }


                // read Encryptor.encrypt(contact.accountId)
                encryptedId = com.fenlerel.messenger.module.Security.Encryptor.encrypt(encryptedId);
            if((dirtyFlags & 0x6L) != 0) {

                    // read AppHelper.INSTANCE.getAvatarUrl(Encryptor.encrypt(contact.accountId))
                    avatarUrl = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(encryptedId);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatar, avatarUrl);
        }
    }


}
