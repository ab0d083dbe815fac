/*
 * Declares the views of a shake screen, namely an included view, an image, an EmptyRecyclerView
 * and a hint text, together with the bindable ShakeActivity and ContactVerifyViewModel.
 * ShakeBindingImpl passes the views by position to the protected constructor, which keeps each one
 * in a public final field. The getters return what the setters last stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.ShakeActivity;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

public abstract class ShakeBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View includeView;
  @NonNull
  public final android.support.v7.widget.AppCompatImageView shakeIcon;
  @NonNull
  public final com.fenlerel.messenger.widget.EmptyRecyclerView recyclerView;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView hintText;
  @Bindable
  protected ShakeActivity activity;
  @Bindable
  protected ContactVerifyViewModel viewModel;

  /**
   * Argument order must match ShakeBindingImpl, which passes slot 4 before slot 3. As a result,
   * recyclerView gets recyclerview_shake and hintText gets tv_shake_hint.
   */
  protected ShakeBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.view.View includeView
      , android.support.v7.widget.AppCompatImageView shakeIcon
      , com.fenlerel.messenger.widget.EmptyRecyclerView recyclerView
      , android.support.v7.widget.AppCompatTextView hintText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.shakeIcon = shakeIcon;
    this.recyclerView = recyclerView;
    this.hintText = hintText;
  }

  @Nullable
  public ShakeActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable ShakeActivity activity);
  public abstract void setViewModel(@Nullable ContactVerifyViewModel viewModel);
  @Nullable
  public ContactVerifyViewModel getViewModel() {
    return viewModel;
  }
}
