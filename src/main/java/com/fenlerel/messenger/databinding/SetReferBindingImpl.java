/*
 * Binds a layout with a ConstraintLayout root to a SetReferActivity and a ContactViewModel.
 * setViewModel registers the model in observable slot 0, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then runs two groups of adapter calls, each chosen by its bit. The 0x5 group
 * passes the model's edit-text list and a limit of 20 to setMaxTextLength on firstButton. The 0x4
 * group runs only after invalidateAll and sets the input field's length limit and hint. Every read
 * and write of the flags happens under the instance lock.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.SetReferActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public class SetReferBindingImpl extends SetReferBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 3 and 4 come from this table. Slots 1 and 2 have no id entry, yet mapBindings
        // must fill them, because the constructor casts them and calls setTag on them.
        sViewsWithIds.put(com.fenlerel.messenger.R.id.include, 3);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.button19, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public SetReferBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SetReferBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.view.View) bindings[3]
            );
        // Clears the tags of the two views that carry bindings, the same way it is done for the
        // root.
        this.firstButton.setTag(null);
        this.inputField.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // whether bindings are still waiting to be applied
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((SetReferActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable SetReferActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        // Switches the observed object in slot 0 to this model, so changes it reports reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x1, so the next executeBindings reruns the 0x5 group but skips the 0x4
            // setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    // reacts to a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ContactViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // applies pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.ref.WeakReference<android.widget.EditText>> viewModelArrayEditText4 = null;
        com.fenlerel.messenger.viewmodel.ContactViewModel viewModel = this.viewModel;

        // 0x5 combines bit 0x1 (view model) and bit 0x4 (invalidateAll). For example, after
        // setViewModel the flags are 0x1. Since 0x1 & 0x5 is nonzero, the list is read again,
        // while 0x1 & 0x4 is zero, so the input field setup is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the list stays null, and setMaxTextLength receives null.
                if (viewModel != null) {
                    // read viewModel.arrayEditText4
                    viewModelArrayEditText4 = viewModel.getArrayEditText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Takes the limit 20 and the model's list of WeakReference-wrapped EditTexts. A
            // WeakReference does not keep its EditText from being collected.
            com.fenlerel.messenger.util.ViewBindingAdapters.setMaxTextLength(this.firstButton, 20, viewModelArrayEditText4);
        }
        // Runs only when bit 0x4 is set, as it is after the constructor's call. invalidateAll is
        // the only method here that sets 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setTextLimit(this.inputField, 20);
            // The hint string is loaded from resources through the input field's own Resources,
            // and 12 is passed with it to setHintText.
            com.fenlerel.messenger.util.ViewBindingAdapters.setHintText(this.inputField, this.inputField.getResources().getString(R.string.enter_refer_account_submit), 12);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
