/*
 * Declares the typed surface of the template-with-status row binding: the bindable view model and
 * message, the checkbox and text view, and the avatar, status, template and name-bubble included
 * bindings. The setters are abstract and the getters return the last stored value, which is null
 * before any set.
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

public abstract class ChatTemplateStatusBindingBase extends ViewDataBinding {
  // variables
  @Bindable
  protected ChatViewModel viewModel;
  @Bindable
  protected MessageDto message;

  @NonNull
  public final AppCompatCheckBox checkBox;
  @NonNull
  public final ImageMessageBaseBinding avatar;
  /**
   * Included status binding; ChatTemplateStatusBinding passes both the message and the view model
   * to it.
   */
  @NonNull
  public final ChatStatusBinding status;
  @NonNull
  public final ChatTemplateItemBinding template;
  @NonNull
  public final ChatTextBubbleBinding name;
  @NonNull
  public final AppCompatTextView text;

  /**
   * Stores each view and registers the four included bindings with setContainedBinding as children
   * of this binding. The TextBubble argument lands in the field called name.
   */
  protected ChatTemplateStatusBindingBase(DataBindingComponent bindingComponent, View root, int localFieldId
    , AppCompatCheckBox CheckBox
    , ImageMessageBaseBinding Avatar
    , ChatStatusBinding Status
    , ChatTemplateItemBinding Template
    , ChatTextBubbleBinding TextBubble
    , AppCompatTextView Text
  ) {
    super(bindingComponent, root, localFieldId);
    this.checkBox = CheckBox;
    this.avatar = Avatar;
    setContainedBinding(this.avatar);
    this.status = Status;
    setContainedBinding(this.status);
    this.template = Template;
    setContainedBinding(this.template);
    this.name = TextBubble;
    setContainedBinding(this.name);
    this.text = Text;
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
