/*
 * Declares the views of the sticker store screen, a plain view, a tab layout and a view pager, all
 * supplied by a subclass constructor. It also holds the activity variable, which has a getter here
 * and a setter the subclass must implement.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenlerel.messenger.ui.activity.StickerStoreActivity;

public abstract class StickerStoreBindingBase extends ViewDataBinding {
  @Bindable
  protected StickerStoreActivity activity;

  @NonNull
  public final View includeView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The views are stored as given, and the local field count sizes the observer slots of
   * ViewDataBinding.
   */
  protected StickerStoreBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View includeView, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeView = includeView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Nullable
  public StickerStoreActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable StickerStoreActivity activity);
}
