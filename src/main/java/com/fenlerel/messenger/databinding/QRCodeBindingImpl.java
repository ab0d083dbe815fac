/*
 * Connects the QR scanning layout to QRCodeBinding. The constructor collects nine views, slot 0
 * being the root RelativeLayout and slots 1 to 8 the views listed by ID, and passes them all to
 * the superclass. The variable setters only store values, and view-model changes on slot 0 set bit
 * 0x1. executeBindings clears the flags without touching any view. Construction ends by tagging
 * the root and scheduling a full rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.QrScanPresenter;

public class QRCodeBindingImpl extends QRCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID maps to the index the private constructor casts. For example,
        // R.id.bt_qrcode_display goes to slot 8, which becomes btQrcodeDisplay.
        sViewsWithIds.put(R.id.include_toolbar, 1);
        sViewsWithIds.put(R.id.capture_preview, 2);
        sViewsWithIds.put(R.id.top_mask, 3);
        sViewsWithIds.put(R.id.capture_crop_layout, 4);
        sViewsWithIds.put(R.id.bottom_mask, 5);
        sViewsWithIds.put(R.id.left_mask, 6);
        sViewsWithIds.put(R.id.right_mask, 7);
        sViewsWithIds.put(R.id.bt_qrcode_display, 8);
    }
    // dirty flags: 0x1 view model changed, 0x4 full rebind
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops any earlier bits in favour of the single full-rebind bit 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction (the flags start at -1) until executeBindings first
            // resets them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than activity and viewModel.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.QRCodeActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((QrScanPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.QRCodeActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable QrScanPresenter ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((QrScanPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(QrScanPresenter ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; other field ids return false.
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
        // The read and the reset share one lock with the flag writers, so no bit set in between is
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public QRCodeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ID entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private QRCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives slot 0, the root view itself; the 1 is the number of observed slots.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.SurfaceView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            );
        // initialize components
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after the root's tag has been cleared, so the
        // binding can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
}
