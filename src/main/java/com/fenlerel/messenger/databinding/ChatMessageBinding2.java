/*
 * Declares the base for a chat row binding with a check box, a time label and four included
 * sub-layouts (avatar, status, oct and name), plus a bound ChatViewModel and MessageDto. The
 * getters return the protected fields. The shown subclass implements the abstract setters by
 * storing the value, marking it dirty and scheduling a rebind.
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

public abstract class ChatMessageBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageMessageBaseBinding avatarInclude;

  @NonNull
  public final ChatStatusBinding statusInclude;

  @NonNull
  public final ChatImageBubbleBinding octInclude;

  @NonNull
  public final ChatTextBubbleBinding nameInclude;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Backing fields that the subclass reads in executeBindings. In the shown subclass only the
   * setters assign them, and a getter returns null until its setter has been called with a value.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  @Bindable
  protected MessageDto mMessage;

  /**
   * Stores the views the subclass unpacked. Each of the four includes is attached with
   * setContainedBinding, so its rebinds run through this binding rather than on their own
   * schedule.
   */
  protected ChatMessageBinding2(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkBox, ImageMessageBaseBinding avatarInclude,
      ChatStatusBinding statusInclude, ChatImageBubbleBinding octInclude,
      ChatTextBubbleBinding nameInclude, AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.avatarInclude = avatarInclude;
    setContainedBinding(this.avatarInclude);
    this.statusInclude = statusInclude;
    setContainedBinding(this.statusInclude);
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
   * The shown subclass forwards this to avatarInclude, statusInclude and octInclude on the next
   * bind.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public MessageDto getMessage() {
    return mMessage;
  }

  public abstract void setMessage(@Nullable MessageDto message);
}
