/*
 * Binds the timeline post editor: a RelativeLayout root holding a publish button, a content
 * editor, a picture chooser, a sticker view and an included input toolbar (MediaToolbarBinding).
 * setViewModel registers the TimelineViewModel and sets bit 16. Each ObservableBoolean that the
 * model exposes is registered in its own slot, and onFieldChange turns a change in any slot into a
 * dirty bit. executeBindings snapshots those bits and re-reads only the observables whose bits are
 * set. It then shows or hides the publish button, picture chooser and sticker view, passes the
 * model to the toolbar, and runs the toolbar's bindings last.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.ChatStickerView;
import com.fenlerel.messenger.widget.EmoticonsEditText;
import com.fenlerel.messenger.widget.TimelineChoicePictureView;

import me.panpf.sketch.SketchImageView;

public class TimelineItemBinding extends TimelinePostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots for mapBindings; the include under the root view (index 0) lands in slot 7
        // and uses layout include_timeline_input_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"include_timeline_input_layout"}, new int[]{7}, new int[]{R.layout.include_timeline_input_layout});
        sViewsWithIds = new SparseIntArray();
        // Each id maps a view to a fixed slot in the bindings array, and the constructor casts the
        // slots by the same numbers, so a change to one needs the matching change to the other.
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.sure_select_image, 6);
        sViewsWithIds.put(R.id.video_image_layout, 8);
        sViewsWithIds.put(R.id.video_image, 9);
        sViewsWithIds.put(R.id.playIcon, 10);
        sViewsWithIds.put(R.id.delete_video_image, 11);
        sViewsWithIds.put(R.id.sticker_image_layout, 12);
        sViewsWithIds.put(R.id.sticker_image, 13);
        sViewsWithIds.put(R.id.delete_sticker_image, 14);
        sViewsWithIds.put(R.id.choiceLayout, 15);
    }

    @NonNull
    private final RelativeLayout mRootLayout;

    @Nullable
    private final MediaToolbarBinding mIncludeTimelineInput;

    /**
     * Starting at -1 keeps every bit set until the constructor's invalidateAll narrows the value
     * to 32.
     */
    private long mDirtyFlags = -1L;

    public TimelineItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private TimelineItemBinding(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        // localFieldCount 5 gives observed slots 0 to 4, matching the five cases of onFieldChange.
        // The array entries follow TimelinePostBinding's parameter order, not slot order.
        super(bindingComponent, root, 5,
                (Button) bindings[2],
                (RelativeLayout) bindings[15],
                (AppCompatCheckBox) bindings[14],
                (AppCompatCheckBox) bindings[11],
                (EmoticonsEditText) bindings[1],
                (View) bindings[5],
                (AppCompatImageView) bindings[10],
                (SketchImageView) bindings[13],
                (ConstraintLayout) bindings[12],
                (View) bindings[6],
                (TimelineChoicePictureView) bindings[3],
                (ChatStickerView) bindings[4],
                (SketchImageView) bindings[9],
                (RelativeLayout) bindings[8]);
        // Slots 1 to 4 are not in sViewsWithIds, so those views carry binding tags; the tags are
        // cleared now that mapping is done.
        this.publishButton.setTag(null);
        this.contentEditText.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Slot 7 holds the toolbar binding; setContainedBinding registers this binding as its
        // container, so a rebind the toolbar requests is run through this binding.
        this.mIncludeTimelineInput = (MediaToolbarBinding) bindings[7];
        setContainedBinding(this.mIncludeTimelineInput);
        this.pictureChoiceView.setTag(null);
        this.stickerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 32 is contained in every mask used by executeBindings (59, 49, 50, 56 and 48),
            // so a full refresh redoes every step.
            this.mDirtyFlags = 32;
        }
        // Invalidates the toolbar as well, so a full refresh also reaches its views.
        this.mIncludeTimelineInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending here.
        if (this.mIncludeTimelineInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller that the
        // variable does not belong to this layout.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel viewModel) {
        // Moves slot 4's listener to the new model, so its whole-object changes reach
        // onChangeViewModel.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(22);
        // Schedules executeBindings, which finds bit 16 set and re-reads every observable of the
        // new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The updateRegistration calls fix the slots: 0 holds isPictureSelect(), 1 isSelect(), 3
        // isStickerSelect() and 4 the model. Whatever its name, each handler sets bit 1 << slot:
        // slot 0 sets 1 and slot 3 sets 8.
        switch (localFieldId) {
            case 0:
                return onChangeChoiceEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeStickerVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTimeline((Timeline) object, fieldId);
            case 3:
                return onChangeVideoSelected((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChoiceEnabled(ObservableBoolean choiceEnabled, int fieldId) {
        // ObservableBoolean.set notifies with fieldId 0, so a flip of the observed boolean comes
        // through here and returns true to trigger a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStickerVisible(ObservableBoolean stickerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeline(Timeline timeline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoSelected(ObservableBoolean videoSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel viewModel, int fieldId) {
        // A whole-model change sets bit 16 again; a change to a single named property of the model
        // returns false and is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock; the rest of the method works only from the local
            // copy.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean viewModelIsSelectedGet = false;
        ObservableBoolean viewModelIsPictureSelected = null;
        ObservableBoolean viewModelIsStickerSelected = null;
        boolean viewModelIsStickerSelectedGet = false;
        int viewModelIsSelectedViewRemover0VISIBLE = 0;
        ObservableBoolean viewModelIsSelected = null;
        boolean viewModelIsPictureSelectedGet = false;
        com.fenlerel.messenger.viewmodel.TimelineViewModel viewModel = this.viewModel;

        // 59 is 32|16|8|2|1, meaning a full refresh, a new model, or a change in the sticker,
        // selected or picture slot. Bit 4 alone falls outside the mask and triggers none of these
        // reads.
        if ((dirtyFlags & 59) != 0) {


            // 49 is 32|16|1, so the picture flag is re-read on a full refresh, a model swap or a
            // change in slot 0. With a null model the registration is cleared and the value stays
            // false.
            if ((dirtyFlags & 49) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPictureSelected
                    viewModelIsPictureSelected = viewModel.isPictureSelect();
                }
                // Re-registering slot 0 with the current observable (or null) moves the listener
                // when the model returns a different ObservableBoolean.
                updateRegistration(0, viewModelIsPictureSelected);


                if (viewModelIsPictureSelected != null) {
                    // read viewModel.isPictureSelected.get()
                    viewModelIsPictureSelectedGet = viewModelIsPictureSelected.get();
                }
            }
            if ((dirtyFlags & 50) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSelected
                    viewModelIsSelected = viewModel.isSelect();
                }
                updateRegistration(1, viewModelIsSelected);


                if (viewModelIsSelected != null) {
                    // read viewModel.isSelected.get()
                    viewModelIsSelectedGet = viewModelIsSelected.get();
                }
                // Records in the local copy which branch the selected flag took: bit 128 for true,
                // 64 for false.
                if ((dirtyFlags & 50) != 0) {
                    if (viewModelIsSelectedGet) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }


                // true maps to View.VISIBLE (0) and false to View.GONE (8). For example, when
                // isSelect() holds false, the publish button is removed from the layout.
                viewModelIsSelectedViewRemover0VISIBLE = viewModelIsSelectedGet ? 0 : 8;
            }
            if ((dirtyFlags & 56) != 0) {

                if (viewModel != null) {
                    // read viewModel.isStickerSelected
                    viewModelIsStickerSelected = viewModel.isStickerSelect();
                }
                updateRegistration(3, viewModelIsStickerSelected);


                if (viewModelIsStickerSelected != null) {
                    // read viewModel.isStickerSelected.get()
                    viewModelIsStickerSelectedGet = viewModelIsStickerSelected.get();
                }
            }
        }
        // Uses the same mask (32|16|2) as the read above, so the value computed there is always
        // fresh when it is applied here.
        if ((dirtyFlags & 50) != 0) {

            this.publishButton.setVisibility(viewModelIsSelectedViewRemover0VISIBLE);
        }
        // 48 is 32|16, so only a full refresh or a new model rebinds the editor's click handler
        // and passes the model into the toolbar; changes to the booleans skip this step.
        if ((dirtyFlags & 48) != 0) {
            TimelineViewModel.bindOnClickAdd(this.contentEditText, viewModel, this.contentEditText);
            this.mIncludeTimelineInput.setViewModel(viewModel);
        }
        if ((dirtyFlags & 49) != 0) {
            // Shows the picture chooser according to the flag; a null model or observable leaves
            // the flag false.
            TimelineChoicePictureView.showView(this.pictureChoiceView, viewModelIsPictureSelectedGet);
        }
        if ((dirtyFlags & 56) != 0) {
            ChatStickerView.showStickerView(this.stickerView, viewModelIsStickerSelectedGet);
        }
        // Runs the toolbar's pending bindings after its model was set above, so the toolbar sees
        // the new model in this same pass.
        executeBindingsOn(this.mIncludeTimelineInput);
    }
}
