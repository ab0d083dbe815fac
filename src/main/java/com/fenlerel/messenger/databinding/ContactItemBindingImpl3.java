/*
 * Fills a contact row from a ContactDto. The nickname goes in as it is, and the signature has its
 * CDATA markers removed. The avatar URL is built by passing the account id through
 * Security.encryptor and then AppHelper. setContact stores the object, marks bit 0x2 and requests
 * a rebind, and executeBindings then reads all three fields in one pass. Changes made inside a
 * ContactDto that is already set appear only after setContact or invalidateAll is called again.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;

import me.panpf.sketch.SketchImageView;

public class ContactItemBindingImpl3 extends ContactItemBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 4 to 6 go to views found by id; slots 0 to 3 come from layout tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds =
            new SparseIntArray();
    static {
        viewsWithIds.put(R.id.imageView11, 4);
        viewsWithIds.put(R.id.guideline11, 5);
        viewsWithIds.put(R.id.textView170, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ContactItemBindingImpl3(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 3 are the bound avatar, nickname and
        // signature, and 4 to 6 are the icon, guideline and extra text, which are never written.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includes, viewsWithIds));
    }
    private ContactItemBindingImpl3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (Guideline) bindings[5]
                , (SketchImageView) bindings[1]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[6]
        );
        // Clears the tags that mapBindings used to locate the bound views.
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickname.setTag(null);
        this.signature.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside the 0x6 mask, so a full invalidation rebinds all three views even
            // if no contact has been set.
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
        if (com.fenlerel.messenger.BR.contact == variableId) {
            setContact((com.fenlerel.messenger.db.model.ContactDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable com.fenlerel.messenger.db.model.ContactDto Contact) {
        // Any call, even with the same contact or with null, sets 0x2 and forces the avatar and
        // both texts to be rebound.
        this.contact = Contact;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ContactViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ContactViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String signatureCDATA = null;
        String contactSignature = null;
        String passbook = null;
        String contactNickname = null;
        String contactAccountId = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.ContactDto contact = this.contact;
        java.lang.String avatarMandAdpFindAvata = null;

        // 0x6 is the contact bit 0x2 plus the invalidateAll bit 0x4. With a null contact the three
        // reads are skipped and their values stay null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (contact != null) {
                    // read contact.signature
                    contactSignature = contact.getSignature();
                    // read contact.accountId
                    contactAccountId = contact.getAccountId();
                    // read contact.nickname
                    contactNickname = contact.getNickname();
                }

                // The two replace calls strip the opening and closing CDATA markers. For example
                // "<![CDATA[Hello]]>" becomes "Hello", while a signature without markers passes
                // through unchanged.
                if (contactSignature != null) {
                    // read contact.signature.replace("<![CDATA[", "")
                    signatureCDATA = contactSignature.replace("<![CDATA[", "");
                }

                // read Security.encryptor.encrypt(contact.accountId)
                passbook = com.fenlerel.messenger.module.Security.encryptor.encrypt(contactAccountId);
            if (signatureCDATA != null) {
                // read contact.signature.replace("<![CDATA[", "").replace("]]>", "")
                signatureCDATA = signatureCDATA.replace("]]>", "");
            }

                // read AppHelper.INSTANCE.getAvatarUrl(Security.encryptor.encrypt(contact.accountId))
                avatarMandAdpFindAvata = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(passbook);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The avatar goes through the app's ViewBindingAdapters.setAvatarUrl, while nickname
            // and signature use TextViewBindingAdapter.setText.
            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatar, avatarMandAdpFindAvata);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, contactNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signature, signatureCDATA);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): contact
        flag 2 (0x4L): null
    flag mapping end*/
}
