/*
 * Binds a CallViewModel to the calling panel. callState's nickname fills callText, and its chatId
 * is turned into an avatar URL for avatarImage. cancelButton gets a click listener that forwards
 * to the view model's acceptCall. The two ObservableFields and the view model are observed in
 * local slots 0 to 2; each change sets one dirty bit, and executeBindings uses bit masks so that
 * only views depending on the changed value are updated.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.CallRecord;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public class CallingLayoutBindingImpl extends CallingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no includes; id-only views take slots 4 to 7 of the 8-slot array, after the
        // root (0) and the three views with expressions (1 to 3).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_text, 4);
        sViewsWithIds.put(R.id.cancel, 5);
        sViewsWithIds.put(R.id.textView243, 6);
        sViewsWithIds.put(R.id.textView242, 7);
    }

    /**
     * One listener instance is kept and retargeted on each rebind instead of a new one being
     * allocated.
     */
    private CancelClickListener cancelViewModelAcceptCallAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 is the nickname field, 0x2 the chatId field, 0x4 the view model and 0x8 full
     * invalidation; -1 holds all of them until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public CallingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 8, sIncludes, sViewsWithIds));

    }

    private CallingLayoutBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 3, (TextView) bindings[2], (AppCompatImageView) bindings[3], (SketchImageView) bindings[1], (TextView) bindings[4], (AppCompatImageView) bindings[5], (TextView) bindings[7], (TextView) bindings[6]);
        // Clearing the tags on the expression views removes the markers mapBindings used to find
        // them.
        this.callText.setTag(null);
        this.cancelButton.setTag(null);
        this.avatarImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel viewModel) {
        // Slot 2 now observes the new model, so its whole-object notifications reach
        // onChangeViewModel.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the nickname and chatId ObservableFields registered during
        // executeBindings, and slot 2 is the view model; an unknown slot returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeStatusField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((CallViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNameField(ObservableField<String> nickname, int fieldId) {
        // Only field id 0 marks bit 0x1; slots 1 and 2 follow the same rule with bits 0x2 and 0x4.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeStatusField(ObservableField<String> chatId, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CallViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callStateNickname = null;
        java.lang.String callStateChatId = null;
        android.view.View.OnClickListener viewModelAcceptCallAndroidViewViewOnClickListener = null;
        CancelClickListener viewModelAcceptCallAndroidViewViewOnClickListenerValueClick = null;
        CallViewModel viewModel = this.viewModel;
        java.lang.String callStateNicknameJavaLangObjectNullCallStateNickname = null;
        java.lang.String callStateChatIdJavaLangObjectNullCallStateChatId = null;
        // callState
        CallRecord callState = null;
        // callState.nickname
        ObservableField<String> callStateNickname1 = null;
        // callState.chatId
        ObservableField<String> callStateChatId1 = null;

        // Example: a nickname change sets 0x1. Mask 0xf passes; 0xc fails, so the listener stays;
        // 0xd passes, so the text is re-read; 0xe fails, so the avatar stays.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {
            // viewModel == null ? null : (viewModel::acceptCall)
                if (viewModel == null) {
                    viewModelAcceptCallAndroidViewViewOnClickListener = (null);
                } else {
                    // A null model installs no listener; otherwise the single instance is created
                    // once, and setValue points it at the current model.
                    if (cancelViewModelAcceptCallAndroidViewViewOnClickListener == null) {
                        viewModelAcceptCallAndroidViewViewOnClickListenerValueClick = new CancelClickListener();
                        cancelViewModelAcceptCallAndroidViewViewOnClickListener = viewModelAcceptCallAndroidViewViewOnClickListenerValueClick;
                    }
                    viewModelAcceptCallAndroidViewViewOnClickListener = cancelViewModelAcceptCallAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
			// viewModel != null ? viewModel.callState : null
            callState = (viewModel != null ? viewModel.getCallState() : null);
            if ((dirtyFlags & 0xdL) != 0) {
			// callState.nickname
            callStateNickname1  = (callState != null ? callState.getNickname() : null);
            // Moves slot 0 onto the current nickname field; a null field leaves slot 0 observing
            // nothing, and the text becomes null.
            updateRegistration(0, callStateNickname1);


                // callState.nickname.get()
                callStateNicknameJavaLangObjectNullCallStateNickname = (callStateNickname1 != null ? callStateNickname1.get() : null);
            }

            if ((dirtyFlags & 0xeL) != 0) {
			// callState.chatId
            callStateChatId1  = (callState != null ? callState.getChatId() : null);
            updateRegistration(1, callStateChatId1);


                // callState.chatId.get()
                callStateChatIdJavaLangObjectNullCallStateChatId = (callStateChatId1 != null ? callStateChatId1.get() : null);
                // AppHelper.INSTANCE.getAvatarUrl(callState.chatId.get())
                callStateChatId = AppHelper.INSTANCE.getAvatarUrl(callStateChatIdJavaLangObjectNullCallStateChatId);
            }
            callStateNickname = callStateNicknameJavaLangObjectNullCallStateNickname;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.cancelButton.setOnClickListener(viewModelAcceptCallAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, callStateChatId);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.callText, callStateNickname);
        }
    }
    // Listener Stub Implementations
    public static class CancelClickListener implements android.view.View.OnClickListener {
        private CallViewModel value;
        public CancelClickListener setValue(CallViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is only assigned in the non-null branch of executeBindings, so an installed
            // listener always has a model; acceptCall receives the clicked view.
            this.value.acceptCall(arg0); 
        }
    }
}
