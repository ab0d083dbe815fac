/*
 * Declares the typed surface of a template row binding: the bindable view model and message, the
 * checkbox and text view, and the avatar, template and name-bubble included bindings. The abstract
 * setters are left to a subclass; the getters return the last stored value, or null before any
 * set.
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

public abstract class ChatTemplateBindingBase extends ViewDataBinding {
  // variables
  @Bindable
  protected ChatViewModel viewModel;
  @Bindable
  protected MessageDto message;

  @NonNull
  public final AppCompatCheckBox checkBox;
  @NonNull
  public final ImageMessageBaseBinding avatar;
  @NonNull
  public final ChatTemplateItemBinding template;
  @NonNull
  public final ChatTextBubbleBinding name;
  @NonNull
  public final AppCompatTextView text;

  /**
   * Stores the views passed in and registers each included binding through setContainedBinding as
   * a child of this binding. The TextBubble argument becomes the field called name.
   */
  protected ChatTemplateBindingBase(DataBindingComponent bindingComponent, View root, int localFieldId
    , AppCompatCheckBox CheckBox
    , ImageMessageBaseBinding Avatar
    , ChatTemplateItemBinding Template
    , ChatTextBubbleBinding TextBubble
    , AppCompatTextView Text
  ) {
    super(bindingComponent, root, localFieldId);
    this.checkBox = CheckBox;
    this.avatar = Avatar;
    setContainedBinding(this.avatar);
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
