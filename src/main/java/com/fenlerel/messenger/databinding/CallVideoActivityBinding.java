/*
 * Declares the typed handle for the call screen. It holds three contained sub-bindings (dialing,
 * ringing and calling panels), the GL surface, a preview frame, a preview SurfaceView and the
 * bindable CallViewModel. The constructor stores every view the concrete subclass hands in. The
 * subclass decides which inflated view fills each slot and how viewModel changes reach the screen.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;

import com.fenlerel.messenger.viewmodel.CallViewModel;

public abstract class CallVideoActivityBinding extends ViewDataBinding {
    protected CallVideoActivityBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, DialingLayoutBinding dialingLayout, ConnectedLayoutBinding ringingLayout, CallingLayoutBinding callingLayout, GLSurfaceView glView, View previewFrame, SurfaceView previewSurface) {
        super(bindingComponent, root_, localFieldCount);
        this.dialingLayout = dialingLayout;
        // Registering each sub-binding as contained routes its rebind requests through this
        // binding, so the subclass's executeBindings is where the children get refreshed.
        setContainedBinding(this.dialingLayout);
        this.ringingLayout = ringingLayout;
        setContainedBinding(this.ringingLayout);
        this.callingLayout = callingLayout;
        setContainedBinding(this.callingLayout);
        this.glView = glView;
        this.previewFrame = previewFrame;
        this.previewSurface = previewSurface;
    }

    @Nullable
    public CallViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The shown implementation registers the model for change callbacks, stores it in viewModel
     * and schedules a rebind; getViewModel only returns that field.
     */
    public abstract void setViewModel(@Nullable CallViewModel viewModel);

    // Included layouts and views:

    @NonNull
    public final DialingLayoutBinding dialingLayout;

    @NonNull
    public final ConnectedLayoutBinding ringingLayout;

    @NonNull
    public final CallingLayoutBinding callingLayout;

    @NonNull
    public final GLSurfaceView glView;

    @NonNull
    public final View previewFrame;

    @NonNull
    public final SurfaceView previewSurface;

    // Variables:
    @Bindable
    protected CallViewModel viewModel;
}
