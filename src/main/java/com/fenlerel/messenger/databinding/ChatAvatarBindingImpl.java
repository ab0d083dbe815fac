/*
 * Binds a MessageDto and a ChatViewModel onto a chat row with a time label, a delete check box and
 * three included sub-layouts. Setters and observed-field callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later snapshots and clears those bits under the lock,
 * derives what it needs, and writes only to the views whose inputs are dirty. The message drives
 * the time label, the check state and every include's message, while the view model's show-delete
 * field decides whether the check box is visible. Includes receive their variables first and are
 * then executed in the same pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatAvatarBindingImpl extends ChatAvatarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven view slots in all. Slot 3, the content ConstraintLayout, holds three includes placed
    // in slots 4, 5 and 6 in the order of the names: include_chat_avatar in 4, include_chat_name
    // in 5 and include_chat_oct in 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(3, 
            new String[] {"include_chat_avatar", "include_chat_name", "include_chat_oct"},
            new int[] {4, 5, 6},
            new int[] {com.fenlerel.messenger.R.layout.include_chat_avatar,
                com.fenlerel.messenger.R.layout.include_chat_name,
                com.fenlerel.messenger.R.layout.include_chat_oct});
    // No view is looked up by id; every bound view is found through its layout tag.
    sViewsWithIds = null;
  }
  // dirty bits 0x1..0x20 follow the local field ids 0..5, 0x40 means invalidate all
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  private final ConstraintLayout contentLayout;

  /**
   * mapBindings walks the inflated root and returns a 7-slot array laid out by sIncludes, which
   * the private constructor unpacks.
   */
  public ChatAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ChatAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, matching ids 0..5 in onFieldChange. Slots are passed in the super
    // constructor's parameter order (2 check box, 4 avatar, 6 oct, 5 name, 1 time), not in include
    // order, so moving an include means changing both lists.
    super(bindingComponent, root, 6
        , (AppCompatCheckBox) bindings[2]
        , (ImageMessageBaseBinding) bindings[4]
        , (ChatImageBubbleBinding) bindings[6]
        , (ChatTextBubbleBinding) bindings[5]
        , (AppCompatTextView) bindings[1]
        );
    // Clears the markers mapBindings used to find these views once they are held in fields.
    this.checkBox.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.contentLayout = (ConstraintLayout) bindings[3];
    this.contentLayout.setTag(null);
    this.timeText.setTag(null);
    // Lets this binding be retrieved again from its root view.
    setRootTag(root);
    // Schedules the first full bind, so the views and includes are filled even if no variable is
    // ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x40L;
    }
    avatarInclude.invalidateAll();
    nameInclude.invalidateAll();
    octInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (avatarInclude.hasPendingBindings()) {
        return true;
    }
    if (nameInclude.hasPendingBindings()) {
        return true;
    }
    if (octInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (com.fenlerel.messenger.BR.message == variableId) {
      setMessage((MessageDto) variable);
    }
    else if (com.fenlerel.messenger.BR.viewModel == variableId) {
      setViewModel((ChatViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  @Override
  public void setMessage(@Nullable MessageDto Message) {
    // Moves the observer at local id 2 to the new message, so later changes to it reach
    // onChangeMessage. The bit is set even when the same message is passed again.
    updateRegistration(2, Message);
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable ChatViewModel ViewModel) {
    // Same sequence as setMessage, with local id 5 and bit 0x20. The show-delete field inside the
    // view model is registered separately, under id 4, during executeBindings.
    updateRegistration(5, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeOctInclude((ChatImageBubbleBinding) object, fieldId);
      case 1 :
        return onChangeAvatarInclude((ImageMessageBaseBinding) object, fieldId);
      case 2 :
        return onChangeMessage((MessageDto) object, fieldId);
      case 3 :
        return onChangeNameInclude((ChatTextBubbleBinding) object, fieldId);
      case 4 :
        return onChangeSelected((ObservableField<Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModel((ChatViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler reacts only to field id 0; any other field id returns false and marks nothing.
   */
  private boolean onChangeOctInclude(ChatImageBubbleBinding OctInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAvatarInclude(ImageMessageBaseBinding AvatarInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMessage(MessageDto Message, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNameInclude(ChatTextBubbleBinding NameInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Handles the show-delete ObservableField that executeBindings registers under id 4. Bit 0x10 is
   * tested only by the check-box visibility masks 0x74 and 0x70.
   */
  private boolean onChangeSelected(ObservableField<Boolean> Selected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Snapshotting and clearing under the lock keeps bits set by another thread during this pass
    // for the next pass instead of losing them.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageDto message = mMessage;
    ChatViewModel viewModel = mViewModel;
    long dirtyFlagsAndMessage;
    int timeTextVisibility;
    boolean checkDelete;
    String firstTime;
    // 0x64 covers invalidate-all, view model and message, while 0x44 covers only invalidate-all
    // and message, so the message is reread only when it or everything changed. Example: a
    // view-model-only change gives 0x20, and 0x20 & 0x44 = 0, so this block is skipped.
    if ((dirtyFlags & 0x64L) != 0 && (dirtyFlagsAndMessage = dirtyFlags & 0x44L) != 0) {
      if (message != null) {
        checkDelete = message.isCheckDelete();
        firstTime = message.getFirstTime();
      } else {
        // A null message yields unchecked and no time, which hides the time label below.
        checkDelete = false;
        firstTime = null;
      }
      boolean hasFirstTime;
      if (firstTime != null) {
        hasFirstTime = true;
      } else {
        hasFirstTime = false;
      }
      if (dirtyFlagsAndMessage != 0) {
        if (hasFirstTime) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      // 0 is View.VISIBLE and 8 is View.GONE, so a message without a first time collapses the
      // label.
      timeTextVisibility = hasFirstTime ? 0 : 8;
    } else {
      // These defaults are never written out, because every use of them below sits under the 0x44
      // test, which is clear on this path.
      timeTextVisibility = 0;
      checkDelete = false;
      firstTime = null;
    }
    int checkBoxVisibility;
    // 0x70 is invalidate-all, view model or show-delete field. The extra 0x4 in 0x74 lets a
    // message-only change pass the outer test, but the inner mask still skips the lookup.
    if ((dirtyFlags & 0x74L) != 0) {
      long dirtyFlagsAndShowDelete = dirtyFlags & 0x70L;
      if (dirtyFlagsAndShowDelete != 0) {
        ObservableField<Boolean> showDelete;
        if (viewModel != null) {
          showDelete = viewModel.getShowDelete2();
        } else {
          showDelete = null;
        }
        // Re-registering on each view-model or field change moves the observer to the current view
        // model's field; a null view model drops it.
        updateRegistration(4, showDelete);
        // safeUnbox turns a null field or a null value into false, so without a view model the
        // check box is hidden.
        boolean showDeleteValue = ViewDataBinding.safeUnbox(showDelete != null ? showDelete.get() : null);
        if (dirtyFlagsAndShowDelete != 0) {
          if (showDeleteValue) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        checkBoxVisibility = showDeleteValue ? 0 : 8;
      } else {
        checkBoxVisibility = 0;
      }
    } else {
      checkBoxVisibility = 0;
    }

    // The check state, every include's message and the time text and visibility are written
    // together, so they always show the same message.
    if ((0x44L & dirtyFlags) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.checkBox, checkDelete);
      this.avatarInclude.setMessage(message);
      this.octInclude.setMessage(message);
      this.nameInclude.setMessage(message);
      TextViewBindingAdapter.setText(this.timeText, firstTime);
      this.timeText.setVisibility(timeTextVisibility);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      this.checkBox.setVisibility(checkBoxVisibility);
    }
    // The delete click binding needs both the message and the view model, so it reruns when either
    // changes.
    if ((0x64L & dirtyFlags) != 0) {
      ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
    }
    // Only avatarInclude and octInclude take the view model; nameInclude is bound with the message
    // alone.
    if ((dirtyFlags & 0x60L) != 0) {
      this.avatarInclude.setViewModel(viewModel);
      this.octInclude.setViewModel(viewModel);
    }
    // Runs each include's pending bindings now, after its variables were set above, so the whole
    // row updates in one pass.
    executeBindingsOn(this.avatarInclude);
    executeBindingsOn(this.nameInclude);
    executeBindingsOn(this.octInclude);
  }
}
