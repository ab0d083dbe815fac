/*
 * Declares the views and bindable variables of the timeline action bar. The views are the root
 * layout, the comment count text, the like count text and the block view, and the variables are a
 * TimelineViewModel and a Timeline. The constructor fills all four public final view fields once.
 * The abstract setters leave observation and dirty marking to the concrete binding, such as
 * TimelineActionsBinding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class TimelineActionsBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView commentCountText;
    @NonNull
    public final AppCompatTextView likeCountText;
    @NonNull
    public final AppCompatTextView blockView;
    // variables
    @Bindable protected TimelineViewModel viewModel;
    @Bindable protected Timeline timeline;

    /**
     * The view arguments must come in the order the subclass reads them from its bindings array,
     * and localFieldCount sizes the observation slots the subclass may register.
     */
    protected TimelineActionsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , AppCompatTextView commentCountText
        , AppCompatTextView likeCountText
        , AppCompatTextView blockView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.commentCountText = commentCountText;
        this.likeCountText = likeCountText;
        this.blockView = blockView;
    }
    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

    public abstract void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline timeline);

}
