/*
 * Declares the views and the two bindable variables, a SendPacketActivity and a
 * RedPacketViewModel, that SendPacketBindingImpl fills in. The protected constructor takes the
 * views in a fixed order and keeps each one in a public final field, so callers can reach the
 * widgets directly once the layout is bound. The getters return whatever the subclass setters last
 * stored, and null before any setter runs.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.SendPacketActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public abstract class SendPacketBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.support.v7.widget.AppCompatButton submitButton;
  @NonNull
  public final android.support.constraint.ConstraintLayout topLayout;
  @NonNull
  public final android.support.constraint.ConstraintLayout contentLayout;
  @NonNull
  public final android.view.View includeView;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView titleText;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText inputField;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView labelText;
  @NonNull
  public final android.support.v7.widget.AppCompatEditText secondInputField;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView hintText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView footerText;
  /**
   * Written only through the abstract setter below. Its value depends on what the implementation
   * does in setActivity.
   */
  @Bindable
  protected SendPacketActivity activity;
  @Bindable
  protected RedPacketViewModel viewModel;

  /**
   * Arguments are matched by position to the casts in SendPacketBindingImpl. The first view is
   * stored as submitButton and the fourth as includeView, so the two parameter lists must change
   * together.
   */
  protected SendPacketBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.support.v7.widget.AppCompatButton submitButton
      , android.support.constraint.ConstraintLayout topLayout
      , android.support.constraint.ConstraintLayout contentLayout
      , android.view.View includeView
      , android.support.v7.widget.AppCompatTextView titleText
      , android.support.v7.widget.AppCompatEditText inputField
      , android.support.v7.widget.AppCompatTextView labelText
      , android.support.v7.widget.AppCompatEditText secondInputField
      , android.support.v7.widget.AppCompatTextView hintText
      , android.support.v7.widget.AppCompatTextView footerText
  ) {
    // _localFieldCount tells the base class how many observable slots to reserve for this binding.
    // SendPacketBindingImpl passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.includeView = includeView;
    this.titleText = titleText;
    this.inputField = inputField;
    this.labelText = labelText;
    this.secondInputField = secondInputField;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  @Nullable
  public SendPacketActivity getActivity() {
    return activity;
  }

  /**
   * In SendPacketBindingImpl both setters only store the reference. They neither register for
   * changes nor request a rebind.
   */
  public abstract void setActivity(@Nullable SendPacketActivity activity);
  public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);
  @Nullable
  public RedPacketViewModel getViewModel() {
    return viewModel;
  }
}
