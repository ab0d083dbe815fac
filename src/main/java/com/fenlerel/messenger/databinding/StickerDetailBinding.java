/*
 * Abstract view holder for the sticker detail layout. It keeps final references to its buttons,
 * image views, layouts, progress bar, scroll view and text views, plus two bindable values: a
 * StickerDetailActivity and a StickerViewModel. Views enter only through the protected
 * constructor, which a subclass calls with views already found in the inflated tree, and after
 * that they cannot be replaced. The setters are abstract, so the subclass decides whether a change
 * schedules a rebind. The getters return the last stored value.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.fenlerel.messenger.ui.activity.StickerDetailActivity;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class StickerDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final SketchImageView firstImage;

  @NonNull
  public final SketchImageView secondImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final SketchImageView thirdImage;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  /**
   * Holds whatever a subclass's setActivity stored, read back through getActivity. It is null
   * until then.
   */
  @Bindable
  protected StickerDetailActivity activity;

  @Bindable
  protected StickerViewModel viewModel;

  protected StickerDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton firstButton, AppCompatButton secondButton, SketchImageView firstImage,
      SketchImageView secondImage, View dividerView, SketchImageView thirdImage,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, ProgressBar progressBar,
      ScrollView scrollView, AppCompatTextView textView1, AppCompatTextView textView2,
      AppCompatTextView textView3, AppCompatTextView textView4, AppCompatTextView textView5,
      AppCompatTextView textView6, AppCompatTextView textView7, AppCompatTextView textView8) {
    // The parent constructor runs first with the root view and the number of observation slots.
    // Each argument is then assigned to the field of the same name. There are no null checks
    // despite the @NonNull marks.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.dividerView = dividerView;
    this.thirdImage = thirdImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Nullable
  public StickerDetailActivity getActivity() {
    return activity;
  }

  /**
   * A subclass must implement both setters. getActivity and getViewModel only read the protected
   * fields, so a subclass that never assigns them gets null back.
   */
  public abstract void setActivity(@Nullable StickerDetailActivity activity);

  public abstract void setViewModel(@Nullable StickerViewModel viewModel);

  @Nullable
  public StickerViewModel getViewModel() {
    return viewModel;
  }
}
