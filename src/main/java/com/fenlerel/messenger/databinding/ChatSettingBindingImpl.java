/*
 * Binds ConversationViewModel to the chat-settings screen, where the only bound property is the
 * visibility of optionText, driven by the view model's getShowGroupDetail() field. That field is
 * observed in slot 0 and the view model in slot 1. A notification from either, a call to
 * setViewModel or a call to invalidateAll ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears the bits, reads the Boolean, and maps true to VISIBLE
 * and false or null to GONE.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ChatSettingActivity;
import com.fenlerel.messenger.viewmodel.ConversationViewModel;

public class ChatSettingBindingImpl extends ChatSettingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; four views are found by id into slots 2 to 5, while slots 0 and 1
        // (the root and optionText) come from tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_chat_setting_background, 2);
        sViewsWithIds.put(R.id.tv_chat_setting_burn, 3);
        sViewsWithIds.put(R.id.switch_chat_setting_voice, 4);
        sViewsWithIds.put(R.id.tv_chat_setting_clear, 5);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayoutCompat rootLayout;

    public ChatSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six binding slots in total, matching the indexes cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChatSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the getShowGroupDetail field and 1 for the view model.
        super(bindingComponent, root, 2
                , (SwitchCompat) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and optionText carried binding tags, so only their tags are cleared.
        this.optionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of mask 0xb, the only mask executeBindings tests, so this bit forces the
            // first read and the first visibility update.
            dirtyFlags = 0x8L;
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ChatSettingActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChatSettingActivity activity) {
        // Only stored; executeBindings never reads the activity.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel viewModel) {
        // Moves the slot-1 observer to this view model, or drops it when the argument is null; the
        // 0x2 bit set below then forces the field to be re-read.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSwitchChanged((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onViewModelChanged((ConversationViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onSwitchChanged(ObservableField<Boolean> ViewModelShowGroupDetail2, int fieldId) {
        // Only field id 0 from ObservableField.set counts. Example:
        // getShowGroupDetail().set(false) sets 0x1 here, and the next pass sets optionText to
        // GONE.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(ConversationViewModel ViewModel, int fieldId) {
        // Only whole-object notifications (field id 0) on the view model trigger a re-read.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the flags and clears them under the lock, so changes that arrive mid-pass
            // schedule a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelShowGroupDetail2Get2 = false;
        int viewModelShowGroupDetail2Get22 = 0;
        java.lang.Boolean viewModelShowGroupDetail2GetGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowGroupDetail2 = null;
        ConversationViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // read viewModel.getShowGroupDetail()
                viewModelShowGroupDetail2 = viewModel.getShowGroupDetail();
            }
            // Runs even with a null field, so an observer on a field of an earlier view model is
            // released.
            updateRegistration(0, viewModelShowGroupDetail2);
            if (viewModelShowGroupDetail2 != null) {
                // read viewModel.getShowGroupDetail2.get()
                viewModelShowGroupDetail2GetGet = viewModelShowGroupDetail2.get();
            }
            viewModelShowGroupDetail2Get2 = ViewDataBinding.safeUnbox(viewModelShowGroupDetail2GetGet);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelShowGroupDetail2Get2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // A null view model, null field or null value all unbox to false and produce GONE.
            viewModelShowGroupDetail2Get22 = (viewModelShowGroupDetail2Get2) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.optionText.setVisibility(viewModelShowGroupDetail2Get22);
        }
    }
}
