/*
 * Binds a settings layout, with a ScrollView root and an inner LinearLayoutCompat, to a
 * SettingActivity and an AccountViewModel, and implements SettingBinding. The public constructor
 * fills eleven slots with mapBindings. The private constructor passes nine of them to the
 * superclass, keeps the root and inner layout privately, clears their tags and calls
 * invalidateAll. mDirtyFlags is changed only under the instance lock: invalidateAll and
 * onChangeViewModel set bits, hasPendingBindings tests them, and executeBindings takes and clears
 * them. setVariable sends values by BR id to setters that only store them.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.SettingActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class SettingBindingImpl extends SettingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are not in this table. Slot 0 is the ScrollView root and slot 1 is the
        // inner LinearLayoutCompat, so the nine ids fill slots 2 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_profile, 2);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_contacts, 3);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_sticker, 4);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.switch_setting_ad, 5);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_notice, 6);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_language, 7);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_help, 8);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_about, 9);
        sViewsWithIds.put(com.fenlerel.messenger.R.id.tv_setting_logout, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView1;

    public SettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length: the root, the inner layout and nine id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // adSwitch comes from slot 5 and the text views from slots 2 to 4 and 6 to 10, given in
        // superclass parameter order.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.SwitchCompat) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The inner layout has no public field. It is kept privately here, and its tag is cleared
        // just like the root's.
        this.mboundView1 = (android.support.v7.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value from the field initializer, so after
                // construction only 0x4 is pending.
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
        // An unmatched id returns false without storing anything. A value of the wrong type throws
        // a ClassCastException.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((SettingActivity) variable);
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
    public void setActivity(@Nullable SettingActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    // reacts to a change of an observed field
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the id data binding uses for a whole-object change, sets bit 0x1. Other
        // ids return false.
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
            // Taking and zeroing the flags in one locked step keeps any bit set later for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
