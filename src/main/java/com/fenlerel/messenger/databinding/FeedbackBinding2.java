/*
 * Abstract holder for a feedback row: it keeps the avatar, content and datetime views plus a
 * bindable feedback bean. setFeedback is left to a subclass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.FeedbackBean;

import me.panpf.sketch.SketchImageView;

public abstract class FeedbackBinding2 extends ViewDataBinding {
    @Bindable
    protected FeedbackBean feedback;
    @NonNull
    public final SketchImageView avatar;
    @NonNull
    public final AppCompatTextView content;
    @NonNull
    public final AppCompatTextView datetime;
    /**
     * The base class registers the root and sizes its observed-variable table from localFieldCount
     * before the three views are stored.
     */
    protected FeedbackBinding2(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , SketchImageView avatar
        , AppCompatTextView content
        , AppCompatTextView datetime
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.avatar = avatar;
        this.content = content;
        this.datetime = datetime;
    }
    public abstract void setFeedback(@Nullable FeedbackBean Feedback);

}
