/*
 * Binding base for the notice screen. It holds the include view and the notice RecyclerView, plus
 * bindable view model and activity slots. Subclasses implement the two setters, and the getters
 * return the protected slots, which are null until a setter writes them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.NoticeActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class ActivityNoticeBinding extends ViewDataBinding {
  @NonNull
  public final View include;
  @NonNull
  public final RecyclerView recyclerviewNotice;
  /**
   * Read by getViewModel; the implementation's setter assigns it directly.
   */
  @Bindable
  protected AccountViewModel viewModel;
  @Bindable
  protected NoticeActivity activity;

  protected ActivityNoticeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View include, RecyclerView recyclerviewNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.recyclerviewNotice = recyclerviewNotice;
  }

  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public NoticeActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable NoticeActivity activity);
}
