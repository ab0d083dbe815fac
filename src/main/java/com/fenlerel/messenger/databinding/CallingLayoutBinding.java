/*
 * Declares the typed handle for the calling panel. It holds call, title, name and status texts, a
 * cancel button, a switch-camera button, an avatar image and the bindable CallViewModel. The
 * constructor just keeps the view references chosen by the subclass, whose executeBindings decides
 * which of them receive data.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class CallingLayoutBinding extends ViewDataBinding {
    /**
     * Each view is assigned once into a final field, so the set of views cannot change after
     * construction.
     */
    protected CallingLayoutBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, TextView callText, AppCompatImageView cancelButton, SketchImageView avatarImage, TextView titleText, AppCompatImageView switchCameraButton, TextView nameText, TextView statusText) {
        super(bindingComponent, root_, localFieldCount);
        this.callText = callText;
        this.cancelButton = cancelButton;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.switchCameraButton = switchCameraButton;
        this.nameText = nameText;
        this.statusText = statusText;
    }

    /**
     * The shown implementation observes the new model, stores it and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CallViewModel viewModel);

    // Views
    @NonNull
    public final TextView callText;

    @NonNull
    public final AppCompatImageView cancelButton;

    @NonNull
    public final SketchImageView avatarImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView switchCameraButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;
    // variables
    @Bindable
    protected CallViewModel viewModel;
}
