/*
 * Binding base for the official screen. It holds the include view and the child binding of the
 * included refresh layout, plus bindable view model and activity slots whose setters subclasses
 * implement. The getters return the protected slots, which are null until written.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.OfficialActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public abstract class ActivityOfficialBinding extends ViewDataBinding {
  @NonNull
  public final View include;
  @NonNull
  public final RefreshListBinding includeRefreshLayout;
  @Bindable
  protected ContactViewModel viewModel;
  @Bindable
  protected OfficialActivity activity;

  protected ActivityOfficialBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View include, RefreshListBinding includeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.includeRefreshLayout = includeRefreshLayout;
    // Runs after the field is stored, so the child registered here is the same object the
    // implementation later invalidates, checks and executes.
    setContainedBinding(this.includeRefreshLayout);
  }

  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  @Nullable
  public ContactViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public OfficialActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable OfficialActivity activity);
}
