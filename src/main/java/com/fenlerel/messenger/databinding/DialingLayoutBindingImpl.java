/*
 * Binds the dialing panel's Chronometer two ways to viewModel.callState.callTime. A rebind writes
 * the field's string into the timer, and a text watcher writes the timer's text back into the
 * field. The field and the view model are observed in slots 0 and 1, and changes set dirty bits.
 * executeBindings reads the chain and installs the watcher only on full invalidation.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.CallRecord;
import com.fenlerel.messenger.viewmodel.CallViewModel;

public class DialingLayoutBindingImpl extends DialingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no includes; id-only views take slots 2 to 5, slot 1 is the timer and slot 0
        // the root, six in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.textView243, 3);
        sViewsWithIds.put(R.id.switchCamera, 4);
        sViewsWithIds.put(R.id.textView242, 5);
    }

    /**
     * Each text change on the timer runs this listener. Each link of viewModel.callState.callTime
     * is checked for null, so with no model or no record the text is simply not written back.
     */
    private InverseBindingListener timerandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the chronometer text back to viewModel.callState.callTime
            String callStateCallTime = TextViewBindingAdapter.getTextString(timer);
            CallViewModel viewModel = DialingLayoutBindingImpl.this.viewModel;
            if (viewModel != null) {
                CallRecord viewModelCallState = viewModel.getCallState();
                if (viewModelCallState != null) {
                    ObservableField<String> viewModelCallStateCallTime = viewModelCallState.getCallTime();
                    if (viewModelCallStateCallTime != null) {
                        viewModelCallStateCallTime.set(callStateCallTime);
                    }
                }
            }
        }
    };
    /**
     * Bits: 0x1 is the callTime field, 0x2 the view model and 0x8 full invalidation; -1 holds all
     * of them until invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    public DialingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds));

    }

    private DialingLayoutBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 2, (Chronometer) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[3]);
        this.timer.setTag(null);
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
        // Slot 1 follows the new model; the callTime field is only re-registered at slot 0 on the
        // next executeBindings.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the callTime field registered in executeBindings, and slot 1 is the view
        // model; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((CallViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNameField(ObservableField<String> callStateCallTime, int fieldId) {
        // Only field id 0 marks dirty; the view model slot uses bit 0x2 the same way.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CallViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
        java.lang.String callStateCallTime = null;
        CallViewModel viewModel = this.viewModel;
        // callState
        CallRecord callState = null;
        // callState.callTime
        ObservableField<String> callStateCallTime1 = null;

        // 0xb covers callTime (0x1), the view model (0x2) and full invalidation (0x8). Example:
        // the watcher sets callTime to the timer's current text, and bit 0x1 triggers a pass.
        // setText then finds the same contents and leaves the timer alone, which keeps the two-way
        // binding from looping.
        if ((dirtyFlags & 0xbL) != 0) {
			// viewModel != null ? viewModel.callState : null
            callState = (viewModel != null ? viewModel.getCallState() : null);
			// callState.callTime
            callStateCallTime1  = (callState != null ? callState.getCallTime() : null);
            // Moves slot 0 to the current callTime field; if any link is null, the timer text is
            // set to null.
            updateRegistration(0, callStateCallTime1);


            if (callStateCallTime1 != null) {
            // read callState.callTime.get()
            callStateCallTime = callStateCallTime1.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.timer, callStateCallTime);
        }
        // The watcher is installed only when 0x8 is set; the constructor's invalidateAll sets it,
        // so the first pass installs the watcher and later partial rebinds leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.timer, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, timerandroidTextAttrChanged);
        }
    }
}
