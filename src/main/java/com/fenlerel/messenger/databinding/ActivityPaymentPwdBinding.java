/*
 * Binding base for the payment-password screen. It holds the confirm button, a check box, three
 * text inputs, a divider and four labels as final fields, plus bindable view model and activity
 * slots. A subclass supplies the views in constructor order and implements the two setters. The
 * getters return the protected slots, which stay null until a subclass writes them. Unlike the
 * other bindings in this package, these slots carry an m prefix, so subclass code must write
 * mViewModel and mActivity.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.PaymentPwdActivity;
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel;

public abstract class ActivityPaymentPwdBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton confirmButton;
  @NonNull
  public final AppCompatCheckBox checkBox;
  @NonNull
  public final AppCompatEditText passwordInput;
  @NonNull
  public final AppCompatEditText inputTwo;
  @NonNull
  public final AppCompatEditText inputThree;
  @NonNull
  public final View divider;
  @NonNull
  public final AppCompatTextView textView1;
  @NonNull
  public final AppCompatTextView textView2;
  @NonNull
  public final AppCompatTextView textView3;
  @NonNull
  public final AppCompatTextView textView4;
  @Bindable
  protected PaymentPasswordViewModel mViewModel;
  @Bindable
  protected PaymentPwdActivity mActivity;

  /**
   * Argument order is fixed and unchecked. The three inputs share a type, as do the four labels,
   * so passing them out of order (for example inputTwo where inputThree belongs) compiles and
   * silently swaps the fields.
   */
  protected ActivityPaymentPwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton confirmButton, AppCompatCheckBox checkBox,
      AppCompatEditText passwordInput, AppCompatEditText inputTwo, AppCompatEditText inputThree,
      View divider, AppCompatTextView textView1, AppCompatTextView textView2,
      AppCompatTextView textView3, AppCompatTextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.passwordInput = passwordInput;
    this.inputTwo = inputTwo;
    this.inputThree = inputThree;
    this.divider = divider;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  public abstract void setViewModel(@Nullable PaymentPasswordViewModel viewModel);

  /**
   * Returns mViewModel as last written by the subclass setter; no view is read here.
   */
  @Nullable
  public PaymentPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public PaymentPwdActivity getActivity() {
    return mActivity;
  }

  public abstract void setActivity(@Nullable PaymentPwdActivity activity);
}
