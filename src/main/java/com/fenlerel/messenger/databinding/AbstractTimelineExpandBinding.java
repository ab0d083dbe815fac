/*
 * Declares the views and the two bindable variables of an expandable timeline item layout. Besides
 * the item's own nickname, date and text, it has a forwarded section with its own nickname, date,
 * image, picture include and expand-text include. The constructor stores every view and marks all
 * three included layouts as contained, while a concrete binding implements setViewModel and
 * setTimeline. TimelineContentForwardBinding holds one of these as contentInclude. It passes this
 * binding the same timeline and view model in its executeBindings, then runs its pending pass
 * right after through executeBindingsOn.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AbstractTimelineExpandBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelinePicturesBinding2 forwardPicturesInclude;
  @NonNull
    public final android.widget.RelativeLayout rootLayout;
  @NonNull
    public final android.widget.TextView forwardNicknameText;
  @NonNull
    public final android.widget.TextView dateText;
  @NonNull
    public final android.widget.RelativeLayout actionLayout;
  @NonNull
    public final android.widget.TextView nicknameText;
  @NonNull
    public final android.widget.TextView forwardDateText;
  @NonNull
    public final me.panpf.sketch.SketchImageView forwardImage;
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelineItemBinding2 expandTextInclude;
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelineItemBinding2 forwardExpandTextInclude;
  @NonNull
    public final android.widget.ImageButton moreButton;
  // variables
  @Bindable
  protected com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel;
  /**
   * viewModel above and timeline here carry no m prefix and have no getters, so only the
   * implementing class's setters and bindings touch them.
   */
  @Bindable
  protected com.fenlerel.messenger.model.Timeline timeline;
  protected AbstractTimelineExpandBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
      , com.fenlerel.messenger.databinding.TimelinePicturesBinding2 forwardPicturesInclude
      , android.widget.RelativeLayout rootLayout
      , android.widget.TextView forwardNicknameText
      , android.widget.TextView dateText
      , android.widget.RelativeLayout actionLayout
      , android.widget.TextView nicknameText
      , android.widget.TextView forwardDateText
      , me.panpf.sketch.SketchImageView forwardImage
      , com.fenlerel.messenger.databinding.TimelineItemBinding2 expandTextInclude
      , com.fenlerel.messenger.databinding.TimelineItemBinding2 forwardExpandTextInclude
      , android.widget.ImageButton moreButton
  ) {
    super(bindingComponent, root_, localFieldCount);
    this.forwardPicturesInclude = forwardPicturesInclude;
    // Each include is marked as contained, so its rebind requests go through this binding. Both
    // expand-text includes below are marked the same way.
    setContainedBinding(this.forwardPicturesInclude);
    this.rootLayout = rootLayout;
    this.forwardNicknameText = forwardNicknameText;
    this.dateText = dateText;
    this.actionLayout = actionLayout;
    this.nicknameText = nicknameText;
    this.forwardDateText = forwardDateText;
    this.forwardImage = forwardImage;
    // expandTextInclude and forwardExpandTextInclude share the type TimelineItemBinding2, so both
    // expect the same included layout structure.
    this.expandTextInclude = expandTextInclude;
    setContainedBinding(this.expandTextInclude);
    this.forwardExpandTextInclude = forwardExpandTextInclude;
    setContainedBinding(this.forwardExpandTextInclude);
    this.moreButton = moreButton;
  }
  /**
   * TimelineContentForwardBinding calls this whenever its view-model bit 0x8 or the full-refresh
   * bit 0x10 is set, just before it runs this binding's pending pass.
   */
  public abstract void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel);
  public abstract void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline timeline);
}
