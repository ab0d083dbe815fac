/*
 * Binds a ConversationHistoryDto to a conversation icon row by showing its total message count as
 * text in the count view; the icon and title views are located but not written. setConversation
 * sets dirty bit 0x2 and invalidateAll sets 0x4 under the binding's lock, and executeBindings
 * rewrites the count when either bit is present. Changes reported for local field 0 set bit 0x1,
 * which lies outside the 0x6 mask, so they leave the count alone.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ConversationHistoryDto;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

public class ConversationIconBindingImpl extends ConversationIconBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // imageView12 and textView171 have ids but no binding expressions, so mapBindings puts them in
    // slots 2 and 3 by id.
    sViewsWithIds.put(R.id.imageView12, 2);
    sViewsWithIds.put(R.id.textView171, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // values
  private long dirtyFlags = -1;

  public ConversationIconBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ConversationIconBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The icon comes from slot 2, the title from slot 3 and the count from slot 1, and one
    // observable local field slot is reserved.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.countView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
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
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Slot 0 is cast to ProfileViewModel; any other slot reports no change.
        return onChangeViewModel((ProfileViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(ProfileViewModel ViewModel, int fieldId) {
    // Field id 0 counts as a whole-object change, so bit 0x1 is set and true is returned, which
    // lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and clearing the flags under the lock means changes made during this pass trigger
      // another pass.
      this.dirtyFlags = 0;
    }
    ConversationHistoryDto conversation = this.conversation;

    int conversationTotalMsgCount = 0;
    String conversationTotalMsgCountCountViewColonconversationTotalMsgCount = null;
    if ((dirtyFlags & 0x6L) != 0) {

      conversationTotalMsgCount = 0;
      if (conversation != null) {
        conversationTotalMsgCount = conversation.getTotalMsgCount();
      }
      // For example, 12 messages give "12", and a null conversation leaves the count at 0 and
      // shows "0".
      conversationTotalMsgCountCountViewColonconversationTotalMsgCount = "" + (conversationTotalMsgCount);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.countView, conversationTotalMsgCountCountViewColonconversationTotalMsgCount);
    }
  }
}
