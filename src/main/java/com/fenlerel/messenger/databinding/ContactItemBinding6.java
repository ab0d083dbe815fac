/*
 * Binds a contact list row, where one text view shows a label that the ContactViewModel builds
 * from that view and a ContactDto. Setting either variable ORs a bit into mDirtyFlags and requests
 * a rebind. executeBindings later copies and clears the flags under the instance lock, then
 * recomputes the label. Bit 0x1 marks the view model, bit 0x2 the contact and bit 0x4 a full
 * invalidation. The view model is also observed in slot 0, so a whole-object change on it sets bit
 * 0x1 again.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public class ContactItemBinding6 extends ContactItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // requirement flag; -1 means all variables
    private long mDirtyFlags = -1L;

    public ContactItemBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned for 2 bound views, with no included layouts and no id map; index 0
        // is the root ConstraintLayout and index 1 is the name text view handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot is reserved, and setViewModel registers the view model in it.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root and name views only need their tags during mapBindings, which finds them by
        // those tags, so the tags are cleared here.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        // root
        setRootTag( root );
        // Starting with the full-invalidation bit means the first executeBindings sets the text
        // even if neither variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed; 0x4 alone is enough because every check in
            // executeBindings tests mask 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from any setter or field change until the next executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.contact == variableId) {
            setContact((ContactDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel viewModel) {
        // Observation slot 0 moves to the new view model, and the previous one is no longer
        // observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setContact(@Nullable ContactDto contact) {
        // There is no updateRegistration here, so changes inside a ContactDto are not observed;
        // only another setContact call sets bit 0x2 again.
        this.contact = contact;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is registered; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel viewModel, int fieldId) {
        // Only a whole-object notification counts; a change to a single named property returns
        // false and the label is not rebuilt.
        if (fieldId == com.fenlerel.messenger.BR._all) {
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
        synchronized (this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during binding
            // sets bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactDto contact = this.contact;
        ContactViewModel viewModel = this.viewModel;

        String viewModelOnCategoryLabelContact = null;

        // The label depends on both variables, so any of the three bits recomputes it. For
        // example, setContact alone gives 0x2, 0x2 & 0x7 is nonzero, and buildCategoryLabel runs
        // with whatever view model is current.
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model the label stays null, and the text view is given null.
            if (viewModel != null) {
                // read viewModel.buildCategoryLabel(nameText, contact)
                viewModelOnCategoryLabelContact = viewModel.buildCategoryLabel(nameText, contact);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelOnCategoryLabelContact);
        }
    }
}
