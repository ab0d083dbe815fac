/*
 * Shows or hides the sticker view according to the view model's sticker-selection flag. Unlike the
 * other bindings here, the model sits in observable slot 0 and the flag in slot 1. Any dirty bit
 * leads to one re-read of the flag and one call to ChatStickerView.showStickerView.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.ChatStickerView;
import com.fenlerel.messenger.widget.EmoticonsEditText;

public class StickerPanelBindingImpl extends StickerPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The text box and both buttons are found by id, in slots 2, 3 and 4, which become
        // inputEditText, rightButton and leftButton.
        sViewsWithIds.put(R.id.et_timeline_comment, 2);
        sViewsWithIds.put(R.id.button24, 3);
        sViewsWithIds.put(R.id.button20, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout layoutRoot;

    /**
     * Dirty bits: 0x1 is the view model, 0x2 the sticker flag and 0x4 a full refresh. The
     * constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    public StickerPanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StickerPanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the sticker view at slot 1 is found by tag. The other three come from the id slots
        // listed above.
        super(bindingComponent, root, 2
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (EmoticonsEditText) bindings[2]
            , (ChatStickerView) bindings[1]
            );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.stickerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model variable is accepted. Any other id returns false.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Slot 0 here, not 1, so the listener on the old model is moved to the new one in this
        // slot.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own observers that the bound model property changed.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TimelineViewModel) object, fieldId);
            case 1 :
                return onChangeSticker((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TimelineViewModel object, int fieldId) {
        // Only a whole-object notification (id 0) from the model marks 0x1. Other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSticker(ObservableBoolean object, int fieldId) {
        // An ObservableBoolean set reports id 0, so each change to the flag marks 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and zeroes them under the lock, so a change during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsStickerSelectedGet = false;
        ObservableBoolean viewModelSticker = null;
        TimelineViewModel viewModel = this.viewModel;

        // 0x7 covers all three bits, so any dirty state re-reads the flag.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelSticker = viewModel.isStickerSelect();
                }
                // Registers even a null field, which drops the listener left on a previous model's
                // flag.
                updateRegistration(1, viewModelSticker);

                if (viewModelSticker != null) {
                    // With no model or no flag, the value stays false.
                    viewModelIsStickerSelectedGet = viewModelSticker.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: the flag is set to true, slot 1 marks 0x2, and 0x2 passes 0x7, so
            // showStickerView is called with true.
            ChatStickerView.showStickerView(this.stickerView, viewModelIsStickerSelectedGet);
        }
    }
}
