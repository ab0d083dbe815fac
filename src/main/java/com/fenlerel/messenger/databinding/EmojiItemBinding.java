package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.fenlerel.messenger.model.Common;

/**
 * Binding for one emoji cell holding a single image view, with the item exposed as a bindable
 * Common.
 */
public abstract class EmojiItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView emojiImage;

  @Bindable
  protected Common mEmoji;

  protected EmojiItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView emojiImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiImage = emojiImage;
  }

  /**
   * Null is accepted.
   */
  public abstract void setEmoji(@Nullable Common emoji);
}
