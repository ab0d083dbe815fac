/*
 * Declares the contract for a home timeline item binding. It exposes a single image view and holds
 * three bindable inputs: the view model, the timeline and the home page. Each input has an
 * abstract setter, and the subclass implements it and chooses which inputs it observes for
 * changes.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.model.HomePage;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class HomeTimelineBinding extends ViewDataBinding {
    @NonNull
    public final SketchImageView image;

    @Bindable
    protected TimelineViewModel viewModel;
    @Bindable
    protected Timeline timeline;
    @Bindable
    protected HomePage homePage;

    protected HomeTimelineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel ViewModel);
    public abstract void setTimeline(@Nullable Timeline Timeline);
    public abstract void setHomePage(@Nullable HomePage HomePage);
}
