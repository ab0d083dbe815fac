package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Base for the expanded timeline content binding. It holds text views, an avatar, an action row
 * and three included bindings, two of them the same item type.
 */
public abstract class AbstractTimelineExpandBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelinePicturesBinding2 expandTextInclude;
  @NonNull
    public final android.widget.RelativeLayout rootLayout;
  @NonNull
    public final android.widget.TextView titleText;
  @NonNull
    public final android.widget.TextView dateText;
  @NonNull
    public final android.widget.RelativeLayout actionLayout;
  @NonNull
    public final android.widget.TextView nicknameText;
  @NonNull
    public final android.widget.TextView contentText;
  @NonNull
    public final me.panpf.sketch.SketchImageView avatarImage;
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelineItemBinding2 firstPicturesInclude;
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelineItemBinding2 secondPicturesInclude;
  @NonNull
    public final android.widget.ImageButton moreButton;
  // variables
  @Bindable
  protected com.fenlerel.messenger.viewmodel.TimelineViewModel mViewModel;
  @Bindable
  protected com.fenlerel.messenger.model.Timeline mTimeline;
  /**
   * Subclasses pass casts from their bindings array in exactly this parameter order. Swapping the
   * two TimelineItemBinding2 arguments would exchange the first and second pictures without any
   * error. localFieldCount sets the observable slot count.
   */
  protected AbstractTimelineExpandBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
      , com.fenlerel.messenger.databinding.TimelinePicturesBinding2 expandTextInclude
      , android.widget.RelativeLayout rootLayout
      , android.widget.TextView titleText
      , android.widget.TextView dateText
      , android.widget.RelativeLayout actionLayout
      , android.widget.TextView nicknameText
      , android.widget.TextView contentText
      , me.panpf.sketch.SketchImageView avatarImage
      , com.fenlerel.messenger.databinding.TimelineItemBinding2 firstPicturesInclude
      , com.fenlerel.messenger.databinding.TimelineItemBinding2 secondPicturesInclude
      , android.widget.ImageButton moreButton
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.expandTextInclude = expandTextInclude;
    // Each include is marked as contained, so its rebind requests go through this binding. Both
    // pictures includes below are marked the same way.
    setContainedBinding(this.expandTextInclude);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.dateText = dateText;
    this.actionLayout = actionLayout;
    this.nicknameText = nicknameText;
    this.contentText = contentText;
    this.avatarImage = avatarImage;
    this.firstPicturesInclude = firstPicturesInclude;
    setContainedBinding(this.firstPicturesInclude);
    this.secondPicturesInclude = secondPicturesInclude;
    setContainedBinding(this.secondPicturesInclude);
    this.moreButton = moreButton;
  }
  public abstract void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel);
  public abstract void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline timeline);
}
