/*
 * Holds the six views of a timeline post row and the protected timeline the subclass reads while
 * binding. One of those views is the nested TimelineStatsBinding for the likes strip.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Timeline;

public abstract class ItemTimelineBindingBase extends ViewDataBinding {

    // items bound
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final AppCompatImageView avatarImage;
    /**
     * A nested binding rather than a plain view: it has its own dirty state and binding pass.
     */
    @NonNull
    public final TimelineStatsBinding likesLayout;
    @NonNull
    public final AppCompatTextView nicknameText;
    @NonNull
    public final AppCompatTextView datetimeText;
    @NonNull
    public final AppCompatTextView contentText;
    @Bindable
    protected Timeline timeline;

    protected ItemTimelineBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout constraintLayout
        , AppCompatImageView avatarImage
        , TimelineStatsBinding likesLayout
        , AppCompatTextView nicknameText
        , AppCompatTextView datetimeText
        , AppCompatTextView contentText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.constraintLayout = constraintLayout;
        this.avatarImage = avatarImage;
        this.likesLayout = likesLayout;
        // Makes this binding the container of likesLayout, so the nested binding's rebind requests
        // are routed through this binding's pass.
        setContainedBinding(this.likesLayout);
        this.nicknameText = nicknameText;
        this.datetimeText = datetimeText;
        this.contentText = contentText;
    }

}
