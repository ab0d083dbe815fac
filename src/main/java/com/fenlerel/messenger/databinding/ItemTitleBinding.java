/*
 * Typed handle for a title row. It holds one icon view and one title text view, both fixed at
 * construction. It has no bindable variables.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

public abstract class ItemTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  /**
   * Stores the two views as handed in. The subclass decides which mapped slot goes to each.
   */
  protected ItemTitleBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , AppCompatImageView iconView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }
}
