/*
 * Declares the contract for a timeline entry binding: two SketchImageView views (picture and
 * avatar), a nickname and a content text. The views are bound from a TimelineViewModel and a
 * Timeline. The concrete binding assigns the views through this constructor and implements both
 * setters. The getters return the stored values.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class TimelineItemBinding3 extends ViewDataBinding {

    @NonNull
    public final SketchImageView picture;

    @NonNull
    public final SketchImageView avatar;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView contentText;

    /**
     * The view model supplies the cover value that the picture URL is built from.
     */
    @Bindable
    protected TimelineViewModel mViewModel;

    /**
     * The timeline entry supplies the account id for the avatar, the nickname and the content
     * text.
     */
    @Bindable
    protected Timeline mTimeline;


    /**
     * localFieldCount reserves listener slots in the base class. The concrete binding passes 3.
     */
    protected TimelineItemBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SketchImageView picture
            , SketchImageView avatar
            , TextView nickname
            , TextView contentText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.picture = picture;
        this.avatar = avatar;
        this.nickname = nickname;
        this.contentText = contentText;
    }

    @Nullable
    public TimelineViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

    @Nullable
    public Timeline getTimeline() {
        return mTimeline;
    }

    public abstract void setTimeline(@Nullable Timeline timeline);

}
