/*
 * Declares the typed handle for a chat row that holds a delete checkbox, a time label and three
 * included sub-layouts, each backed by its own binding. The constructor stores these views and
 * marks each included binding as a child of this one. A subclass implements the two setters that
 * feed a ChatViewModel and a MessageDto into them. The getters return only what those setters last
 * stored, or null before any call.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkDelete;

  @NonNull
  public final ImageMessageBaseBinding avatar;

  @NonNull
  public final TextMessageBaseBinding callVideo;

  @NonNull
  public final ChatTextBubbleBinding name;

  @NonNull
  public final AppCompatTextView time;

  @Bindable
  protected ChatViewModel viewModel;

  @Bindable
  protected MessageDto message;

  /**
   * Only avatar, callVideo and name go through setContainedBinding. checkDelete and time are plain
   * views that are just stored.
   */
  protected ChatVideoItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkDelete, ImageMessageBaseBinding avatar,
      TextMessageBaseBinding callVideo, ChatTextBubbleBinding name, AppCompatTextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkDelete = checkDelete;
    this.avatar = avatar;
    setContainedBinding(this.avatar);
    this.callVideo = callVideo;
    setContainedBinding(this.callVideo);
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
