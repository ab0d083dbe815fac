/*
 * Connects the about screen's views to an AccountViewModel and keeps the version text in step with
 * it. The constructor finds the views once. After that, each change is recorded as a bit in
 * mDirtyFlags: setViewModel and the view model's own notifications set 0x1, and invalidateAll sets
 * 0x4. requestRebind later runs executeBindings, which takes and clears the mask and writes
 * viewModel.getAppVersion into titleText when either bit is present. The aboutActivity variable is
 * only stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.AboutActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class AboutActivityBinding extends AboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat mboundView1;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears the mask.
     */
    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Maps view ids to slots 2 to 6 of the bindings array. Slots 0 and 1 are not listed here
        // and are filled from the layout's tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_about_version_title, 2);
        sViewsWithIds.put(R.id.tv_about_check, 3);
        sViewsWithIds.put(R.id.iv_about_new, 4);
        sViewsWithIds.put(R.id.tv_about_service, 5);
        sViewsWithIds.put(R.id.tv_about_privacy, 6);
    }

    public AboutActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }
    private AboutActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots and matches slot 0, the only slot used, which
        // holds the view model. The casts depend on the slot indices chosen in sViewsWithIds, so
        // the two must change together.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView1 = (LinearLayoutCompat) bindings[0];
        // Removes the tags that mapBindings used to find these two views.
        this.mboundView1.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues a first pass, so titleText is written even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here: 0x4 alone already passes the 0x5 test in
                // executeBindings, so older bits add nothing.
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
        if (com.fenlerel.messenger.BR.aboutActivity == variableId) {
            setAboutActivity((AboutActivity) variable);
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
    public void setAboutActivity(@Nullable AboutActivity aboutActivity) {
        // Sets no dirty bit, so assigning it alone causes no rebind.
        this.aboutActivity = aboutActivity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel viewModel) {
        // Moves the slot 0 change listener onto the new view model, so its notifications reach
        // onFieldChange case 0. A null view model just drops the listener.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AccountViewModel viewModel, int fieldId) {
        // Only fieldId 0 marks the view model dirty. Notifications for other property ids return
        // false and trigger nothing.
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
            // The mask is read and cleared under the lock, so bits set while the views are being
            // updated survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String appVersion = null;
        AccountViewModel viewModel = this.viewModel;
        // 0x5 is the view-model bit 0x1 plus the invalidate-all bit 0x4. After construction the
        // mask is 0x4, and 0x4 & 0x5 = 0x4, so the title is written.
        long versionFlags = dirtyFlags & 0x5L;

        if (versionFlags != 0 && viewModel != null) {
            // read viewModel.getAppVersion(root.getContext())
            appVersion = viewModel.getAppVersion(getRoot().getContext());
        }
        // A null view model still reaches this call, and titleText is set with a null value.
        if (versionFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, appVersion);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
