/*
 * Binds a ContactDto to the contact row views: setContact or invalidateAll marks the binding dirty
 * and requests a rebind, and executeBindings later reads the contact and pushes the checked state,
 * avatar URL, level drawable and display name into the views. The only state shared between the
 * setters and executeBindings is the mDirtyFlags long, guarded by synchronized(this). The contact
 * is not registered as an observable, so edits made inside a ContactDto after it is set appear
 * only after another setContact or invalidateAll.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;

public class ContactItemBindingImpl2 extends ContactItemBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;

    public ContactItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: the root at index 0 and the four tagged child views at
        // indexes 1 to 4, which the private constructor passes on in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatCheckBox) bindings[1]
            , (me.panpf.sketch.SketchImageView) bindings[2]
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find the views; setRootTag then attaches this
        // binding to the root.
        this.checkBox.setTag(null);
        this.avatar.setTag(null);
        this.levelIcon.setTag(null);
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // The first rebind fills every view even before any contact is set: with a null contact
        // the checkbox is unchecked, the level is 0 and the avatar key is derived from a null
        // account id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh and bit 0x1 is set by setContact; either one
                // refreshes all four views, because every view write tests mask 0x3.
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
    public void setContact(@Nullable ContactDto contact) {
        this.mContact = contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding was built with zero local fields and registers no
        // observable.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactDto contact = this.mContact;
        String memoName = null;
        boolean memoNameIsNull = false;
        Drawable levelDrawable = null;
        String avatarUrl = null;
        boolean selected = false;
        String displayName = null;

        // Example: setContact with a null memo name sets only 0x1; 0x1 & 0x3 is nonzero,
        // memoNameIsNull is true so 0x8 is added, and the nickname is read below and becomes the
        // name text. With a memo name, 0x4 is set instead and the memo name is shown.
        if ((dirtyFlags & 0x3L) != 0) {
            int level = 0;
            String accountId = null;
            if (contact != null) {
                memoName = contact.getMemoName();
                level = contact.getLevel();
                accountId = contact.getAccountId();
                selected = contact.isSelected();
            }
            // contact.getMemoName() == null
            memoNameIsNull = memoName == null;
            levelDrawable = AppHelper.INSTANCE.getLevelDrawable(this.levelIcon, level);
            String avatarKey = Security.INSTANCE.avatarKeyOf(accountId);
            // contact.getMemoName() == null ? contact.getNickname() : contact.getMemoName()
            if ((dirtyFlags & 0x3L) != 0) {
                if (memoNameIsNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            avatarUrl = AppHelper.INSTANCE.getAvatarUrl(avatarKey);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // read (contact != null) ? contact.getNickname() : null
            if (contact != null) {
                displayName = contact.getNickname();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (!memoNameIsNull) {
                displayName = memoName;
            }
        }
        else {
            displayName = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selected);
            ViewBindingAdapters.setAvatarUrl(this.avatar, avatarUrl);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.levelIcon, levelDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, displayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
