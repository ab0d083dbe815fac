/*
 * Typed handle for the media toolbar. It holds five icon views fixed at construction and a
 * bindable TimelineViewModel slot that a subclass fills through setViewModel.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class MediaToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView micView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final AppCompatImageView addressView;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final AppCompatImageView videoView;

  @Bindable
  protected TimelineViewModel viewModel;

  /**
   * Stores the views as handed in. The subclass maps its tag and id slots onto these five fields,
   * and that mapping decides which field gets which view.
   */
  protected MediaToolbarBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , AppCompatImageView micView, AppCompatImageView moreView, AppCompatImageView addressView
      , AppCompatImageView photoView, AppCompatImageView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.micView = micView;
    this.moreView = moreView;
    this.addressView = addressView;
    this.photoView = photoView;
    this.videoView = videoView;
  }

  /**
   * The implementation in this package stores the model, marks it dirty and requests a rebind. A
   * null model leaves the three selectable icons in their unselected form.
   */
  public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

}
