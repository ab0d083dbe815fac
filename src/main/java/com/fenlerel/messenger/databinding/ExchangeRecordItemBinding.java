/*
 * Declares the ten text views, the guideline and the two bindable variables of an exchange record
 * row. A concrete subclass calls the constructor with views taken from its mapped bindings, and
 * the constructor stores them in public final fields.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.ExchangeCoin;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public abstract class ExchangeRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView bankAccountNameText;

  @NonNull
  public final AppCompatTextView bankAccountText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView limitText;

  @NonNull
  public final AppCompatTextView rateText;

  @NonNull
  public final AppCompatTextView remainingText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView typeText;

  @Bindable
  protected ExchangeCoin mExchangeCoin;

  @Bindable
  protected ExchangeCoinViewModel mViewModel;

  /**
   * Declared after the variables, but the constructor fills it like the other views.
   */
  @NonNull
  public final AppCompatTextView feeText;

  /**
   * Parameter order differs from field order: guideline first, then type, status, time, rate,
   * amount, fee, limit, remaining, bank account and bank account name. Because ten parameters
   * share one type, a swap still compiles. ExchangeRecordItemBindingImpl passes binding indexes
   * 11, 6, 1, 2, 7, 3, 8, 9, 10, 4, 5 in that order.
   */
  protected ExchangeRecordItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, AppCompatTextView typeText, AppCompatTextView statusText,
      AppCompatTextView timeText, AppCompatTextView rateText, AppCompatTextView amountText,
      AppCompatTextView feeText, AppCompatTextView limitText, AppCompatTextView remainingText,
      AppCompatTextView bankAccountText, AppCompatTextView bankAccountNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.typeText = typeText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.rateText = rateText;
    this.amountText = amountText;
    this.feeText = feeText;
    this.limitText = limitText;
    this.remainingText = remainingText;
    this.bankAccountText = bankAccountText;
    this.bankAccountNameText = bankAccountNameText;
  }

  public abstract void setExchangeCoin(@Nullable ExchangeCoin exchangeCoin);

  public abstract void setViewModel(@Nullable ExchangeCoinViewModel viewModel);
}
