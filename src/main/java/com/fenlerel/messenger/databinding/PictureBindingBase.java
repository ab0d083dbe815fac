/*
 * Holds the image view and title text view of a picture item, plus a bindable Picture that
 * getPicture reads. setPicture is abstract, so the concrete binding decides how a new Picture
 * marks its views for rebinding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Picture;

import me.panpf.sketch.SketchImageView;

public abstract class PictureBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final SketchImageView image;
    @NonNull
    public final AppCompatTextView titleText;
    // variables
    @Bindable protected Picture picture;

    /**
     * Both views arrive already found by the subclass in its root view, and the base only keeps
     * the references.
     */
    protected PictureBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView image
        , AppCompatTextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.titleText = titleText;
    }

    @Nullable
    public Picture getPicture() {
        return picture;
    }

    public abstract void setPicture(@Nullable Picture picture);

}
