/*
 * Declares the views of a group detail layout as non-null public fields, plus two @Bindable
 * variables: the activity and the GroupViewModel. The constructor only stores views that a
 * subclass such as GroupDetailBindingImpl has already resolved. The setters are abstract, so that
 * subclass decides how a new value marks the binding dirty; the getters return the stored fields
 * directly.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.ui.activity.GroupDetailActivity;
import com.fenlerel.messenger.viewmodel.GroupViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class GroupDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final SketchImageView groupImage;

  @NonNull
  public final View include;

  @NonNull
  public final RecyclerView recyclerviewGroupDetail;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView textView191;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView textView193;

  @NonNull
  public final AppCompatTextView textView194;

  @NonNull
  public final AppCompatTextView tvMemberCount;

  @Bindable
  protected GroupDetailActivity mActivity;

  @Bindable
  protected GroupViewModel mViewModel;

  /**
   * Each view argument comes from the subclass's mapBindings array. _localFieldCount sizes the
   * observed-field slots used by updateRegistration.
   */
  protected GroupDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout6, SketchImageView groupImage, View include,
      RecyclerView recyclerviewGroupDetail, LinearLayout rootLayout, AppCompatTextView textView191,
      AppCompatTextView tvGroupName, AppCompatTextView textView193, AppCompatTextView textView194,
      AppCompatTextView tvMemberCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout6 = constraintLayout6;
    this.groupImage = groupImage;
    this.include = include;
    this.recyclerviewGroupDetail = recyclerviewGroupDetail;
    this.rootLayout = rootLayout;
    this.textView191 = textView191;
    this.tvGroupName = tvGroupName;
    this.textView193 = textView193;
    this.textView194 = textView194;
    this.tvMemberCount = tvMemberCount;
  }

  @Nullable
  public GroupDetailActivity getActivity() {
    return mActivity;
  }

  /**
   * GroupDetailBindingImpl stores the value, sets dirty bit 0x8 and requests a rebind.
   */
  public abstract void setActivity(@Nullable GroupDetailActivity Activity);

  @Nullable
  public GroupViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable GroupViewModel ViewModel);

  // recyclerviewGroupDetail under the name GroupDetailActivity uses
  public RecyclerView getMembersList() {
    return recyclerviewGroupDetail;
  }
}
