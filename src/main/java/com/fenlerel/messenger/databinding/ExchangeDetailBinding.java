/*
 * Declares the views and bindable variables of an exchange detail layout: an action button, a
 * guideline, twenty-four detail text views, and an ExchangeCoin with its ExchangeCoinViewModel. A
 * concrete subclass builds the views and passes them to the constructor, which stores each one in
 * a public final field. The subclass also implements the two abstract setters for the variables.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.ExchangeCoin;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public abstract class ExchangeDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Held as a layout reference only; nothing in this class reads it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView detailText1;

  @NonNull
  public final AppCompatTextView detailText2;

  @NonNull
  public final AppCompatTextView detailText3;

  @NonNull
  public final AppCompatTextView detailText4;

  @NonNull
  public final AppCompatTextView detailText5;

  @NonNull
  public final AppCompatTextView detailText6;

  @NonNull
  public final AppCompatTextView detailText7;

  @NonNull
  public final AppCompatTextView detailText8;

  @NonNull
  public final AppCompatTextView detailText9;

  @NonNull
  public final AppCompatTextView detailText10;

  @NonNull
  public final AppCompatTextView detailText11;

  @NonNull
  public final AppCompatTextView detailText12;

  @NonNull
  public final AppCompatTextView detailText13;

  @NonNull
  public final AppCompatTextView detailText14;

  @NonNull
  public final AppCompatTextView detailText15;

  @NonNull
  public final AppCompatTextView detailText16;

  @NonNull
  public final AppCompatTextView detailText17;

  @NonNull
  public final AppCompatTextView detailText18;

  @NonNull
  public final AppCompatTextView detailText19;

  @NonNull
  public final AppCompatTextView detailText20;

  @NonNull
  public final AppCompatTextView detailText21;

  @NonNull
  public final AppCompatTextView detailText22;

  @NonNull
  public final AppCompatTextView detailText23;

  @NonNull
  public final AppCompatTextView detailText24;

  @Bindable
  protected ExchangeCoin mExchangeCoin;

  /**
   * Starts null, like the coin, until a setter in the subclass stores a value.
   */
  @Bindable
  protected ExchangeCoinViewModel mViewModel;

  /**
   * All twenty-four detail texts share the type AppCompatTextView, so the compiler cannot catch a
   * subclass passing them in the wrong order. Argument position alone decides which field holds
   * which view.
   */
  protected ExchangeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, Guideline guideline, AppCompatTextView detailText1,
      AppCompatTextView detailText2, AppCompatTextView detailText3, AppCompatTextView detailText4,
      AppCompatTextView detailText5, AppCompatTextView detailText6, AppCompatTextView detailText7,
      AppCompatTextView detailText8, AppCompatTextView detailText9, AppCompatTextView detailText10,
      AppCompatTextView detailText11, AppCompatTextView detailText12,
      AppCompatTextView detailText13, AppCompatTextView detailText14,
      AppCompatTextView detailText15, AppCompatTextView detailText16,
      AppCompatTextView detailText17, AppCompatTextView detailText18,
      AppCompatTextView detailText19, AppCompatTextView detailText20,
      AppCompatTextView detailText21, AppCompatTextView detailText22,
      AppCompatTextView detailText23, AppCompatTextView detailText24) {
    // _localFieldCount is the number of observable slots that the subclass may register through
    // updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
    this.detailText8 = detailText8;
    this.detailText9 = detailText9;
    this.detailText10 = detailText10;
    this.detailText11 = detailText11;
    this.detailText12 = detailText12;
    this.detailText13 = detailText13;
    this.detailText14 = detailText14;
    this.detailText15 = detailText15;
    this.detailText16 = detailText16;
    this.detailText17 = detailText17;
    this.detailText18 = detailText18;
    this.detailText19 = detailText19;
    this.detailText20 = detailText20;
    this.detailText21 = detailText21;
    this.detailText22 = detailText22;
    this.detailText23 = detailText23;
    this.detailText24 = detailText24;
  }

  /**
   * Left to the concrete binding, which decides which dirty bits a new coin sets and whether the
   * coin is registered as an observable.
   */
  public abstract void setExchangeCoin(@Nullable ExchangeCoin exchangeCoin);

  /**
   * Same contract for the view model; a subclass's setVariable can route to it by variable id.
   */
  public abstract void setViewModel(@Nullable ExchangeCoinViewModel viewModel);
}
