/*
 * Binds a plain chat row. The message sets the checkbox's checked state and, through
 * ChatViewModel.bindRecallMessage, the text view, while the view model's show-delete field
 * controls the checkbox's visibility, and both feed its click handling. Setters and observers set
 * bits in mDirtyFlags and request a rebind; executeBindings snapshots and clears the bits and
 * updates only the affected views. With no included layouts, invalidation and pending checks
 * involve this binding alone.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatSimpleBindingImpl extends ChatSimpleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings finds all three views through their
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mainLayout;

    public ChatSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the main layout, 1 the checkbox and 2 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 matches onFieldChange cases 0 to 2.
        super(bindingComponent, root, 3
            , (AppCompatCheckBox) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.checkBox.setTag(null);
        this.mainLayout = (ConstraintLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask executeBindings tests (0x9, 0xd, 0xe, 0xf), so the
                // pass refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setMessage((MessageDto) variable);
            }
            else if (22 == variableId) {
                setViewModel((ChatViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto Message) {
        // Slot 0 observes the message and bit 0x1 marks it; slot 1 (show-delete field) uses 0x2,
        // slot 2 (view model) 0x4, and 0x8 comes from invalidateAll.
        updateRegistration(0, Message);
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler sets its slot's bit only for field id 0 and returns true so a rebind
        // follows; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((MessageDto) object, fieldId);
            case 1 :
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(MessageDto MessageIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSelected(ObservableField<Boolean> SelectedIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel ViewModelIn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the read keeps bits set during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        MessageDto message = this.message;
        ChatViewModel viewModel = this.viewModel;
        // isCheckDelete is read only when the message bit 0x1 or the catch-all 0x8 is set and the
        // message is non-null; otherwise false, which is applied only if the 0x9 block runs.
        boolean messageIsCheckDelete = (dirtyFlags & 0xdL) != 0 && (dirtyFlags & 0x9L) != 0 && message != null
                ? message.isCheckDelete() : false;
        int checkBoxVisibility = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> selected = null;
                if (viewModel != null) {
                    selected = viewModel.getShowDelete2();
                }
                // Observes whatever field the current view model returns. A null view model clears
                // slot 1, and safeUnbox turns the missing value into false, hiding the checkbox.
                updateRegistration(1, selected);
                boolean selectedValue = ViewDataBinding.safeUnbox(selected != null ? selected.get() : null);
                if (selectedValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                checkBoxVisibility = selectedValue ? View.VISIBLE : View.GONE;
            }
        }
        // Example: setMessage sets 0x1. This block and the 0xd click block run, while the
        // visibility block is skipped because 0x1 & 0xe is 0.
        if ((dirtyFlags & 0x9L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, messageIsCheckDelete);
            ChatViewModel.bindRecallMessage(this.textView, message);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Rebuilt when the message, the view model or the catch-all changes, since it takes
            // both variables.
            ChatViewModel.bindDeleteClick((View) this.checkBox, message, viewModel);
        }
    }
    // One bit per observed field or variable; all bits set until the first invalidateAll()
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
