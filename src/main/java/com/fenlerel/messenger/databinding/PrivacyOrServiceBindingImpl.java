/*
 * Shows one text from the view model in a TextView. setViewModel registers the model for change
 * callbacks and schedules a rebind; executeBindings then fetches the ObservableField from
 * getPrivacyOrService, watches it, and copies its current value into the text view. Changes arrive
 * through onFieldChange, which maps slot 0 to the text field and slot 1 to the view model and sets
 * the matching dirty bit. All flag reads and writes happen under the binding's own lock.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class PrivacyOrServiceBindingImpl extends PrivacyOrServiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an ID map, mapBindings fills slots only from views tagged in the layout: here
        // the ScrollView root, the LinearLayout and the TextView, in slots 0 to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    @NonNull
    private final android.widget.TextView textView;
    // dirty flags: 0x1 text field, 0x2 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.PrivacyOrServiceActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.PrivacyOrServiceActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        // Registers the new model in slot 1 before storing it, so property changes on it reach
        // onChangeViewModel. Passing null drops the previous registration.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read the text field from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding with property id 22, then schedules executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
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
    private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelText2Get = null;
        com.fenlerel.messenger.viewmodel.AccountViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelText2 = null;

        // Mask 0xb covers bits 0x1, 0x2 and 0x8, so a text change, a new model or a full rebind
        // each refresh the text. For example, after setViewModel the flags are 0x2, and 0x2 & 0xb
        // is nonzero.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelText2 = viewModel.getPrivacyOrService();
                }
                // Re-registers slot 0 on the field just read, so a later set on it raises bit 0x1.
                // With a null model or field the slot is cleared and the text value stays null.
                updateRegistration(0, viewModelText2);

                if (viewModelText2 != null) {
                    viewModelText2Get = viewModelText2.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Runs under the same mask as the read above, so a null model clears the text instead
            // of leaving the old value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelText2Get);
        }
    }

    public PrivacyOrServiceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PrivacyOrServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the text field and 1 for the view model.
        super(bindingComponent, root, 2
            );
        // initialize components
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tags mapBindings used to find these three views.
        this.scrollView.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
