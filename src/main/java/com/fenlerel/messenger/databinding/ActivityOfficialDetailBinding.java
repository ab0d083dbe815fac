/*
 * Binding base for the official-detail screen. It keeps the include view and the child binding of
 * the included refresh layout, plus bindable timeline view model and activity slots whose setters
 * subclasses implement. The getters return the protected slots, which are null until a setter
 * writes them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.OfficialDetailActivity;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class ActivityOfficialDetailBinding extends ViewDataBinding {
  @NonNull
  public final View include;
  @NonNull
  public final RefreshListBinding includeRefreshLayout;
  @Bindable
  protected TimelineViewModel viewModel;
  @Bindable
  protected OfficialDetailActivity activity;

  protected ActivityOfficialDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View include, RefreshListBinding includeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.includeRefreshLayout = includeRefreshLayout;
    // Registers the child as contained by this binding. The implementation relies on
    // includeRefreshLayout being non-null when it later forwards invalidation, pending checks and
    // execution to it.
    setContainedBinding(this.includeRefreshLayout);
  }

  public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

  @Nullable
  public TimelineViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public OfficialDetailActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable OfficialDetailActivity activity);
}
