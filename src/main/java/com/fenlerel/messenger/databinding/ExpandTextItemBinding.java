/*
 * Declares a two-text-view item, with a title and a body, that shows a Timeline; the subclass
 * stores the timeline through setTimeline and fills the views.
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

public abstract class ExpandTextItemBinding extends ViewDataBinding {

    protected ExpandTextItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppCompatTextView title
        , AppCompatTextView body
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.title = title;
        this.body = body;
    }

    public abstract void setTimeline(@Nullable Timeline timeline);
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView body;
    /**
     * Set only through the subclass's setTimeline; no getter for it is declared here.
     */
    @Bindable
    protected Timeline timeline;
}
