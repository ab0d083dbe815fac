/*
 * Drives a file preview screen from three observable fields of a view model: a
 * download-in-progress flag, a file name and a file-exists flag. Each field sits in its own
 * observable slot. A change sets that slot's bit in mDirtyFlags, and executeBindings then
 * recomputes only the sections whose mask holds that bit. The flags choose which of the open
 * button, download button and progress bar are visible and what the open button says, while the
 * title view shows the name. A new view model or invalidateAll sets bits that every section's mask
 * includes, so all three sections are refreshed together.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.FileViewModel;

/**
 * Dirty bits: 0x1 is the isDownload field, 0x2 the file name field, 0x4 the file-exists field, 0x8
 * the view model and 0x20 a full invalidation.
 */
public class FilePreviewActivityBindingImpl extends FilePreviewActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The two id entries add slots 5 and 6 beyond the tagged
        // views in slots 0 to 4, giving the seven slots mapBindings fills.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.imageView6, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x20.
     */
    private long mDirtyFlags = -1;

    public FilePreviewActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FilePreviewActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one per case in onFieldChange; the casts fix which array index is
        // which view.
        super(bindingComponent, root, 4
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        // The include and image views were found by id, not by tag, so only the tagged views have
        // their tags cleared.
        this.openButton.setTag(null);
        this.downloadButton.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone triggers every section, since 0x2f, 0x29, 0x2a and 0x2c all include it.
            mDirtyFlags = 0x20L;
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.FilePreviewActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.FileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls, and bits 0x1 to 0x8 follow slots 0
        // to 3. fieldId 0 means the whole object changed; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsOpen((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelState((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.FileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsOpen(android.databinding.ObservableField<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(android.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(android.databinding.ObservableField<java.lang.Boolean> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.FileViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.FilePreviewActivity Activity) {
        // Stored only: no bit is set and executeBindings does not read it.
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.FileViewModel ViewModel) {
        // Re-points slot 3 at the new view model so its whole-object notifications reach
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass schedule a new one
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelIsOpenGet = null;
        boolean viewModelIsOpenGetSafeUnbox = false;
        int viewModelIsOpenGetViewVISIBLEViewGONE = 0;
        int viewModelIsOpenGetViewGONEViewVISIBLE = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.Boolean viewModelStateGet = null;
        boolean viewModelStateGetSafeUnbox = false;
        int viewModelStateGetViewVISIBLEViewGONE = 0;
        java.lang.String viewModelStateGetOpenFileDownload = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelIsOpen = null;
        android.databinding.ObservableField<java.lang.Boolean> viewModelState = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is 0x1 | 0x8 | 0x20: the isDownload field changed, the view model changed, or a
            // full invalidation.
            if ((dirtyFlags & 0x29L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.isDownload()
                        viewModelIsOpen = viewModel.isDownload();
                    }
                    // Re-registers slot 0 to the current field. With no view model the field is
                    // null and the old listener is dropped.
                    updateRegistration(0, viewModelIsOpen);


                    if (viewModelIsOpen != null) {
                        // read viewModel.isDownload().get()
                        viewModelIsOpenGet = viewModelIsOpen.get();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model or field
                    // counts as not downloading.
                    viewModelIsOpenGetSafeUnbox = safeUnbox(viewModelIsOpenGet);

                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelIsOpenGetSafeUnbox) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                // Example: isDownload true gives progressBar VISIBLE and openButton GONE. False or
                // null gives the reverse, so exactly one of the two shows.
                viewModelIsOpenGetViewVISIBLEViewGONE = ((viewModelIsOpenGetSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelIsOpenGetViewGONEViewVISIBLE = ((viewModelIsOpenGetSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x2a is 0x2 | 0x8 | 0x20. The name is shown as stored, null included.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if(viewModel != null) {
                        // read viewModel.getFileName()
                        viewModelTitle = viewModel.getFileName();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getFileName().get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // 0x2c is 0x4 | 0x8 | 0x20.
            if ((dirtyFlags & 0x2cL) != 0) {


                    if(viewModel != null) {
                        // read viewModel.getFileExist()
                        viewModelState = viewModel.getFileExist();
                    }
                    updateRegistration(2, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.getFileExist().get()
                        viewModelStateGet = viewModelState.get();
                    }

                    // As above, null from a missing view model or field reads as false.
                    viewModelStateGetSafeUnbox = safeUnbox(viewModelStateGet);

                if((dirtyFlags & 0x2cL) != 0) {
                    if(viewModelStateGetSafeUnbox) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                // Example: an existing file gives downloadButton VISIBLE and openButton the
                // open_file string. Otherwise downloadButton is GONE and openButton gets the
                // download string.
                viewModelStateGetViewVISIBLEViewGONE = ((viewModelStateGetSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // an existing file is opened, otherwise it is downloaded first
                viewModelStateGetOpenFileDownload = ((viewModelStateGetSafeUnbox) ? (this.openButton.getResources().getString(R.string.open_file)) : (this.openButton.getResources().getString(R.string.download)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2cL) != 0) {
            // openButton takes its text from the file-exists flag but its visibility from
            // isDownload, so two different sections update it.
            TextViewBindingAdapter.setText(this.openButton, viewModelStateGetOpenFileDownload);
            this.downloadButton.setVisibility(viewModelStateGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.openButton.setVisibility(viewModelIsOpenGetViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelIsOpenGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.titleTextView, viewModelTitleGet);
        }
    }
}
