/*
 * Typed handle for the sticker panel. It holds two buttons, a text box and a sticker view fixed at
 * construction, plus a bindable TimelineViewModel slot that a subclass fills through setViewModel.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.ChatStickerView;
import com.fenlerel.messenger.widget.EmoticonsEditText;

public abstract class StickerPanelBinding extends ViewDataBinding {
  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final EmoticonsEditText inputEditText;

  @NonNull
  public final ChatStickerView stickerView;

  @Bindable
  protected TimelineViewModel viewModel;

  /**
   * Stores the views as handed in. The subclass maps its tag and id slots onto these four fields.
   */
  protected StickerPanelBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , Button leftButton, Button rightButton, EmoticonsEditText inputEditText, ChatStickerView stickerView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.inputEditText = inputEditText;
    this.stickerView = stickerView;
  }

  /**
   * The implementation in this package stores the model, marks it dirty and requests a rebind. A
   * null model shows the sticker view in its not-selected state.
   */
  public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

}
