/*
 * Declares the views of a group-invite layout as non-null public fields: two buttons, a content
 * container, the group image, a horizontal line and two text views. It also holds two @Bindable
 * variables, the activity and the GroupViewModel. The setters are abstract, so a subclass decides
 * how setting them marks the binding dirty; the getters return the stored fields as they are.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.GroupInventActivity;
import com.fenlerel.messenger.viewmodel.GroupViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class GroupInviteBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SketchImageView groupImage;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final AppCompatTextView textView34;

  @NonNull
  public final AppCompatTextView textView42;

  /**
   * Protected so the implementing subclass can assign it in setActivity; getActivity returns null
   * until then.
   */
  @Bindable
  protected GroupInventActivity activity;

  @Bindable
  protected GroupViewModel viewModel;

  /**
   * Only stores views that the subclass has already resolved; nothing is bound here.
   */
  protected GroupInviteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton cancelButton, AppCompatButton confirmButton, ConstraintLayout contentLayout,
      SketchImageView groupImage, View horizontalLine, AppCompatTextView textView34,
      AppCompatTextView textView42) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.groupImage = groupImage;
    this.horizontalLine = horizontalLine;
    this.textView34 = textView34;
    this.textView42 = textView42;
  }

  @Nullable
  public GroupInventActivity getActivity() {
    return activity;
  }

  public abstract void setActivity(@Nullable GroupInventActivity Activity);

  @Nullable
  public GroupViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable GroupViewModel ViewModel);
}
