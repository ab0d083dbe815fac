/*
 * Declares the base for a chat row binding: a check box, a time label, three included sub-layouts,
 * and two bound variables, a ChatViewModel and a MessageDto. The getters only read the protected
 * fields. The setters are abstract, and the shown subclass implements them by storing the value,
 * marking it dirty and requesting a rebind.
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

public abstract class ChatAvatarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageMessageBaseBinding avatarInclude;

  @NonNull
  public final ChatImageBubbleBinding octInclude;

  @NonNull
  public final ChatTextBubbleBinding nameInclude;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Backing fields that the subclass reads in executeBindings. In the shown subclass only the
   * setters write them, and the getters return whatever was last set, including null.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  @Bindable
  protected MessageDto mMessage;

  /**
   * The subclass calls this once the views are mapped. Each include goes through
   * setContainedBinding, which ties the child binding to this one so its rebind requests and
   * pending state belong to this binding.
   */
  protected ChatAvatarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkBox, ImageMessageBaseBinding avatarInclude,
      ChatImageBubbleBinding octInclude, ChatTextBubbleBinding nameInclude,
      AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.avatarInclude = avatarInclude;
    setContainedBinding(this.avatarInclude);
    this.octInclude = octInclude;
    setContainedBinding(this.octInclude);
    this.nameInclude = nameInclude;
    setContainedBinding(this.nameInclude);
    this.timeText = timeText;
  }

  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations are expected to take null, which clears the message-driven views on the next
   * bind.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public MessageDto getMessage() {
    return mMessage;
  }

  public abstract void setMessage(@Nullable MessageDto message);
}
