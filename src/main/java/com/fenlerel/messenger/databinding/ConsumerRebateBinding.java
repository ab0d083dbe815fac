/*
 * Abstract binding for a consumer rebate card. It holds six text views for title, status, period,
 * business, note and bonus, plus the bindable ConsumerrebateBean, which subclasses set through
 * setConsumerRebate.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.ConsumerrebateBean;

public abstract class ConsumerRebateBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView businessText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView bonusText;

  @Bindable
  protected ConsumerrebateBean mConsumerRebate;

  protected ConsumerRebateBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView statusText, TextView periodText, TextView businessText,
      TextView noteText, TextView bonusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.statusText = statusText;
    this.periodText = periodText;
    this.businessText = businessText;
    this.noteText = noteText;
    this.bonusText = bonusText;
  }

  /**
   * Implementations store the bean, observe it and schedule a rebind; null is allowed.
   */
  public abstract void setConsumerRebate(@Nullable ConsumerrebateBean ConsumerRebate);
}
