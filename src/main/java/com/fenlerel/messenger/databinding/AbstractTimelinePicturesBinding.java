/*
 * Declares the views and bindable variables of a timeline pictures layout: nickname, date, avatar,
 * a more button and two included bindings. The constructor stores the views and marks both
 * includes as contained. TimelinePicturesBinding implements the setters and fills each view from
 * the Timeline in its executeBindings. TimelineContentBinding2 passes an instance of this type to
 * its superclass constructor as one of its included layouts.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class AbstractTimelinePicturesBinding extends android.databinding.ViewDataBinding {
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelinePicturesBinding2 expandTextInclude;
  @NonNull
    public final android.widget.TextView dateText;
  @NonNull
    public final android.widget.RelativeLayout rootLayout;
  @NonNull
    public final android.widget.TextView nicknameText;
  @NonNull
    public final me.panpf.sketch.SketchImageView avatarImage;
  @NonNull
    public final com.fenlerel.messenger.databinding.TimelineItemBinding2 picturesInclude;
  @NonNull
    public final android.widget.ImageButton moreButton;
  // variables
  @Bindable
  protected com.fenlerel.messenger.viewmodel.TimelineViewModel mViewModel;
  /**
   * Null until the subclass setter stores a value; the subclass then forwards it to both includes
   * during its pass.
   */
  @Bindable
  protected com.fenlerel.messenger.model.Timeline mTimeline;
  protected AbstractTimelinePicturesBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
      , com.fenlerel.messenger.databinding.TimelinePicturesBinding2 expandTextInclude
      , android.widget.TextView dateText
      , android.widget.RelativeLayout rootLayout
      , android.widget.TextView nicknameText
      , me.panpf.sketch.SketchImageView avatarImage
      , com.fenlerel.messenger.databinding.TimelineItemBinding2 picturesInclude
      , android.widget.ImageButton moreButton
  ) {
    super(bindingComponent, root_, localFieldCount);
    // expandTextInclude is typed TimelinePicturesBinding2 and picturesInclude
    // TimelineItemBinding2; the subclass casts each from a fixed slot of its bindings array, so
    // the slot, the cast and this parameter type must stay in step.
    this.expandTextInclude = expandTextInclude;
    setContainedBinding(this.expandTextInclude);
    this.dateText = dateText;
    this.rootLayout = rootLayout;
    this.nicknameText = nicknameText;
    this.avatarImage = avatarImage;
    this.picturesInclude = picturesInclude;
    setContainedBinding(this.picturesInclude);
    this.moreButton = moreButton;
  }
  public abstract void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.TimelineViewModel ViewModel);
  public abstract void setTimeline(@Nullable com.fenlerel.messenger.model.Timeline timeline);
}
