/*
 * Declares a detail layout built from three included child bindings (headerBinding,
 * expandTextBinding and likeBinding), a root ConstraintLayout and a description TextView, all
 * driven by a Timeline and a TimelineViewModel. The subclass implements both setters and passes
 * the values on to the children.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class OfficialDetailBinding extends ViewDataBinding {
    @Bindable
    protected Timeline mTimeline;
    @Bindable
    protected TimelineViewModel mViewModel;

    /**
     * Each child binding is attached with setContainedBinding right after it is stored. This links
     * the child to this binding, so the child's rebind requests go through the parent instead of
     * being scheduled on their own.
     */
    protected OfficialDetailBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ConstraintLayout cl
        , TimelineActionsBindingBase view4
        , ExpandTextItemBinding view5
        , TimelineItemBinding2 view6
        , TextView view7
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.rootLayout = cl;
        this.headerBinding = view4;
        setContainedBinding(headerBinding);
        this.expandTextBinding = view5;
        setContainedBinding(expandTextBinding);
        this.likeBinding = view6;
        setContainedBinding(likeBinding);
        this.descriptionView = view7;
    }

    @Nullable
    public Timeline getTimeline() {
        return mTimeline;
    }

    public abstract void setTimeline(@Nullable Timeline timeline);

    @Nullable
    public TimelineViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TimelineActionsBindingBase headerBinding;
    @NonNull
    public final ExpandTextItemBinding expandTextBinding;
    @NonNull
    public final TimelineItemBinding2 likeBinding;
    @NonNull
    public final TextView descriptionView;
}
