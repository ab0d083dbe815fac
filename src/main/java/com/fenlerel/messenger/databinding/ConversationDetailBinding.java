/*
 * Declares the view handles for a conversation detail layout: a guideline, the avatar, the title,
 * emoticon-capable content, the time and the count views. It also declares two bindable variables,
 * a ChatViewModel and a ConversationHistoryDto. A concrete subclass supplies the inflated views to
 * the constructor and implements both setters, while the getters read the protected fields
 * directly.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.EmoticonsTextView;

import me.panpf.sketch.SketchImageView;

public abstract class ConversationDetailBinding extends ViewDataBinding {
  @Bindable
  protected ChatViewModel viewModel;
  @Bindable
  protected ConversationHistoryDto conversation;
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final SketchImageView avatar;
  @NonNull
  public final AppCompatTextView titleView;
  @NonNull
  public final EmoticonsTextView contentView;
  @NonNull
  public final AppCompatTextView timeView;
  @NonNull
  public final AppCompatTextView countView;

  /**
   * Forwards only the root and the observable local field count to the base class and keeps the
   * view references; no data is bound here.
   */
  protected ConversationDetailBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      Guideline guideline, SketchImageView avatar, AppCompatTextView titleView, EmoticonsTextView contentView,
      AppCompatTextView timeView, AppCompatTextView countView) {
    super(bindingComponent, root_, localFieldCount);
    this.guideline = guideline;
    this.avatar = avatar;
    this.titleView = titleView;
    this.contentView = contentView;
    this.timeView = timeView;
    this.countView = countView;
  }

  /**
   * Returns the protected field as stored, so it is null until a setter assigns it.
   */
  @Nullable
  public ChatViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ConversationHistoryDto getConversation() {
    return conversation;
  }

  public abstract void setConversation(@Nullable ConversationHistoryDto conversation);
}
