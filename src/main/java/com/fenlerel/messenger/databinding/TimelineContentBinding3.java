/*
 * Declares the contract for a timeline content binding: an image and a content layout taken from
 * the mapped view tree, and one bindable timeline that subclasses set through setTimeline. The
 * getter returns whatever value the subclass last stored, which may be null.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.model.Timeline;

import me.panpf.sketch.SketchImageView;

public abstract class TimelineContentBinding3 extends ViewDataBinding {
    @NonNull
    public final SketchImageView image;
    @NonNull
    public final RelativeLayout contentLayout;

    @Bindable
    protected Timeline timeline;

    protected TimelineContentBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView image
        , RelativeLayout contentLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.contentLayout = contentLayout;
    }

    @Nullable
    public Timeline getTimeline() {
        return timeline;
    }

    public abstract void setTimeline(@Nullable Timeline Timeline);
}
