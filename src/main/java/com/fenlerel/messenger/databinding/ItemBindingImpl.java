/*
 * Concrete binding for a call list row that fills the name text, the photo and the avatar's click
 * handler from a CallViewModel. Change tracking runs through the long mDirtyFlags: setViewModel
 * and the observable callbacks set bits under the object's lock, and requestRebind schedules a
 * pass. executeBindings takes and clears the bits, then re-reads only the parts of the
 * viewModel.callState chain whose masks match. updateRegistration keeps three observation slots
 * pointed at the current objects, so later changes flow back into onFieldChange.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.CallViewModel;

public class ItemBindingImpl extends ItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id land at indexes 4 to 7 of the bindings array; indexes 1 to 3 are the
        // tagged views that receive data, and 0 is the root.
        sViewsWithIds.put(R.id.call_text, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.textView243, 6);
        sViewsWithIds.put(R.id.textView242, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private OnClickListenerImpl clickListener;

    public ItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout once and returns 8 entries, which the private constructor
        // casts into the base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observation slots: 0 for the Nickname field, 1 for the ChatId field, 2 for the view
        // model.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // mapBindings located these views by their binding tags; the tags are cleared once the
        // views are held.
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.photoImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the row does not keep showing layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, but every mask used in executeBindings (0xd, 0xe, 0xc)
                // contains 0x8, so every bound view is refreshed.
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
        // Points slot 2 at the new model and drops the listener on the previous one; a null model
        // clears the slot.
        updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number given to updateRegistration picks the handler; an unknown slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeTimeField((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.CallViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNameField(android.databinding.ObservableField<String> NameField, int fieldId) {
        // Only a whole-object notification marks the flag; any other field id returns false and
        // requests no rebind.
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
    private boolean onChangeTimeField(android.databinding.ObservableField<String> TimeField, int fieldId) {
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
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.CallViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case com.fenlerel.messenger.BR._all: {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being set raises new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameFieldGet = null;
        java.lang.String avatarImageStringA = null;
        java.lang.String timeFieldGet = null;
        com.fenlerel.messenger.viewmodel.CallViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelAcceptCallAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> nameField = null;
        android.databinding.ObservableField<java.lang.String> timeField = null;
        com.fenlerel.messenger.model.CallRecord viewModelCallState = null;

        // 0xf covers all four flags, so any pending change enters the read block.
        if ((dirtyFlags & 0xfL) != 0) {



                // With no view model, the listener and callState stay null, and so do the name and
                // photo inputs. One listener object is created and re-pointed at each new model;
                // setValue returns null for a null model, which removes the click handler.
                if (viewModel != null) {
                    // read viewModel::acceptCall
                    viewModelAcceptCallAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(viewModel));
                    // read viewModel.callState
                    viewModelCallState = viewModel.getCallState();
                }


            // 0xd is Nickname (0x1), the view model (0x4) and invalidateAll (0x8); a ChatId change
            // alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModelCallState != null) {
                            // read viewModel.callState.Nickname
                            nameField = viewModelCallState.getNickname();
                        }
                        // Re-registering on each pass keeps slot 0 on whatever Nickname field
                        // callState holds now, or clears it when the chain is null.
                        updateRegistration(0, nameField);


                        if (nameField != null) {
                            // read viewModel.callState.Nickname.get()
                            nameFieldGet = nameField.get();
                        }
            }
            // 0xe is ChatId, the view model and invalidateAll. Example: a ChatId change sets 0x2;
            // 0x2 & 0xe is non-zero, so the photo URL is rebuilt, while 0x2 & 0xd and 0x2 & 0xc
            // are zero, so the name and the click handler are left alone.
            if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModelCallState != null) {
                            // read viewModel.callState.ChatId
                            timeField = viewModelCallState.getChatId();
                        }
                        // timeField holds callState's ChatId field, and slot 1 follows it.
                        updateRegistration(1, timeField);


                        if (timeField != null) {
                            // read viewModel.callState.ChatId.get()
                            timeFieldGet = timeField.get();
                        }


                        // avatar url for viewModel.callState.ChatId.get()
                        avatarImageStringA = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(timeFieldGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameFieldGet);
        }
        // 0xc is only the view model and invalidateAll, since the listener depends on nothing in
        // callState.
        if ((dirtyFlags & 0xcL) != 0) {

            this.avatarImage.setOnClickListener(viewModelAcceptCallAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.photoImage, avatarImageStringA);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.viewmodel.CallViewModel value;
        public OnClickListenerImpl setValue(com.fenlerel.messenger.viewmodel.CallViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to the model's acceptCall.
            this.value.acceptCall(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callState.Nickname
        flag 1 (0x2L): viewModel.callState.ChatId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
