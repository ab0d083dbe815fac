/*
 * Holds the image view and the bindable timeline for a timeline image layout; no setter is
 * declared, so only subclasses write the timeline field.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenlerel.messenger.model.Timeline;

import me.panpf.sketch.SketchImageView;

public abstract class TimelineImageBinding extends ViewDataBinding {
    @NonNull
    public final SketchImageView image;

    @Bindable
    protected Timeline timeline;

    protected TimelineImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
