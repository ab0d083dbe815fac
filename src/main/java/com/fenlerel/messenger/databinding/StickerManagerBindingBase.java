/*
 * Declares the views and variables of a sticker manager screen. A subclass passes four text views
 * into the constructor and implements the setters that store an activity and a StickerViewModel.
 * Only the view model has a getter here.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.StickerManagerActivity;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

public abstract class StickerManagerBindingBase extends ViewDataBinding {
  @Bindable
  protected StickerManagerActivity activity;

  @Bindable
  protected StickerViewModel viewModel;

  @NonNull
  public final AppCompatTextView buyText;

  @NonNull
  public final AppCompatTextView giftText;

  @NonNull
  public final AppCompatTextView ownerText;

  @NonNull
  public final AppCompatTextView receiveText;

  /**
   * The local field count sizes the observer slots of ViewDataBinding. The subclass decides which
   * bindings array entry becomes which text view.
   */
  protected StickerManagerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView buyText, AppCompatTextView giftText, AppCompatTextView ownerText,
      AppCompatTextView receiveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyText = buyText;
    this.giftText = giftText;
    this.ownerText = ownerText;
    this.receiveText = receiveText;
  }

  public abstract void setActivity(@Nullable StickerManagerActivity activity);

  public abstract void setViewModel(@Nullable StickerViewModel viewModel);

  @Nullable
  public StickerViewModel getViewModel() {
    return viewModel;
  }
}
