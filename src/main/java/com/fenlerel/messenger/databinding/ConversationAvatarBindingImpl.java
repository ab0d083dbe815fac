/*
 * Binds a ConversationHistoryDto to a conversation avatar layout. The whole conversation goes to
 * ChatViewModel.bindConversationAvatar for the avatar, and the summary view shows the last content
 * followed by the title in parentheses. setConversation sets dirty bit 0x1 and invalidateAll sets
 * 0x2, both under the binding's lock, and executeBindings refreshes both views when either bit is
 * present.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public class ConversationAvatarBindingImpl extends ConversationAvatarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // values
  private long dirtyFlags = -1;

  public ConversationAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ConversationAvatarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // mapBindings fills the slots as 0 root layout, 1 avatar and 2 summary view, and no observable
    // local fields are tracked.
    super(bindingComponent, root, 0, (SketchImageView) bindings[1], (AppCompatTextView) bindings[2]);
    this.avatar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.summaryView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (com.fenlerel.messenger.BR.conversation == variableId) {
      setConversation((ConversationHistoryDto) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setConversation(@Nullable ConversationHistoryDto conversation) {
    this.conversation = conversation;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Observers are notified before the rebind is requested, and the field already holds the new
    // value.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing the shared flags inside the lock lets a setter called during this pass schedule
      // another pass.
      this.dirtyFlags = 0;
    }
    ConversationHistoryDto conversation = this.conversation;

    String conversationTitle = null;
    String conversationLastContent = null;
    if ((dirtyFlags & 0x3L) != 0) {

      if (conversation != null) {
        conversationTitle = conversation.getTitle();
        conversationLastContent = conversation.getLastContent();
      }

      // For example, last content "hi" and title "Team" give "hi ( Team )". A null conversation
      // gives "null ( null )", because Java string concatenation prints null references as null.
      conversationLastContent = (((conversationLastContent) + (" ( ")) + (conversationTitle)) + (" )");
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The avatar helper receives the conversation itself, including null, rather than a URL
      // derived from it.
      ChatViewModel.bindConversationAvatar(this.avatar, conversation);

      TextViewBindingAdapter.setText(this.summaryView, conversationLastContent);
    }
  }
}
