/*
 * Binds a MessageDto and a ChatViewModel onto a chat row with a time label, a delete check box and
 * four included sub-layouts. Setters and observed-field callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then writes only
 * to the views whose inputs changed. The message reaches the check state, the time label and all
 * four includes. The view model reaches three includes and, through its show-delete field, the
 * check box's visibility. The includes are executed right after their variables are set.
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

public class ChatMessageBindingImpl extends ChatMessageBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight view slots. Slot 2, the content ConstraintLayout, holds four includes placed in slots
    // 4 to 7 in name order: include_chat_name in 4, include_chat_oct in 5, include_chat_status in
    // 6 and include_chat_avatar in 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(2, 
            new String[] {"include_chat_name", "include_chat_oct", "include_chat_status", "include_chat_avatar"},
            new int[] {4, 5, 6, 7},
            new int[] {com.fenlerel.messenger.R.layout.include_chat_name,
                com.fenlerel.messenger.R.layout.include_chat_oct,
                com.fenlerel.messenger.R.layout.include_chat_status,
                com.fenlerel.messenger.R.layout.include_chat_avatar});
    sViewsWithIds = null;
  }
  // dirty bits 0x1..0x40 follow the local field ids 0..6, 0x80 means invalidate all
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  private final ConstraintLayout contentLayout;

  public ChatMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an 8-slot array from the inflated root using sIncludes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ChatMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Seven local fields for ids 0..6. Slots follow the super constructor's parameter order (3
    // check box, 7 avatar, 6 status, 5 oct, 4 name, 1 time), so moving an include means editing
    // both this list and sIncludes.
    super(bindingComponent, root, 7
        , (AppCompatCheckBox) bindings[3]
        , (ImageMessageBaseBinding) bindings[7]
        , (ChatStatusBinding) bindings[6]
        , (ChatImageBubbleBinding) bindings[5]
        , (ChatTextBubbleBinding) bindings[4]
        , (AppCompatTextView) bindings[1]
        );
    this.checkBox.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.contentLayout = (ConstraintLayout) bindings[2];
    this.contentLayout.setTag(null);
    this.timeText.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so the row and its includes are filled even before any
    // variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x80L;
    }
    nameInclude.invalidateAll();
    octInclude.invalidateAll();
    statusInclude.invalidateAll();
    avatarInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (nameInclude.hasPendingBindings()) {
        return true;
    }
    if (octInclude.hasPendingBindings()) {
        return true;
    }
    if (statusInclude.hasPendingBindings()) {
        return true;
    }
    if (avatarInclude.hasPendingBindings()) {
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
    // Local id 3 and bit 0x8 belong to the message here. updateRegistration moves the observer to
    // the new object, and null just drops it.
    updateRegistration(3, Message);
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable ChatViewModel ViewModel) {
    // Local id 6 and bit 0x40 belong to the view model. Its show-delete field is registered
    // separately, under id 5, inside executeBindings.
    updateRegistration(6, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNameInclude((ChatTextBubbleBinding) object, fieldId);
      case 1 :
        return onChangeOctInclude((ChatImageBubbleBinding) object, fieldId);
      case 2 :
        return onChangeStatusInclude((ChatStatusBinding) object, fieldId);
      case 3 :
        return onChangeMessage((MessageDto) object, fieldId);
      case 4 :
        return onChangeAvatarInclude((ImageMessageBaseBinding) object, fieldId);
      case 5 :
        return onChangeSelected((ObservableField<Boolean>) object, fieldId);
      case 6 :
        return onChangeViewModel((ChatViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 marks the bit; any other field id is ignored and returns false.
   */
  private boolean onChangeNameInclude(ChatTextBubbleBinding NameInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOctInclude(ChatImageBubbleBinding OctInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStatusInclude(ChatStatusBinding StatusInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMessage(MessageDto Message, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAvatarInclude(ImageMessageBaseBinding AvatarInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x20 is tested only by the check-box visibility masks 0xe8 and 0xe0.
   */
  private boolean onChangeSelected(ObservableField<Boolean> Selected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and zeroing the flags under the lock keeps any bit set during this pass for the next
    // rebind.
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
    // 0xc8 is invalidate-all, view model or message, while 0x88 is only invalidate-all or message.
    // Example: a view-model-only change gives 0x40, and 0x40 & 0x88 = 0, so the message is not
    // reread.
    if ((dirtyFlags & 0xc8L) != 0 && (dirtyFlagsAndMessage = dirtyFlags & 0x88L) != 0) {
      if (message != null) {
        checkDelete = message.isCheckDelete();
        firstTime = message.getFirstTime();
      } else {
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
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }
      // 0 is View.VISIBLE and 8 is View.GONE, so a null message or null first time collapses the
      // time label.
      timeTextVisibility = hasFirstTime ? 0 : 8;
    } else {
      // These defaults never reach a view, since every write that uses them is guarded by 0x88,
      // which is clear here.
      timeTextVisibility = 0;
      checkDelete = false;
      firstTime = null;
    }
    int checkBoxVisibility;
    // 0xe0 is invalidate-all, view model or show-delete field. A message-only change (0x8) passes
    // the outer 0xe8 test but skips the lookup.
    if ((dirtyFlags & 0xe8L) != 0) {
      long dirtyFlagsAndShowDelete = dirtyFlags & 0xe0L;
      if (dirtyFlagsAndShowDelete != 0) {
        ObservableField<Boolean> showDelete;
        if (viewModel != null) {
          showDelete = viewModel.getShowDelete2();
        } else {
          showDelete = null;
        }
        // Re-registering keeps the observer on the current view model's field; replacing the view
        // model moves it, and null removes it.
        updateRegistration(5, showDelete);
        // A null view model, null field or null value all unbox to false, hiding the check box.
        boolean showDeleteValue = ViewDataBinding.safeUnbox(showDelete != null ? showDelete.get() : null);
        if (dirtyFlagsAndShowDelete != 0) {
          if (showDeleteValue) {
            dirtyFlags |= 0x800L;
          } else {
            dirtyFlags |= 0x400L;
          }
        }
        checkBoxVisibility = showDeleteValue ? 0 : 8;
      } else {
        checkBoxVisibility = 0;
      }
    } else {
      checkBoxVisibility = 0;
    }

    // All message-driven writes happen together, so the check state, the four includes and the
    // time label show the same message.
    if ((0x88L & dirtyFlags) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.checkBox, checkDelete);
      this.avatarInclude.setMessage(message);
      this.statusInclude.setMessage(message);
      this.octInclude.setMessage(message);
      this.nameInclude.setMessage(message);
      TextViewBindingAdapter.setText(this.timeText, firstTime);
      this.timeText.setVisibility(timeTextVisibility);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      this.checkBox.setVisibility(checkBoxVisibility);
    }
    // bindDeleteClick takes both variables, so it reruns when either the message or the view model
    // changes.
    if ((0xc8L & dirtyFlags) != 0) {
      ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
    }
    // nameInclude is the only include not given the view model.
    if ((dirtyFlags & 0xc0L) != 0) {
      this.avatarInclude.setViewModel(viewModel);
      this.statusInclude.setViewModel(viewModel);
      this.octInclude.setViewModel(viewModel);
    }
    // Executes each include right after its variables were set, so the whole row refreshes in one
    // pass.
    executeBindingsOn(this.nameInclude);
    executeBindingsOn(this.octInclude);
    executeBindingsOn(this.statusInclude);
    executeBindingsOn(this.avatarInclude);
  }
}
