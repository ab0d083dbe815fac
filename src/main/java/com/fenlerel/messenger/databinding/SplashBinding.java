/*
 * Abstract view holder for the splash layout. It keeps final references to an image view and a
 * divider view, plus two bindable values: a SplashActivity and a StubViewModel. Subclasses supply
 * the views and implement the setters. The getters return the last stored value, or null until a
 * setter has run.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.SplashActivity;
import com.fenlerel.messenger.viewmodel.StubViewModel;

public abstract class SplashBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View dividerView;

  @Bindable
  protected SplashActivity activity;

  @Bindable
  protected StubViewModel viewModel;

  protected SplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, View dividerView) {
    // Both views are stored as passed, and nothing checks them against null.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.dividerView = dividerView;
  }

  @Nullable
  public SplashActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable SplashActivity activity);

  public abstract void setViewModel(@Nullable StubViewModel viewModel);

  @Nullable
  public StubViewModel getViewModel() {
    return viewModel;
  }
}
