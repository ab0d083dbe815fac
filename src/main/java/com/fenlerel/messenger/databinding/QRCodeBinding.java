/*
 * Gives typed access to the views of a QR scanning layout: a toolbar include, a SurfaceView
 * preview, a crop area with four mask images, and a button. It also holds two bindable variables,
 * a QrScanPresenter and the owning activity. Every view field is final and filled once by the
 * constructor; the variables are filled only by subclass setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.QRCodeActivity;
import com.fenlerel.messenger.viewmodel.QrScanPresenter;

public abstract class QRCodeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bottomMask;
    @NonNull
    public final Button btQrcodeDisplay;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout captureCropLayout;
    @NonNull
    public final SurfaceView capturePreview;
    @NonNull
    public final View includeToolbar;
    @NonNull
    public final ImageView leftMask;
    @NonNull
    public final ImageView rightMask;
    @NonNull
    public final ImageView topMask;
    /**
     * Null until the subclass setter stores a value; getViewModel and getActivity return these
     * fields as they are.
     */
    @Bindable
    protected QrScanPresenter viewModel;
    @Bindable
    protected QRCodeActivity activity;

    /**
     * Parameters arrive in the order the subclass casts them from its bindings array, so
     * reordering them here needs the same change there.
     */
    protected QRCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldId,
            ImageView bottomMask, Button btQrcodeDisplay, RelativeLayout rootLayout,
            RelativeLayout captureCropLayout, SurfaceView capturePreview, View includeToolbar,
            ImageView leftMask, ImageView rightMask, ImageView topMask) {
        super(bindingComponent, root_, localFieldId);
        this.bottomMask = bottomMask;
        this.btQrcodeDisplay = btQrcodeDisplay;
        this.rootLayout = rootLayout;
        this.captureCropLayout = captureCropLayout;
        this.capturePreview = capturePreview;
        this.includeToolbar = includeToolbar;
        this.leftMask = leftMask;
        this.rightMask = rightMask;
        this.topMask = topMask;
    }

    @Nullable
    public QRCodeActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable QRCodeActivity Activity);
    public abstract void setViewModel(@Nullable QrScanPresenter ViewModel);
    @Nullable
    public QrScanPresenter getViewModel() { return viewModel; }

    // rootLayout under the name QRCodeActivity uses
    public RelativeLayout getCaptureContainer() {
        // Returns the same object as the public rootLayout field, so both names refer to the one
        // layout the subclass takes from slot 0.
        return rootLayout;
    }
}
