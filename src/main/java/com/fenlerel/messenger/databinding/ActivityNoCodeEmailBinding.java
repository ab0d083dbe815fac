/*
 * Binding base for the no-code-email screen. It holds the layout's five views as final public
 * fields, plus two bindable slots: a view model and an activity. The implementation passes in
 * views it has already found, so every field refers to an inflated view. getViewModel returns the
 * protected slot, which stays null until the implementation's setter writes it.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.NoCodeEmailActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class ActivityNoCodeEmailBinding extends ViewDataBinding {
  @NonNull
  public final View include;
  @NonNull
  public final AppCompatTextView textView84;
  @NonNull
  public final AppCompatTextView emailValue;
  @NonNull
  public final AppCompatTextView textView86;
  @NonNull
  public final AppCompatTextView textView87;
  /**
   * Protected so the implementation's setter can assign it directly; read back through
   * getViewModel.
   */
  @Bindable
  protected AccountViewModel2 viewModel;
  @Bindable
  protected NoCodeEmailActivity activity;

  protected ActivityNoCodeEmailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View include, AppCompatTextView textView84, AppCompatTextView emailValue,
      AppCompatTextView textView86, AppCompatTextView textView87) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.textView84 = textView84;
    this.emailValue = emailValue;
    this.textView86 = textView86;
    this.textView87 = textView87;
  }

  public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);

  @Nullable
  public AccountViewModel2 getViewModel() {
    return viewModel;
  }

  public abstract void setActivity(@Nullable NoCodeEmailActivity activity);
}
