/*
 * Holds the views and the two bindable variables of a timeline content layout; a concrete subclass
 * such as TimelineContentForwardBinding fills the views from its mapped bindings array and
 * implements both setters. The constructor stores every view and marks likeLayout and
 * contentInclude as contained bindings. mViewModel and mTimeline are written by the subclass
 * setters. They are read back by the getters here and by the subclass's executeBindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AbstractTimelineContentBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final me.panpf.sketch.SketchImageView image;
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelineActionsBindingBase likeLayout;
  @NonNull
    public final com.fenlerel.messenger.databinding.AbstractTimelineExpandBinding contentInclude;
  @NonNull
    public final android.widget.RelativeLayout container;
  @NonNull
    public final android.support.v7.widget.RecyclerView pictures;
  @NonNull
    public final android.widget.RelativeLayout footer;
  @NonNull
    public final android.widget.TextView blockIdText;
  @NonNull
    public final android.widget.TextView timelineText;
  // variables
  @Bindable
  protected com.fenlerel.messenger.viewmodel.TimelineViewModel mViewModel;
  /**
   * Stays null until the subclass setter stores a value; getTimeline returns whatever was last
   * stored, null included.
   */
  @Bindable
  protected com.fenlerel.messenger.model.Timeline mTimeline;
  protected AbstractTimelineContentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
      , me.panpf.sketch.SketchImageView image
      , com.fenlerel.messenger.databinding.TimelineActionsBindingBase likeLayout
      , com.fenlerel.messenger.databinding.AbstractTimelineExpandBinding contentInclude
      , android.widget.RelativeLayout container
      , android.support.v7.widget.RecyclerView pictures
      , android.widget.RelativeLayout footer
      , android.widget.TextView blockIdText
      , android.widget.TextView timelineText
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.image = image;
    this.likeLayout = likeLayout;
    // Marking an include as contained ties its rebind scheduling to this binding, so the parent's
    // pass can run it through executeBindingsOn; contentInclude is treated the same way below.
    setContainedBinding(this.likeLayout);
    this.contentInclude = contentInclude;
    setContainedBinding(this.contentInclude);
    this.container = container;
    this.pictures = pictures;
    this.footer = footer;
    this.blockIdText = blockIdText;
    this.timelineText = timelineText;
  }

  @Nullable
  public com.fenlerel.messenger.viewmodel.TimelineViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementing class stores the value in mViewModel, sets its view-model dirty bit and
   * schedules a rebind; getViewModel only reads the field back.
   */
  public abstract void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel);

  @Nullable
  public com.fenlerel.messenger.model.Timeline getTimeline() {
    return mTimeline;
  }

  public abstract void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline timeline);
}
