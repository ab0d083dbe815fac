/*
 * Declares the views of the timeline content area, a thumbnail image plus title and content texts,
 * along with the bindable Timeline and its getter. The constructor only stores the views it is
 * handed, and setTimeline is abstract, so observation and dirty flags belong to the concrete
 * binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Timeline;

import me.panpf.sketch.SketchImageView;

public abstract class TimelineContentBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final SketchImageView thumbnailImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView contentText;
    // variables
    @Bindable protected Timeline timeline;

    /**
     * The views arrive already found in the layout; the base neither looks them up nor changes
     * them.
     */
    protected TimelineContentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView thumbnailImage
        , AppCompatTextView titleText
        , AppCompatTextView contentText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Nullable
    public Timeline getTimeline() {
        return timeline;
    }

    public abstract void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline timeline);

}
