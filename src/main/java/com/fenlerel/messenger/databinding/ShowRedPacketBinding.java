/*
 * Abstract view holder for the red-packet detail layout. It keeps final references to the layout's
 * views, a nested RedPacketBinding2 for an included item, and two bindable values: an activity and
 * a RedPacketViewModel. Subclasses pass the views to the constructor and implement both setters.
 * The getters return whatever those setters last stored, or null before they have run.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.ui.activity.ShowRedPacketActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ShowRedPacketBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View includeView;

  @NonNull
  public final RedPacketBinding2 includedItem;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final SketchImageView avatarImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected ShowRedPacketActivity activity;

  @Bindable
  protected RedPacketViewModel viewModel;

  protected ShowRedPacketBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView amountText, TextView detailText, View includeView,
      RedPacketBinding2 includedItem, TextView nicknameText, TextView remarkText,
      SketchImageView avatarImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.detailText = detailText;
    this.includeView = includeView;
    this.includedItem = includedItem;
    // setContainedBinding links includedItem to this binding as its container. It reads the field,
    // so it has to come after the assignment above.
    setContainedBinding(this.includedItem);
    this.nicknameText = nicknameText;
    this.remarkText = remarkText;
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
  }

  @Nullable
  public ShowRedPacketActivity getActivity() {
    return activity;
  }

  /**
   * Both setters are abstract, so the subclass decides whether storing a value also schedules a
   * rebind.
   */
  public abstract void setActivity(@Nullable ShowRedPacketActivity activity);

  public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);

  @Nullable
  public RedPacketViewModel getViewModel() {
    return viewModel;
  }
}
