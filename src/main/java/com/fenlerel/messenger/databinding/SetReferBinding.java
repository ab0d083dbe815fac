/*
 * Declares four views and the bindable SetReferActivity and ContactViewModel, which
 * SetReferBindingImpl supplies through the protected constructor. Each view is kept in a public
 * final field, and the getters return what the subclass setters last stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.SetReferActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public abstract class SetReferBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.support.v7.widget.AppCompatButton firstButton;
  @NonNull
  public final android.support.v7.widget.AppCompatButton secondButton;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText inputField;
  @NonNull
  public final android.view.View divider;
  @Bindable
  protected SetReferActivity activity;
  @Bindable
  protected ContactViewModel viewModel;

  /**
   * Views are bound by position, so this order must match the casts in SetReferBindingImpl: slot 2
   * becomes firstButton and slot 1 becomes inputField.
   */
  protected SetReferBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.support.v7.widget.AppCompatButton firstButton
      , android.support.v7.widget.AppCompatButton secondButton
      , android.support.v7.widget.AppCompatEditText inputField
      , android.view.View divider
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.inputField = inputField;
    this.divider = divider;
  }

  @Nullable
  public SetReferActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable SetReferActivity activity);
  public abstract void setViewModel(@Nullable ContactViewModel viewModel);
  @Nullable
  public ContactViewModel getViewModel() {
    return viewModel;
  }
}
