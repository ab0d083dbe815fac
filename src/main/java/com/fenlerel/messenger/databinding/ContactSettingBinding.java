/*
 * Binds a contact settings screen whose one written view is a switch, checked from the view
 * model's isNeedVerify integer. The view model setter and the field callback set dirty bits and
 * request a rebind. executeBindings then takes the bits, re-registers the field and sets the
 * switch. Bit 0 is the isNeedVerify field, bit 1 the view model and bit 3 a full invalidation; the
 * activity is stored but never bound.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ContactSettingActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public class ContactSettingBinding extends ContactSettingBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root layout, slot 0, is kept privately because the base class does not expose it.
     */
    @NonNull
    private final LinearLayoutCompat rootLayout;
    /**
     * Starts with all bits set, so the binding reports pending work until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // The two text views are found by id in slots 2 and 3. They are passed to the base class
        // but never written by executeBindings.
        sViewsWithIds.put(R.id.tv_contact_setting_hide, 2);
        sViewsWithIds.put(R.id.tv_contact_setting_block, 3);
    }

    public ContactSettingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches local field ids 0 and 1 in onFieldChange. Slot 1 is the switch.
        super(bindingComponent, root, 2, (SwitchCompat) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.toggleSwitch.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 is inside mask 11, so invalidation rebinds the switch.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ContactSettingActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ContactSettingActivity activity) {
        // The activity is only stored: no dirty bit is set and no rebind is requested, because
        // executeBindings never reads it.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 viewModel) {
        // Registers the view model as local field 1 so its whole-object changes set bit 1.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelHideState((ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModel((AccountViewModel2) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Receives changes of the field registered as local field 0, the isNeedVerify value. Only
     * fieldId 0 marks it dirty.
     */
    private boolean onChangeViewModelHideState(ObservableField<Integer> needVerifyField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(AccountViewModel2 changedViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AccountViewModel2 currentViewModel = this.viewModel;
        // 11 is bits 0, 1 and 3: the field, the view model or a full invalidation.
        long changedFlags = flags & 11L;
        // First holds "value is 0", then is inverted: the switch is checked when the value is not 0
        boolean checked = false;
        if (changedFlags != 0L) {
            ObservableField<Integer> needVerifyField = null;
            if (currentViewModel != null) {
                needVerifyField = currentViewModel.isNeedVerify();
            }

            // Re-registering follows a replaced field object. A null view model leaves nothing
            // registered.
            this.updateRegistration(0, needVerifyField);
            // A null field or value unboxes to 0. Example: isNeedVerify 1 leaves checked false,
            // and the inversion below makes it true. A value of 0 or null ends unchecked.
            if (ViewDataBinding.safeUnbox(needVerifyField != null ? needVerifyField.get() : null) == 0) {
                checked = true;
            }

            if (changedFlags != 0L) {
                if (checked) {
                    flags |= 32L;
                } else {
                    flags |= 16L;
                }
            }

            checked ^= true;
        }

        if ((11L & flags) != 0L) {
            // The switch's checked state is written only when the field, the view model or the
            // whole binding is dirty.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, checked);
        }

    }
}
