/*
 * Declares the avatar and summary view handles and the bindable ConversationHistoryDto for a
 * conversation avatar layout. ConversationAvatarBindingImpl passes in the views from the inflated
 * hierarchy and implements setConversation, and getConversation returns the last value stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ConversationHistoryDto;

import me.panpf.sketch.SketchImageView;

public abstract class ConversationAvatarBinding extends ViewDataBinding {
  @Bindable
  protected ConversationHistoryDto conversation;
  @NonNull
  public final SketchImageView avatar;
  @NonNull
  public final AppCompatTextView summaryView;

  protected ConversationAvatarBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, SketchImageView avatar,
      AppCompatTextView summaryView) {
    super(bindingComponent, root_, localFieldCount);
    this.avatar = avatar;
    this.summaryView = summaryView;
  }

  @Nullable
  public ConversationHistoryDto getConversation() {
    return conversation;
  }

  /**
   * ConversationAvatarBindingImpl stores the value, sets its dirty bit and schedules a rebind; a
   * null value is accepted.
   */
  public abstract void setConversation(@Nullable ConversationHistoryDto conversation);
}
