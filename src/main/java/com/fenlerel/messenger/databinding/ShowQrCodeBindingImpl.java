/*
 * Binds the avatar string of a QrCodeViewModel to qrCodeView as an image URL. The constructor maps
 * the inflated tree into a bindings array, passes the views to the parent and forces a first pass
 * with invalidateAll. setViewModel and the observable callbacks only set bits in dirtyFlags and
 * ask for a rebind. executeBindings later takes those bits, clears them under the lock and reloads
 * the image when a relevant bit is set. Two observation slots are used: 0 for the getAvatar()
 * field and 1 for the view model itself.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.QrCodeViewModel;

import me.panpf.sketch.SketchImageView;

public class ShowQrCodeBindingImpl extends ShowQrCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array built by mapBindings.
        // Index 0 is the root and index 1 has no id entry here, which gives 8 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include7, 2);
        sViewsWithIds.put(R.id.layout_showqrcode_top, 3);
        sViewsWithIds.put(R.id.show_qrcode_view, 4);
        sViewsWithIds.put(R.id.layout_showqrcode_middle, 5);
        sViewsWithIds.put(R.id.tv_showqrcode_tip, 6);
        sViewsWithIds.put(R.id.back_btn, 7);
    }
    // dirty flags
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ShowQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShowQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observation slots used with updateRegistration. The casts follow
        // the indexes in sViewsWithIds, so imageView receives bindings[4], the view with id
        // show_qrcode_view, while qrCodeView receives bindings[1].
        super(bindingComponent, root, 2
            , (Button) bindings[7]
            , (View) bindings[2]
            , (SketchImageView) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            );
        this.qrCodeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the initial -1 with 0x8, which falls inside the 0xb mask. The
        // image is therefore loaded on the first pass even before any view model is set, in that
        // case with a null URL.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // value of the wrong type throws ClassCastException at the cast.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((QrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable QrCodeViewModel ViewModel) {
        // Observation slot 1 moves to the new view model before it is stored, so a later change on
        // it reaches onChangeViewModel. Bit 0x2 then schedules the image reload.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 is the getAvatar() field
        // and 1 is the view model. In both handlers only fieldId 0 sets a bit; other property ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((QrCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(ObservableField<String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(QrCodeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QrCodeViewModel ViewModel = this.viewModel;
        String javaLangStringViewModelText = null;
        ObservableField<String> ViewModelText = null;

        // 0xb is 0x1 (avatar field changed), 0x2 (view model set or changed) and 0x8 (full
        // refresh). For example, a set() on the avatar field leaves flags at 0x1, and 0x1 & 0xb is
        // nonzero, so the URL is read again.
        if ((dirtyFlags & 0xbL) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.getAvatar()
                    ViewModelText = ViewModel.getAvatar();
                }
                // Slot 0 is pointed at the field just read, so the next set() on it calls
                // onChangeViewModelText. When a new view model arrives, this moves observation
                // from the old field to the new one.
                updateRegistration(0, ViewModelText);


                if (ViewModelText != null) {
                    // read ViewModel.getAvatar().get()
                    javaLangStringViewModelText = ViewModelText.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // Loads into qrCodeView (slot 1). The URL is null when the view model or getAvatar()
            // is null.
            ViewBindingAdapters.setImageUrl(this.qrCodeView, javaLangStringViewModelText);
        }
    }

}
