package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.model.Common;

import me.panpf.sketch.SketchImageView;

/**
 * Base binding for an image item. It exposes the image view and a bindable Common, and
 * subclasses decide how the model is drawn.
 */
public abstract class ImageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SketchImageView image;
    // variables
    @Bindable protected Common model;

    protected ImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SketchImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    @Nullable
    public Common getModel() {
        return model;
    }

    public abstract void setModel(@Nullable Common model);

}
