/*
 * Declares the views and variables of a sticker record screen: a plain view found by id, the
 * RefreshListBinding of an included refresh layout, and an activity and StickerViewModel that a
 * subclass's setters store. Only the view model has a getter here.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.StickerRecordActivity;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

public abstract class StickerRecordBindingBase extends ViewDataBinding {
  @Bindable
  protected StickerRecordActivity activity;

  @Bindable
  protected StickerViewModel viewModel;

  @NonNull
  public final View includeView;

  @NonNull
  public final RefreshListBinding refreshLayout;

  /**
   * The local field count sizes the observer slots of ViewDataBinding.
   */
  protected StickerRecordBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View includeView, RefreshListBinding refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.refreshLayout = refreshLayout;
    // Marks refreshLayout as contained in this binding, so a rebind it requests is routed through
    // this one.
    setContainedBinding(this.refreshLayout);
  }

  public abstract void setActivity(@Nullable StickerRecordActivity activity);

  public abstract void setViewModel(@Nullable StickerViewModel viewModel);

  @Nullable
  public StickerViewModel getViewModel() {
    return viewModel;
  }
}
