/*
 * Holds the views of a timeline screen: a background image, nested header and footer bindings, an
 * empty-state layout, a RecyclerView, a content layout and two text views. It also carries
 * timeline and view-model properties. A subclass passes every view to the constructor and
 * implements both setters, while the getters return the protected fields. Both nested bindings are
 * registered as contained, so their rebinds go through this binding's pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class TimelineFragmentBindingBase extends ViewDataBinding {

    // items bound
    @NonNull
    public final SketchImageView backgroundImage;
    /**
     * Typed as the abstract TimelineActionsBindingBase, so any subclass of it can fill this slot.
     */
    @NonNull
    public final TimelineActionsBindingBase headerLayout;
    @NonNull
    public final AbstractTimelinePicturesBinding footerLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView timeText;
    @Bindable
    protected Timeline mTimeline;
    @Bindable
    protected TimelineViewModel mViewModel;

    protected TimelineFragmentBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView backgroundImage
        , TimelineActionsBindingBase headerLayout
        , AbstractTimelinePicturesBinding footerLayout
        , RelativeLayout emptyLayout
        , RecyclerView recyclerView
        , RelativeLayout contentLayout
        , TextView countText
        , TextView timeText
        ) {
        // localFieldCount sets how many observable slots the subclass can register for change
        // events.
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.headerLayout = headerLayout;
        // Makes this binding the container of the header, so the header's rebind requests are
        // routed through this binding.
        setContainedBinding(this.headerLayout);
        this.footerLayout = footerLayout;
        // Same for the footer: its rebinds are driven by this binding's pass.
        setContainedBinding(this.footerLayout);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.countText = countText;
        this.timeText = timeText;
    }

    @Nullable
    public Timeline getTimeline() {
        return mTimeline;
    }

    /**
     * Implementations store the value in mTimeline and decide whether to observe it and request a
     * rebind.
     */
    public abstract void setTimeline(@Nullable Timeline timeline);

    @Nullable
    public TimelineViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

}
