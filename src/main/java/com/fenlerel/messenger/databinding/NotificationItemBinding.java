/*
 * Declares the views of a notification card: two SketchImageView images and eight text views, plus
 * a bound ChatViewModel and Notification. The getters return the protected fields, and the
 * abstract setters are left to a subclass. There are no included layouts, so the constructor only
 * stores each view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Notification;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class NotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final SketchImageView avatarImage;

  @NonNull
  public final SketchImageView thumbnailImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView expressNoText;

  @NonNull
  public final AppCompatTextView productText;

  @NonNull
  public final AppCompatTextView orderNoText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView sourceText;

  /**
   * Held for subclasses. The shown subclass stores the view model but reads nothing from it when
   * binding.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  @Bindable
  protected Notification mNotification;

  /**
   * The super call receives the local field count first; the remaining parameters are stored one
   * to one into the public fields.
   */
  protected NotificationItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SketchImageView avatarImage, SketchImageView thumbnailImage,
      AppCompatTextView titleText, AppCompatTextView dateText, AppCompatTextView detailText,
      AppCompatTextView expressNoText, AppCompatTextView productText,
      AppCompatTextView orderNoText, AppCompatTextView statusText, AppCompatTextView sourceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.expressNoText = expressNoText;
    this.productText = productText;
    this.orderNoText = orderNoText;
    this.statusText = statusText;
    this.sourceText = sourceText;
  }

  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public Notification getNotification() {
    return mNotification;
  }

  /**
   * The shown subclass marks the notification dirty and requests a rebind, and all card text and
   * images are derived from it.
   */
  public abstract void setNotification(@Nullable Notification notification);
}
