/*
 * Typed handle for a pull-to-refresh list screen. It holds header and footer views, the recycler
 * list and the swipe container, all fixed at construction. It has no bindable variables.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenlerel.messenger.widget.EmptyRecyclerView;

public abstract class RefreshListBinding extends ViewDataBinding {
  @NonNull
  public final View footerView;

  @NonNull
  public final View headerView;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final SwipeToLoadLayout swipeRefreshLayout;

  /**
   * Stores the four views as handed in. The subclass chooses which mapped slot goes to each field.
   */
  protected RefreshListBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , View footerView, View headerView, EmptyRecyclerView recyclerView
      , SwipeToLoadLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerView = footerView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

}
