/*
 * Typed handle for the chat input row. It holds five view references that are fixed at
 * construction, plus a bindable ChatViewModel slot. A subclass supplies the views from the
 * inflated layout and fills the model slot through setViewModel.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.EmoticonsEditText;

public abstract class ChatInputBinding extends ViewDataBinding {
  @NonNull
  public final EmoticonsEditText inputEditText;

  @NonNull
  public final AppCompatImageButton addButton;

  @NonNull
  public final AppCompatImageButton stickerButton;

  @NonNull
  public final AppCompatImageButton voiceButton;

  @NonNull
  public final AppCompatImageButton sendButton;

  @Bindable
  protected ChatViewModel viewModel;

  /**
   * Stores the views exactly as handed in. The subclass constructor decides which mapped view
   * lands in which slot, so a wrong index there shows up here as a wrong field.
   */
  protected ChatInputBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , EmoticonsEditText inputEditText, AppCompatImageButton addButton, AppCompatImageButton stickerButton
      , AppCompatImageButton voiceButton, AppCompatImageButton sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEditText = inputEditText;
    this.addButton = addButton;
    this.stickerButton = stickerButton;
    this.voiceButton = voiceButton;
    this.sendButton = sendButton;
  }

  /**
   * The implementation in this package stores the model, marks it dirty and requests a rebind.
   * Null is allowed and leaves every icon in its non-secret state.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

}
