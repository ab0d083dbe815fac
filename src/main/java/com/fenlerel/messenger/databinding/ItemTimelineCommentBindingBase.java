/*
 * Holds the three bound views of a comment row along with its timeline and view-model properties.
 * The getters return the protected fields directly, and the subclass implements both setters.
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
import com.fenlerel.messenger.widget.EmoticonsTextView;

import me.panpf.sketch.SketchImageView;

public abstract class ItemTimelineCommentBindingBase extends ViewDataBinding {

    // items bound
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final EmoticonsTextView contentText;
    @Bindable
    protected Timeline timeline;
    @Bindable
    protected TimelineViewModel viewModel;

    protected ItemTimelineCommentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView avatarImage
        , TextView nicknameText
        , EmoticonsTextView contentText
        ) {
        // localFieldCount sets how many observable slots the subclass can register;
        // ItemTimelineCommentBinding uses 3.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.contentText = contentText;
    }

    @Nullable
    public Timeline getTimeline() {
        return timeline;
    }

    public abstract void setTimeline(@Nullable Timeline timeline);

    @Nullable
    public TimelineViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

}
