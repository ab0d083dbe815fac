/*
 * Concrete binding for an active call row. It shows the caller name, avatar, call text and call
 * time from viewModel.callState, wires two buttons to the view model and writes the chronometer's
 * text back into the CallTime field. setViewModel and five observation slots set bits in
 * mDirtyFlags under the object's lock; executeBindings takes and clears them, re-reads only the
 * callState fields whose masks match and pushes the values into the views. The chronometer is
 * two-way: nameWatcher copies its text into CallTime, and the resulting notification sets 0x4, so
 * the next pass sets that same text back.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.CallViewModel;

public class MessageItemBindingImpl extends MessageItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id sit at indexes 7 to 10 of the bindings array; indexes 1 to 6 are the
        // tagged views that take data, and 0 is the root.
        sViewsWithIds.put(R.id.cancel, 7);
        sViewsWithIds.put(R.id.textView243, 8);
        sViewsWithIds.put(R.id.textView244, 9);
        sViewsWithIds.put(R.id.textView242, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private OnClickListenerImpl onCallListener;
    private OnClickListenerImpl1 onCancelListener;

    public MessageItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 11 entries for the layout, which the private constructor casts into
        // the base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MessageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observation slots: 0 Nickname, 1 ChatId, 2 CallTime, 3 CallText, 4 the view model. The
        // array order differs from the field order: callButton is index 6, hangupButton 5,
        // cancelButton 7.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[2]
            , (me.panpf.sketch.SketchImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Chronometer) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[7]
            , (android.support.v7.widget.AppCompatImageView) bindings[6]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.timeText.setTag(null);
        this.durationChronometer.setTag(null);
        this.callButton.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hangupButton.setTag(null);
        setRootTag(root);
        // Runs the first full bind, which also installs nameWatcher, because 0x20 is set only by
        // invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x20 alone still refreshes everything, since every mask in
                // executeBindings (0x31, 0x32, 0x34, 0x38, 0x30, 0x20) includes it.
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
        // Points slot 4 at the new model and drops the listener on the previous one.
        updateRegistration(4, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot given to updateRegistration selects the handler; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((android.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeStatusField((android.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeDetailField((android.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeExtraField((android.databinding.ObservableField) object, fieldId);
            case 4 :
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
    private boolean onChangeStatusField(android.databinding.ObservableField<String> StatusField, int fieldId) {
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
    private boolean onChangeDetailField(android.databinding.ObservableField<String> DetailField, int fieldId) {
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
    private boolean onChangeExtraField(android.databinding.ObservableField<String> ExtraField, int fieldId) {
        switch (fieldId) {
            case com.fenlerel.messenger.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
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
                        mDirtyFlags |= 0x10L;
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
            // Copy-and-clear under the lock keeps changes made during this pass, including a write
            // from nameWatcher, for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameFieldGet = null;
        java.lang.String avatarImageStringA = null;
        com.fenlerel.messenger.viewmodel.CallViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.String> nameField = null;
        android.databinding.ObservableField<java.lang.String> statusField = null;
        android.databinding.ObservableField<java.lang.String> extraField = null;
        com.fenlerel.messenger.model.CallRecord viewModelCallState = null;
        java.lang.String statusFieldGet = null;
        android.databinding.ObservableField<java.lang.String> detailField = null;
        java.lang.String extraFieldGet = null;
        android.view.View.OnClickListener viewModelUpdateMuteButtonAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelToggleSpeakerAndroidViewViewOnClickListener = null;
        java.lang.String detailTextStringA = null;

        // 0x3f spans all six flags, so any pending bit enters the read block.
        if ((dirtyFlags & 0x3fL) != 0) {



                if (viewModel != null) {
                    // read viewModel.callState
                    viewModelCallState = viewModel.getCallState();
                }


            // 0x31 is Nickname (0x1), the view model (0x10) and invalidateAll (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModelCallState != null) {
                            // read viewModel.callState.Nickname
                            nameField = viewModelCallState.getNickname();
                        }
                        // Re-registered on every pass so slot 0 follows whatever Nickname field
                        // callState holds now, or is cleared when the chain is null.
                        updateRegistration(0, nameField);


                        if (nameField != null) {
                            // read viewModel.callState.Nickname.get()
                            nameFieldGet = nameField.get();
                        }
            }
            // statusField holds callState's ChatId field; its text feeds only the avatar URL.
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModelCallState != null) {
                            // read viewModel.callState.ChatId
                            statusField = viewModelCallState.getChatId();
                        }
                        updateRegistration(1, statusField);


                        if (statusField != null) {
                            // read viewModel.callState.ChatId.get()
                            statusFieldGet = statusField.get();
                        }


                        // avatar url for viewModel.callState.ChatId.get()
                        avatarImageStringA = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(statusFieldGet);
            }
            // Example: setting CallText sets 0x8; 0x8 & 0x38 is non-zero, so timeText is
            // refreshed, while 0x8 & 0x31, 0x32, 0x34 and 0x30 are all zero, so nothing else is
            // read or set.
            if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModelCallState != null) {
                            // read viewModel.callState.CallText
                            extraField = viewModelCallState.getCallText();
                        }
                        updateRegistration(3, extraField);


                        if (extraField != null) {
                            // read viewModel.callState.CallText.get()
                            extraFieldGet = extraField.get();
                        }
            }
            // 0x34 covers CallTime (0x4), so a write from the chronometer's own watcher comes back
            // here and sets the same text again.
            if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModelCallState != null) {
                            // read viewModel.callState.CallTime
                            detailField = viewModelCallState.getCallTime();
                        }
                        updateRegistration(2, detailField);


                        if (detailField != null) {
                            // read viewModel.callState.CallTime.get()
                            detailTextStringA = detailField.get();
                        }
            }
            // The click listeners depend only on the view model, so they are rebuilt only for 0x10
            // or 0x20.
            if ((dirtyFlags & 0x30L) != 0) {



                    // Each listener object is created once and re-pointed at the new model;
                    // setValue returns null for a null model, which removes the button's click
                    // handler.
                    if (viewModel != null) {
                        // read viewModel::updateMuteButton
                        viewModelUpdateMuteButtonAndroidViewViewOnClickListener = (((onCancelListener == null) ? (onCancelListener = new OnClickListenerImpl1()) : onCancelListener).setValue(viewModel));
                        // read viewModel::toggleSpeaker
                        viewModelToggleSpeakerAndroidViewViewOnClickListener = (((onCallListener == null) ? (onCallListener = new OnClickListenerImpl()) : onCallListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameFieldGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarImageStringA);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, extraFieldGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationChronometer, detailTextStringA);
        }
        // Only a full bind sets 0x20, so the watcher is attached once rather than on every pass.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.durationChronometer,
                    (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, nameWatcher);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // callButton runs updateMuteButton through OnClickListenerImpl1, and hangupButton runs
            // toggleSpeaker through OnClickListenerImpl.
            this.callButton.setOnClickListener(viewModelUpdateMuteButtonAndroidViewViewOnClickListener);
            this.hangupButton.setOnClickListener(viewModelToggleSpeakerAndroidViewViewOnClickListener);
        }
    }
    // writes the chronometer text back into viewModel.callState.CallTime
    private android.databinding.InverseBindingListener nameWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the chronometer's current text before walking the view model chain.
            java.lang.String durationChronometerStringA = android.databinding.adapters.TextViewBindingAdapter.getTextString(durationChronometer);
            // read viewModel
            com.fenlerel.messenger.viewmodel.CallViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null ? viewModel.callState : null
            com.fenlerel.messenger.model.CallRecord viewModelCallState = null;
            // viewModel != null ? viewModel.callState : null != null
            boolean viewModelCallStateJavaLangObjectNull = false;
            // viewModel != null ? viewModel.callState.CallTime : null
            android.databinding.ObservableField<java.lang.String> viewModelCallStateCallTime = null;
            // viewModel != null ? viewModel.callState.CallTime : null != null
            boolean viewModelCallStateCallTimeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Each link is checked in turn; if the model, callState or CallTime is null, the text
            // is dropped and nothing is written.
            if (viewModelJavaLangObjectNull) {


                viewModelCallState = viewModel.getCallState();

                viewModelCallStateJavaLangObjectNull = (viewModelCallState) != (null);
                if (viewModelCallStateJavaLangObjectNull) {


                    viewModelCallStateCallTime = viewModelCallState.getCallTime();

                    viewModelCallStateCallTimeJavaLangObjectNull = (viewModelCallStateCallTime) != (null);
                    if (viewModelCallStateCallTimeJavaLangObjectNull) {


                        // Setting the field notifies slot 2, which marks 0x4 and schedules a pass
                        // that sets the same text back on the chronometer.
                        viewModelCallStateCallTime.set(durationChronometerStringA);
                    }
                }
            }
        }
    };
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.viewmodel.CallViewModel value;
        public OnClickListenerImpl setValue(com.fenlerel.messenger.viewmodel.CallViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to toggleSpeaker; hangupButton is the only view
            // given this listener.
            this.value.toggleSpeaker(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.fenlerel.messenger.viewmodel.CallViewModel value;
        public OnClickListenerImpl1 setValue(com.fenlerel.messenger.viewmodel.CallViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to updateMuteButton; callButton is the only view
            // given this listener.
            this.value.updateMuteButton(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callState.Nickname
        flag 1 (0x2L): viewModel.callState.ChatId
        flag 2 (0x4L): viewModel.callState.CallTime
        flag 3 (0x8L): viewModel.callState.CallText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
