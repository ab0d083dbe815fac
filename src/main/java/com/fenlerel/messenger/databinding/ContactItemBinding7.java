/*
 * Binds a contact row: it maps the inflated layout's views, records which inputs changed in a bit
 * mask, and on rebind writes the contact's nickname, signature and an avatar URL built from the
 * decrypted account id. setContact, whether called directly or through setVariable, marks the
 * contact dirty and schedules a rebind. executeBindings takes and clears the mask under the lock,
 * then updates the views only when the contact bit or the full-rebind bit is set. The view model
 * is observed through local field 0, but its change bit is not part of the mask that drives any
 * view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

import me.panpf.sketch.SketchImageView;

public class ContactItemBinding7 extends ContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot 4 of the bindings array, the second text view, is located by view id; slots 0 to 3
        // are the root, avatar, nickname and id text views cast in the constructor below.
        viewsWithIds.put(R.id.textView271, 4);
    }

    // 0x1: viewModel changed, 0x2: contact set, 0x4: full rebind
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout layout;
    @NonNull
    private final AppCompatTextView nicknameView;

    public ContactItemBinding7(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps the layout into five slots before the private constructor casts each slot to its
        // view type.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }
    private ContactItemBinding7(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count of 1 gives one observable slot, local field 0, which onFieldChange
        // routes to onChangeViewModel.
        super(bindingComponent, view, 1
                , (SketchImageView) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        this.avatarImage.setTag(null);
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        this.nicknameView = (AppCompatTextView) bindings[2];
        this.nicknameView.setTag(null);
        this.idText.setTag(null);
        setRootTag(view);
        // Sets the full-rebind bit so the first executeBindings fills every view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask, dropping the all-bits -1L starting value; 0x4
                // alone is enough because every update check tests 0x6.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was ignored.
        if (com.fenlerel.messenger.BR.contact == variableId) {
            setContact((ContactDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactDto Contact) {
        this.contact = Contact;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ContactVerifyViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactVerifyViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the view-model bit 0x1 and reports the change; any other property id is
     * ignored and returns false.
     */
    private boolean onChangeViewModel(ContactVerifyViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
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
            // Copies and clears the mask in one locked step, so bits set by another thread while
            // the views are updated stay for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactDto Contact = this.contact;
        java.lang.String contactSignature = null;
        java.lang.String contactAccountId = null;
        java.lang.String contactNickname = null;
        java.lang.String viewModelAvatarId = null;

        // 0x6 covers the contact bit 0x2 and the full-rebind bit 0x4; a mask holding only 0x1
        // skips all reads and writes. With a null contact the three strings stay null and null is
        // what reaches decrypt.
        if ((dirtyFlags & 0x6L) != 0) {
                    if (Contact != null) {
                        // read contact.signature
                        contactSignature = Contact.getSignature();
                        // read contact.accountId
                        contactAccountId = Contact.getAccountId();
                        // read contact.nickname
                        contactNickname = Contact.getNickname();
                    }


                    // The decrypted id, not the stored value, is what AppHelper.getAvatarUrl
                    // receives, so the avatar link depends on Security.encryptor.
                    contactAccountId = Security.encryptor.decrypt(contactAccountId);
                    viewModelAvatarId = contactAccountId;
                    // avatar url is derived from the decrypted account id
                    viewModelAvatarId = AppHelper.INSTANCE.getAvatarUrl(viewModelAvatarId);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, viewModelAvatarId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, contactNickname);
            // The idText view shows the contact's signature, not its account id.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, contactSignature);
        }
    }
}
