/*
 * Concrete binding for the large-preview layout: it maps a ConstraintLayout root, the include view
 * and the view pager, stores the activity and view model handed in through setVariable, and keeps
 * a dirty-bit mask. invalidateAll sets bit 0x4 and requests a rebind. A field-0 change on the
 * PictureSender in slot 0 sets bit 0x1, and executeBindings clears the mask under the lock.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.LargePreviewActivity;
import com.fenlerel.messenger.viewmodel.PictureSender;

public class LargePreviewBindingImpl extends LargePreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        // These slot numbers pick the array positions the constructor casts: 1 becomes include, 2
        // becomes viewPager, and slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.viewpager_large_preview, 2);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public LargePreviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LargePreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (com.fenlerel.messenger.widget.HackyViewPager) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Compares against the shared BR ids. An id matching neither makes the method return
        // false, so the caller knows nothing was stored.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((LargePreviewActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((PictureSender) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable LargePreviewActivity activity) {
        // Only stores the reference: unlike the setters in LoginBindingImpl, no dirty bit is set
        // and no rebind is requested.
        this.mActivity = activity;
    }
    @Override
    public void setViewModel(@Nullable PictureSender ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PictureSender) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for field id 0. hasPendingBindings then reports true
     * until the next executeBindings clears the mask.
     */
    private boolean onChangeViewModel(PictureSender ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
