/*
 * Holds the view references of an exchange form (edit fields, labels, a divider and a submit
 * button) plus two bindable variables. The setters are abstract, so a subclass decides how a new
 * view model or activity updates the views. The getters read viewModel2 and activity2, so they
 * return a value only once that subclass stores it in those fields.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ExchangeActivity;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public abstract class ExchangeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatEditText nameEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatEditText addressEdit;

  @NonNull
  public final AppCompatEditText emailEdit;

  @NonNull
  public final AppCompatEditText remarkEdit;

  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final AppCompatEditText countEdit;

  @NonNull
  public final AppCompatEditText priceEdit;

  @NonNull
  public final AppCompatTextView label1Text;

  @NonNull
  public final AppCompatTextView label2Text;

  @NonNull
  public final AppCompatTextView label3Text;

  @NonNull
  public final AppCompatTextView label4Text;

  @NonNull
  public final AppCompatTextView label5Text;

  @NonNull
  public final AppCompatTextView label6Text;

  @NonNull
  public final AppCompatTextView label7Text;

  @NonNull
  public final AppCompatTextView label8Text;

  @NonNull
  public final AppCompatTextView label9Text;

  @NonNull
  public final AppCompatTextView label10Text;

  @NonNull
  public final AppCompatTextView label11Text;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView label12Text;

  @NonNull
  public final AppCompatTextView label13Text;

  /**
   * The setter takes viewModel but the getter returns viewModel2, so a subclass must assign this
   * field in setViewModel for getViewModel to see the value.
   */
  @Bindable
  protected ExchangeCoinViewModel viewModel2;

  /**
   * The same rule applies to activity2 and setActivity.
   */
  @Bindable
  protected ExchangeActivity activity2;

  /**
   * Views are only assigned here, in a fixed order. A subclass must pass them in this order:
   * several share the same type, so a swap would still compile.
   */
  protected ExchangeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton submitButton, AppCompatEditText nameEdit,
      AppCompatEditText phoneEdit, AppCompatTextView titleText, AppCompatEditText addressEdit,
      AppCompatEditText emailEdit, AppCompatEditText remarkEdit, AppCompatEditText codeEdit,
      AppCompatEditText countEdit, AppCompatEditText priceEdit, AppCompatTextView label1Text,
      AppCompatTextView label2Text, AppCompatTextView label3Text, AppCompatTextView label4Text,
      AppCompatTextView label5Text, AppCompatTextView label6Text, AppCompatTextView label7Text,
      AppCompatTextView label8Text, AppCompatTextView label9Text, AppCompatTextView label10Text,
      AppCompatTextView label11Text, View dividerView, AppCompatTextView label12Text,
      AppCompatTextView label13Text) {
    // _localFieldCount is the subclass's number of observable slots, passed to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.nameEdit = nameEdit;
    this.phoneEdit = phoneEdit;
    this.titleText = titleText;
    this.addressEdit = addressEdit;
    this.emailEdit = emailEdit;
    this.remarkEdit = remarkEdit;
    this.codeEdit = codeEdit;
    this.countEdit = countEdit;
    this.priceEdit = priceEdit;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.label3Text = label3Text;
    this.label4Text = label4Text;
    this.label5Text = label5Text;
    this.label6Text = label6Text;
    this.label7Text = label7Text;
    this.label8Text = label8Text;
    this.label9Text = label9Text;
    this.label10Text = label10Text;
    this.label11Text = label11Text;
    this.dividerView = dividerView;
    this.label12Text = label12Text;
    this.label13Text = label13Text;
  }

  /**
   * Abstract, so the subclass decides which dirty bits and rebinds a new view model triggers.
   */
  public abstract void setViewModel(@Nullable ExchangeCoinViewModel viewModel);

  /**
   * Returns null until a subclass stores a view model in viewModel2.
   */
  @Nullable
  public ExchangeCoinViewModel getViewModel() {
    return viewModel2;
  }

  @Nullable
  public ExchangeActivity getActivity() {
    return activity2;
  }

  public abstract void setActivity(@Nullable ExchangeActivity activity);
}
