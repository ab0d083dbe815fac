/*
 * Declares a chat row binding shape with a check box, a time label and four includes (avatar,
 * status, extra and name), plus a bound ChatViewModel and MessageDto. Getters return the protected
 * fields, and the setters are left abstract for a subclass. extraInclude is a ChatImageBinding
 * rather than the ChatImageBubbleBinding used by the other chat rows.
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

public abstract class ChatStatusBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageMessageBaseBinding avatarInclude;

  @NonNull
  public final ChatStatusBinding statusInclude;

  @NonNull
  public final ChatImageBinding extraInclude;

  @NonNull
  public final ChatTextBubbleBinding nameInclude;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * These fields carry no m prefix, unlike the other chat bindings, so subclass code must refer to
   * viewModel and message directly.
   */
  @Bindable
  protected ChatViewModel viewModel;

  @Bindable
  protected MessageDto message;

  /**
   * Stores the mapped views and attaches each of the four includes with setContainedBinding, which
   * places their rebinds under this binding's control.
   */
  protected ChatStatusBinding2(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox checkBox, ImageMessageBaseBinding avatarInclude,
      ChatStatusBinding statusInclude, ChatImageBinding extraInclude,
      ChatTextBubbleBinding nameInclude, AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.avatarInclude = avatarInclude;
    setContainedBinding(this.avatarInclude);
    this.statusInclude = statusInclude;
    setContainedBinding(this.statusInclude);
    this.extraInclude = extraInclude;
    setContainedBinding(this.extraInclude);
    this.nameInclude = nameInclude;
    setContainedBinding(this.nameInclude);
    this.timeText = timeText;
  }

  @Nullable
  public ChatViewModel getViewModel() {
    return viewModel;
  }

  /**
   * A subclass decides how a new value is marked dirty and when the rebind runs; the getters only
   * read what was stored.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public MessageDto getMessage() {
    return message;
  }

  public abstract void setMessage(@Nullable MessageDto message);
}
