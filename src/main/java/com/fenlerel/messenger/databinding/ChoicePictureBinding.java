/*
 * Declares the base type for a layout binding that holds a ChoicePictureView and an included view,
 * both fixed at construction, plus a ChoicePictureActivity and a PictureSender as bindable fields.
 * Subclasses implement both setters. Only the view model has a getter here.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ChoicePictureActivity;
import com.fenlerel.messenger.viewmodel.PictureSender;
import com.fenlerel.messenger.widget.ChoicePictureView;

public abstract class ChoicePictureBinding extends ViewDataBinding {

    @Bindable
    protected ChoicePictureActivity activity;
    @Bindable
    protected PictureSender viewModel;

    @NonNull
    public final ChoicePictureView pictureView;
    @NonNull
    public final View includedView;

    /**
     * The picture view comes first in this parameter list, so the implementing class passes its
     * slot 2 ahead of slot 1.
     */
    protected ChoicePictureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ChoicePictureView pictureView
        , View includedView
    ) {
        // The superclass is set up before either view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.pictureView = pictureView;
        this.includedView = includedView;
    }
    public abstract void setActivity(@Nullable ChoicePictureActivity activity);
    public abstract void setViewModel(@Nullable PictureSender viewModel);
    @Nullable
    public PictureSender getViewModel() {
        // Returns null until setViewModel has stored a value.
        return viewModel;
    }
}
