/*
 * Declares the icon, title and count view handles and the bindable ConversationHistoryDto for a
 * conversation icon row. ConversationIconBindingImpl hands in the views from the inflated
 * hierarchy and implements setConversation, and getConversation returns the stored value.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ConversationHistoryDto;

public abstract class ConversationIconBinding extends ViewDataBinding {
  @Bindable
  protected ConversationHistoryDto conversation;
  @NonNull
  public final AppCompatImageView icon;
  @NonNull
  public final AppCompatTextView titleView;
  @NonNull
  public final AppCompatTextView countView;

  /**
   * ConversationIconBindingImpl passes the views in an order that differs from their binding
   * slots: the icon comes from slot 2, the title from slot 3 and the count from slot 1.
   */
  protected ConversationIconBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      AppCompatImageView icon, AppCompatTextView titleView, AppCompatTextView countView) {
    super(bindingComponent, root_, localFieldCount);
    this.icon = icon;
    this.titleView = titleView;
    this.countView = countView;
  }

  @Nullable
  public ConversationHistoryDto getConversation() {
    return conversation;
  }

  public abstract void setConversation(@Nullable ConversationHistoryDto conversation);
}
