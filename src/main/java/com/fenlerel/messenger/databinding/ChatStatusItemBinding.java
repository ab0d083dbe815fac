/*
 * Declares the typed handle for a chat row that holds a delete checkbox, a time label and four
 * included sub-layouts, each backed by its own binding. The constructor stores these views and
 * marks each included binding as a child of this one. A subclass supplies the two setters that
 * push a ChatViewModel and a MessageDto into the views. The getters only return what the last
 * setter call stored, or null before any call.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkDelete;

  @NonNull
  public final ImageMessageBaseBinding avatar;

  @NonNull
  public final ChatStatusBinding status;

  @NonNull
  public final ItemTextMessageBaseBinding callVoice;

  @NonNull
  public final ChatTextBubbleBinding name;

  @NonNull
  public final TextView time;

  @Bindable
  protected ChatViewModel viewModel;

  @Bindable
  protected MessageDto message;

  /**
   * Each included binding is passed to setContainedBinding right after it is stored, which makes
   * this binding its parent. checkDelete and time are plain views, so they are only stored and not
   * registered.
   */
  protected ChatStatusItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkDelete, ImageMessageBaseBinding avatar, ChatStatusBinding status,
      ItemTextMessageBaseBinding callVoice, ChatTextBubbleBinding name, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkDelete = checkDelete;
    this.avatar = avatar;
    setContainedBinding(this.avatar);
    this.status = status;
    setContainedBinding(this.status);
    this.callVoice = callVoice;
    setContainedBinding(this.callVoice);
    this.name = name;
    setContainedBinding(this.name);
    this.time = time;
  }

  @Nullable
  public ChatViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public MessageDto getMessage() {
    return message;
  }

  public abstract void setMessage(@Nullable MessageDto message);
}
