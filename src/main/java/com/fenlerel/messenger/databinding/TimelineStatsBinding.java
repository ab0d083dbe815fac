/*
 * Declares the contract for a timeline stats binding: two AppCompatTextView fields for the comment
 * and like counts, which the subclass takes from the mapped layout, and one bindable timeline set
 * through the abstract setTimeline.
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

public abstract class TimelineStatsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView commentCountView;
    @NonNull
    public final AppCompatTextView likeCountView;

    @Bindable
    protected Timeline timeline;

    protected TimelineStatsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatTextView commentCountView, AppCompatTextView likeCountView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.commentCountView = commentCountView;
        this.likeCountView = likeCountView;
    }

    public abstract void setTimeline(@Nullable Timeline Timeline);
}
