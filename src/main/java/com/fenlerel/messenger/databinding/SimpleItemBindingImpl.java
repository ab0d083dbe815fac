/*
 * Concrete binding for a compact call row whose only bound output is the avatar image, built from
 * the ChatId of viewModel.callState. setViewModel and two observation slots set bits in
 * mDirtyFlags under the object's lock. executeBindings takes and clears them, walks the chain to
 * the ChatId text and passes its avatar URL to the image view.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.CallViewModel;

public class SimpleItemBindingImpl extends SimpleItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill indexes 2 to 5 of the bindings array, so the text views and the
        // action image are reached by id, and only index 1, the avatar, is tagged for data.
        sViewsWithIds.put(R.id.account, 2);
        sViewsWithIds.put(R.id.call_text, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.textView241, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public SimpleItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SimpleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observation slots: 0 for the ChatId field, 1 for the view model.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        this.avatarImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the single mask 0x7, so a full invalidation re-runs the avatar
                // bind.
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
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel viewModel) {
        // Points slot 1 at the new model and drops the listener on the previous one.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.CallViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNameField(android.databinding.ObservableField<String> NameField, int fieldId) {
        // Only a whole-object notification marks the flag; any other field id returns false and
        // causes no rebind.
        switch (fieldId) {
            case com.fenlerel.messenger.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.CallViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case com.fenlerel.messenger.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock keeps changes that arrive mid-pass for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String nameFieldGet = null;
        java.lang.String avatarImageStringA = null;
        com.fenlerel.messenger.viewmodel.CallViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> nameField = null;
        com.fenlerel.messenger.model.CallRecord viewModelCallState = null;

        // With one bound view every flag matters, so one mask, 0x7, covers ChatId (0x1), the view
        // model (0x2) and invalidateAll (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.callState
                    viewModelCallState = viewModel.getCallState();
                }


                // nameField holds callState's ChatId field here.
                if (viewModelCallState != null) {
                    // read viewModel.callState.ChatId
                    nameField = viewModelCallState.getChatId();
                }
                // Re-registered on each pass so slot 0 follows the current ChatId field, or is
                // cleared when the model or callState is null.
                updateRegistration(0, nameField);


                // If the model, callState or field is null, nameFieldGet stays null, and that null
                // is what getAvatarUrl receives.
                if (nameField != null) {
                    // read viewModel.callState.ChatId.get()
                    nameFieldGet = nameField.get();
                }


                // avatar url for viewModel.callState.ChatId.get()
                avatarImageStringA = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(nameFieldGet);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarImageStringA);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callState.ChatId
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
