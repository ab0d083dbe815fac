package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Common;

/**
 * Base for a row with an icon and a title bound to a Common. Subclasses map the views and
 * implement setItem.
 */
public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @Bindable
  protected Common item;

  @NonNull
  public final AppCompatTextView title;

  protected IconTextBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  /**
   * Null is accepted and is passed on to the bound expressions.
   */
  public abstract void setItem(@Nullable Common item);

}
