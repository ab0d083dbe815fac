/*
 * Declares the view references and the two bindable variables for the create-group layout, and
 * leaves both setters to a subclass such as CreateGroupActivityBinding. That subclass writes
 * viewModel and activity, which the getters here return.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.CreateGroupActivity;
import com.fenlerel.messenger.viewmodel.GroupViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class CreateGroupBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final SketchImageView avatarView;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View toolbarLayout;

  @NonNull
  public final AppCompatTextView inventText;

  /**
   * These fields are null until the subclass setters assign them. getViewModel and getActivity
   * return them as they are.
   */
  @Bindable
  protected GroupViewModel viewModel;

  @Bindable
  protected CreateGroupActivity activity;

  /**
   * _localFieldCount goes straight to ViewDataBinding and must equal the number of observable
   * slots the subclass registers, which is 3 in CreateGroupActivityBinding.
   */
  protected CreateGroupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, AppCompatEditText searchEdit,
      SketchImageView avatarView, RelativeLayout searchLayout, RecyclerView recyclerView,
      View toolbarLayout, AppCompatTextView inventText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.searchEdit = searchEdit;
    this.avatarView = avatarView;
    this.searchLayout = searchLayout;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.inventText = inventText;
  }

  public abstract void setViewModel(@Nullable GroupViewModel viewModel);

  @Nullable
  public GroupViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public CreateGroupActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable CreateGroupActivity activity);
}
