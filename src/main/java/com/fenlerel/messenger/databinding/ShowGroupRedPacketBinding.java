/*
 * Declares the two views of a group red-packet screen, an included view and a RecyclerView, plus
 * the bindable ShowGroupRedPacketActivity and RedPacketViewModel. ShowGroupRedPacketBindingImpl
 * hands the views to the protected constructor, and the getters return what its setters last
 * stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.ShowGroupRedPacketActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public abstract class ShowGroupRedPacketBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View includeView;
  @NonNull
  public final android.support.v7.widget.RecyclerView redPacketList;
  @Bindable
  protected ShowGroupRedPacketActivity activity;
  @Bindable
  protected RedPacketViewModel viewModel;

  /**
   * The included view comes first and the list second, matching slots 1 and 2 in the
   * implementation.
   */
  protected ShowGroupRedPacketBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.view.View includeView
      , android.support.v7.widget.RecyclerView redPacketList
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.redPacketList = redPacketList;
  }

  @Nullable
  public ShowGroupRedPacketActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable ShowGroupRedPacketActivity activity);
  public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);
  @Nullable
  public RedPacketViewModel getViewModel() {
    return viewModel;
  }
}
