/*
 * Binds a CallViewModel to the connected panel. callState's nickname is shown in nameText, and its
 * chatId, passed through AppHelper.INSTANCE.getAvatarUrl, sets avatarImage. The nickname field,
 * the chatId field and the view model are observed in slots 0 to 2. Each change only sets a dirty
 * bit and requests a rebind, and executeBindings then updates just the views whose mask matches.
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
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.CallRecord;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public class ConnectedLayoutBindingImpl extends ConnectedLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Id-only views take slots 3 to 5 of the 6-slot array; slot 0 is the root, and slots 1 and
        // 2 are the views with expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_text, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.textView241, 5);
    }

    /**
     * Bits: 0x1 is the nickname field, 0x2 the chatId field, 0x4 the view model and 0x10 full
     * invalidation; -1 holds all bits until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public ConnectedLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds));

    }

    private ConnectedLayoutBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 3, (AppCompatTextView) bindings[2], (SketchImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[5]);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation uses 0x10 here, and every mask in executeBindings (0x17, 0x15,
            // 0x16) includes it, so this one bit refreshes both views.
            mDirtyFlags = 0x10L;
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
        // Slot ids match the updateRegistration calls: 0 is the nickname field, 1 the chatId field
        // and 2 the view model; other ids return false.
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
        // Only field id 0 counts; slots 1 and 2 follow the same rule with bits 0x2 and 0x4.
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
        CallViewModel viewModel = this.viewModel;
        java.lang.String callStateNicknameJavaLangObjectNullCallStateNickname = null;
        java.lang.String callStateChatIdJavaLangObjectNullCallStateChatId = null;
        // callState
        CallRecord callState = null;
        // callState.nickname
        ObservableField<String> callStateNickname1 = null;
        // callState.chatId
        ObservableField<String> callStateChatId1 = null;

        // Example: a chatId change sets 0x2. Mask 0x17 passes and callState is read; 0x15 fails,
        // so the name stays; 0x16 passes, so the avatar URL is recomputed. A view model change
        // (0x4) passes all three.
        if ((dirtyFlags & 0x17L) != 0) {


			// viewModel != null ? viewModel.callState : null
            callState = (viewModel != null ? viewModel.getCallState() : null);
            if ((dirtyFlags & 0x15L) != 0) {
			// callState.nickname
            callStateNickname1  = (callState != null ? callState.getNickname() : null);
            // Moves slot 0 to the current nickname field so that later set calls mark bit 0x1;
            // when callState is null, nothing is observed there and the name is set to null.
            updateRegistration(0, callStateNickname1);


                // callState.nickname.get()
                callStateNicknameJavaLangObjectNullCallStateNickname = (callStateNickname1 != null ? callStateNickname1.get() : null);
            }

            if ((dirtyFlags & 0x16L) != 0) {
			// callState.chatId
            callStateChatId1  = (callState != null ? callState.getChatId() : null);
            // Does the same for chatId at slot 1; a null id still goes through getAvatarUrl before
            // reaching setAvatarUrl.
            updateRegistration(1, callStateChatId1);


                // callState.chatId.get()
                callStateChatIdJavaLangObjectNullCallStateChatId = (callStateChatId1 != null ? callStateChatId1.get() : null);
                // AppHelper.INSTANCE.getAvatarUrl(callState.chatId.get())
                callStateChatId = AppHelper.INSTANCE.getAvatarUrl(callStateChatIdJavaLangObjectNullCallStateChatId);
            }
            callStateNickname = callStateNicknameJavaLangObjectNullCallStateNickname;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text contents are
            // unchanged.
            TextViewBindingAdapter.setText(this.nameText, callStateNickname);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, callStateChatId);
        }
    }
}
