/*
 * Binds ChatViewModel to the chat screen. It turns three ObservableField<Boolean> flags into
 * visibility calls on the choice, sticker and voice views, and passes the view model down to the
 * nested input binding. Each flag field is observed in its own slot; a change ORs a bit into
 * dirtyFlags and requests a rebind, and executeBindings later snapshots the bits and refreshes
 * only the matching views. The two nested bindings from the included layouts are invalidated along
 * with this one and counted in hasPendingBindings. They are run at the end of every pass, after
 * this binding has handed on the view model.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.ChatChoiceView;
import com.fenlerel.messenger.widget.ChatStickerView;
import com.fenlerel.messenger.widget.ChatVoiceView;

public class ChatBindingImpl extends ChatBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots; the included layouts take slots 6 and 7 and are bound as
        // RefreshListBinding and ChatInputBinding inside the view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"include_refresh_layout", "include_input_layout"}, new int[]{6, 7}, new int[]{R.layout.include_refresh_layout, R.layout.include_input_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found only by id take slots 5, 8 and 9; slots 0 to 4 come from tagged views.
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.textView240, 8);
        sViewsWithIds.put(R.id.layout_chat_bottom, 9);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RelativeLayout chatContainer;

    public ChatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots: 0 inputLayout, 1 voice flag, 2 sticker flag, 3 choice flag, 4 view
        // model, 5 refreshLayout. bindings[7] becomes inputLayout and bindings[6] refreshLayout,
        // matching the order given to setIncludes.
        super(bindingComponent, root, 6
                , (ChatChoiceView) bindings[2]
                , (ChatStickerView) bindings[3]
                , (ChatVoiceView) bindings[4]
                , (View) bindings[5]
                , (ChatInputBinding) bindings[7]
                , (RefreshListBinding) bindings[6]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[8]
        );
        // Clears the tags that were used to locate these views.
        this.choiceView.setTag(null);
        this.stickerView.setTag(null);
        this.voiceView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chatContainer = (RelativeLayout) bindings[1];
        this.chatContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask executeBindings tests (0x9e, 0x92, 0x94, 0x98, 0x90), so
            // this bit alone forces a full pass.
            dirtyFlags = 0x80L;
        }
        // The nested bindings are invalidated too, so they also redo all their bindings on the
        // next pass.
        refreshLayout.invalidateAll();
        inputLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work also counts when either nested binding's hasPendingBindings() reports it.
        if (refreshLayout.hasPendingBindings()) {
            return true;
        }
        if (inputLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ChatActivity) variable);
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
    public void setActivity(@Nullable ChatActivity activity) {
        // Only stored; no bit is set and executeBindings never reads the activity.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        // Moves the slot-4 observer to the new view model, or drops it when the argument is null.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is part of every field mask, so a new view model re-reads all three flags and
            // is passed to inputLayout under mask 0x90.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only for field id 0 from a known slot, which makes ViewDataBinding request
        // a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onInputLayoutChanged((ChatInputBinding) object, fieldId);
            case 1:
                return onVoiceVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onStickerVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChoiceVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onViewModelChanged((ChatViewModel) object, fieldId);
            case 5:
                return onRefreshLayoutChanged((RefreshListBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Slots 0 and 5 set 0x1 and 0x20, which no mask in b() tests. A change reported from a nested
     * binding therefore only makes hasPendingBindings() true here.
     */
    private boolean onInputLayoutChanged(ChatInputBinding InputLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onVoiceVisibleChanged(ObservableField<Boolean> ViewModelShowVoiceView2, int fieldId) {
        // Slot 1 holds getShowVoiceView2(); its 0x2 bit is tested by mask 0x92, which updates
        // voiceView.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStickerVisibleChanged(ObservableField<Boolean> ViewModelShowStickerView2, int fieldId) {
        // Slot 2 holds getShowStickerView2(); its 0x4 bit is tested by mask 0x94, which updates
        // stickerView.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChoiceVisibleChanged(ObservableField<Boolean> ViewModelShowChoiceView2, int fieldId) {
        // Slot 3 holds getShowChoiceView2(); its 0x8 bit is tested by mask 0x98, which updates
        // choiceView.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChanged(ChatViewModel ViewModel, int fieldId) {
        // Only a whole-object change of the view model (field id 0) forces the flags to be
        // re-read.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onRefreshLayoutChanged(RefreshListBinding RefreshLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies the flags and clears them under the lock, so changes made during this pass
            // schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelShowVoiceView2Get2 = false;
        java.lang.Boolean viewModelShowStickerView2GetGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowVoiceView2 = null;
        java.lang.Boolean viewModelShowChoiceView2GetGet = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowChoiceView2 = null;
        java.lang.Boolean viewModelShowVoiceView2GetGet = null;
        boolean viewModelShowStickerView2Get2 = false;
        android.databinding.ObservableField<java.lang.Boolean> viewModelShowStickerView2 = null;
        ChatViewModel viewModel = this.viewModel;
        boolean viewModelShowChoiceView2Get2 = false;

        // 0x9e gathers the three flag bits, the view model bit and setup; each inner block reads
        // its field only when its own bit or a shared bit is set.
        if ((dirtyFlags & 0x9eL) != 0) {
            if ((dirtyFlags & 0x92L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowVoiceView2()
                    viewModelShowVoiceView2 = viewModel.getShowVoiceView2();
                }
                // Runs even with a null field, so the slot-1 observer is dropped from a field of
                // an earlier view model.
                updateRegistration(1, viewModelShowVoiceView2);
                if (viewModelShowVoiceView2 != null) {
                    // read viewModel.getShowVoiceView2.get()
                    viewModelShowVoiceView2GetGet = viewModelShowVoiceView2.get();
                }
                // safeUnbox turns a null Boolean into false, so a missing view model, field or
                // value passes false to showVoiceView.
                viewModelShowVoiceView2Get2 = ViewDataBinding.safeUnbox(viewModelShowVoiceView2GetGet);
            }
            if ((dirtyFlags & 0x94L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowStickerView2()
                    viewModelShowStickerView2 = viewModel.getShowStickerView2();
                }
                updateRegistration(2, viewModelShowStickerView2);
                if (viewModelShowStickerView2 != null) {
                    // read viewModel.getShowStickerView2.get()
                    viewModelShowStickerView2GetGet = viewModelShowStickerView2.get();
                }
                viewModelShowStickerView2Get2 = ViewDataBinding.safeUnbox(viewModelShowStickerView2GetGet);
            }
            if ((dirtyFlags & 0x98L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowChoiceView2()
                    viewModelShowChoiceView2 = viewModel.getShowChoiceView2();
                }
                updateRegistration(3, viewModelShowChoiceView2);
                if (viewModelShowChoiceView2 != null) {
                    // read viewModel.getShowChoiceView2.get()
                    viewModelShowChoiceView2GetGet = viewModelShowChoiceView2.get();
                }
                viewModelShowChoiceView2Get2 = ViewDataBinding.safeUnbox(viewModelShowChoiceView2GetGet);
            }
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // Example: after getShowChoiceView2().set(true), slot 3 sets 0x8, mask 0x98 matches
            // and showView receives true; the sticker, voice and inputLayout steps are skipped
            // because 0x8 shares no bit with 0x94, 0x92 or 0x90.
            ChatChoiceView.showView(this.choiceView, viewModelShowChoiceView2Get2);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            ChatStickerView.showStickerView(this.stickerView, viewModelShowStickerView2Get2);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            ChatVoiceView.showVoiceView(this.voiceView, viewModelShowVoiceView2Get2);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // The nested input binding gets the same view model on setup or when a new one is set;
            // its own pass runs just below.
            this.inputLayout.setViewModel(viewModel);
        }
        // Both nested bindings are asked to run their bindings on every pass, whichever bits were
        // set, and only after the view model has been handed to inputLayout.
        executeBindingsOn(this.refreshLayout);
        executeBindingsOn(this.inputLayout);
    }
}
