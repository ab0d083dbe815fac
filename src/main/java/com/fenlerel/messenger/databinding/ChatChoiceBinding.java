/*
 * Abstract binding for a chat choice item. It exposes the item's single text view and holds the
 * bindable ChatChoice, which subclasses write through setChatChoice and read when binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.ChatChoice;

public abstract class ChatChoiceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView chatChoiceText;

  @Bindable
  protected ChatChoice mChatChoice;

  protected ChatChoiceBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView chatChoiceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatChoiceText = chatChoiceText;
  }

  @Nullable
  public ChatChoice getChatChoice() {
    return mChatChoice;
  }

  /**
   * Implementations store the choice and schedule a rebind; null is allowed and clears the item.
   */
  public abstract void setChatChoice(@Nullable ChatChoice ChatChoice);
}
