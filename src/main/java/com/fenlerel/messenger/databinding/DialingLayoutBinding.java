/*
 * Declares the typed handle for the dialing panel: a Chronometer timer, cancel and switch-camera
 * buttons, title and subtitle texts and the bindable CallViewModel. The constructor only records
 * the views given by the subclass, which decides how the timer is bound.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.fenlerel.messenger.viewmodel.CallViewModel;

public abstract class DialingLayoutBinding extends ViewDataBinding {
    /**
     * The views are assigned once into final fields, so the view set cannot change after
     * construction.
     */
    protected DialingLayoutBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, Chronometer timer, AppCompatImageView cancelButton, AppCompatImageView switchCameraButton, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root_, localFieldCount);
        this.timer = timer;
        this.cancelButton = cancelButton;
        this.switchCameraButton = switchCameraButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The shown implementation observes the new model, stores it and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CallViewModel viewModel);

    // Views
    @NonNull
    public final Chronometer timer;

    @NonNull
    public final AppCompatImageView cancelButton;

    @NonNull
    public final AppCompatImageView switchCameraButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;
    // variables
    @Bindable
    protected CallViewModel viewModel;
}
