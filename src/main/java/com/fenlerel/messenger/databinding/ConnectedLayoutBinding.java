/*
 * Declares the typed handle for the connected panel: name, status and title texts, an avatar
 * image, a cancel button and the bindable CallViewModel. The constructor only records the views
 * the subclass passes in, and the subclass decides which ones receive data.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ConnectedLayoutBinding extends ViewDataBinding {
    /**
     * Final fields are assigned once here, so the view set is fixed for the binding's lifetime.
     */
    protected ConnectedLayoutBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, AppCompatTextView nameText, SketchImageView avatarImage, AppCompatTextView statusText, AppCompatImageView cancelButton, AppCompatTextView titleText) {
        super(bindingComponent, root_, localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
    }

    /**
     * The shown implementation registers the new model for change callbacks, stores it and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CallViewModel viewModel);

    // Views
    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final SketchImageView avatarImage;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatImageView cancelButton;

    @NonNull
    public final AppCompatTextView titleText;
    // variables
    @Bindable
    protected CallViewModel viewModel;
}
