/*
 * Binds a CallViewModel to the call screen and tracks pending work as bits in mDirtyFlags. On each
 * rebind it reads viewModel.callState.callStatus to choose which of the three panels is visible,
 * pushes the view model down to the sub-bindings and runs their pending bindings in the same pass.
 * Setters and change callbacks only set bits and request a rebind. executeBindings is the single
 * place that reads the model and touches views, so the order is always mark, schedule, then bind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.CallRecord;
import com.fenlerel.messenger.viewmodel.CallViewModel;

public class CallVideoActivityBindingImpl extends CallVideoActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Under the root view (index 0), the three included layouts get binding slots 2, 3 and 4,
        // which the private constructor casts into the sub-binding fields.
        sIncludes.setIncludes(0, new String[]{"activity_call_video_dialing", "activity_call_video_calling", "activity_call_video_dialing_been"}, new int[]{2, 3, 4}
                , new int[]{R.layout.activity_call_video_dialing, R.layout.activity_call_video_calling, R.layout.activity_call_video_dialing_been});
        // Views that carry no binding expression but are needed as fields are found by id; their
        // slots 1, 5 and 6 complete the 7-slot array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.gl_view, 5);
        sViewsWithIds.put(R.id.preview, 6);
    }

    /**
     * Bits: 0x1, 0x2 and 0x4 are the child bindings, 0x8 the callStatus ObservableInt, 0x10 the
     * view model and 0x40 full invalidation. Starting at -1 sets every bit until the constructor's
     * invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRootLayout;
    public CallVideoActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root_) {
        // mapBindings walks the inflated tree once and returns the views and include bindings
        // indexed by slot; length 7 covers slots 0 to 6.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 7, sIncludes, sViewsWithIds));

    }

    private CallVideoActivityBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // localFieldCount 5 reserves observable slots 0 to 4, the ones onFieldChange switches on.
        super(bindingComponent, root_, 5
                , (DialingLayoutBinding) bindings[3]
                , (ConnectedLayoutBinding) bindings[2]
                , (CallingLayoutBinding) bindings[4]
                , (GLSurfaceView) bindings[5]
                , (View) bindings[1]
                , (SurfaceView) bindings[6]);
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find the root; setRootTag then
        // stores this binding on the root so it can be looked up from the view.
        this.mRootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed in, because 0x40 is part of every mask
            // executeBindings checks, so this bit alone forces a full rebind.
            mDirtyFlags = 0x40L;
        }
        // Children are invalidated too, so that a full rebind also refreshes their own views when
        // executeBindingsOn runs them.
        ringingLayout.invalidateAll();
        dialingLayout.invalidateAll();
        callingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ringingLayout.hasPendingBindings()) {
            return true;
        }
        if (dialingLayout.hasPendingBindings()) {
            return true;
        }
        if (callingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 22, the same id setViewModel announces through notifyPropertyChanged,
        // is accepted; any other id returns false.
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
        // Registering at local slot 4 moves the change listener to the new model, so its
        // notifications then arrive through onFieldChange case 4.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConnectedLayout((ConnectedLayoutBinding) object, fieldId);
            case 1 :
                return onChangeDialingLayout((DialingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeCallingLayout((CallingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeCallState((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModel((CallViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks this binding dirty; other property ids return false and schedule
     * nothing. Slots 1 to 4 follow the same rule with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeConnectedLayout(ConnectedLayoutBinding connectedLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeDialingLayout(DialingLayoutBinding dialingLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCallingLayout(CallingLayoutBinding callingLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCallState(ObservableInt callState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(CallViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallViewModel viewModel = this.viewModel;
        int dialingLayoutVisibility = 0;
        int ringingLayoutVisibility = 0;
        int callingLayoutVisibility = 0;
        CallRecord callState = null;
        ObservableInt callStatus = null;
        int callStatusInt = 0;
        boolean callStatusIdle = false;
        boolean callStatusDialing = false;
        boolean callStatusCalling = false;

        // 0x58 covers callStatus (0x8), the view model (0x10) and full invalidation (0x40); any of
        // these means visibility must be recomputed.
        if ((dirtyFlags & 0x58L) != 0) {
            if(viewModel !=null) {
                // read viewModel.callState
                callState = viewModel.getCallState();
            }
            if (callState != null) {
                // read viewModel.callState.callStatus
                callStatus = callState.getCallStatus();
            }
            // Re-registers slot 3 on the ObservableInt now reached through the chain, so later set
            // calls on it mark bit 0x8; with a null status, nothing is observed at slot 3.
            updateRegistration(3, callStatus);


            // With a null view model, callState or status, callStatusInt stays 0 and the status-0
            // case applies. Example: status 1 gives dialing VISIBLE and the other two GONE; a
            // value such as 5 matches no case, so all three panels are GONE.
            if (callStatus != null) {
                // read viewModel.callState.callStatus.get()
                callStatusInt = callStatus.get();
            }
            // read viewModel.callState.callStatus.get() == 0
            callStatusIdle = (callStatusInt) == (0);
            // read viewModel.callState.callStatus.get() == 1
            callStatusDialing = (callStatusInt) == (1);
            // read viewModel.callState.callStatus.get() == 2
            callStatusCalling = (callStatusInt) == (2);
            if((dirtyFlags & 0x58L) != 0) {
                if(callStatusIdle) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x58L) != 0) {
                if(callStatusDialing) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x58L) != 0) {
                if(callStatusCalling) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }

            // status 0 shows the ringing layout, 1 the dialing layout, 2 the calling layout
            ringingLayoutVisibility = ((callStatusIdle) ? (View.VISIBLE) : (View.GONE));
            dialingLayoutVisibility = ((callStatusDialing) ? (View.VISIBLE) : (View.GONE));
            callingLayoutVisibility = ((callStatusCalling) ? (View.VISIBLE) : (View.GONE));
        }
        if ((0x58L & dirtyFlags) != 0) {
            this.dialingLayout.getRoot().setVisibility(dialingLayoutVisibility);
            this.ringingLayout.getRoot().setVisibility(ringingLayoutVisibility);
            this.callingLayout.getRoot().setVisibility(callingLayoutVisibility);
        }
        // The view model is pushed to the children only when it was replaced or everything was
        // invalidated (mask 0x50); a status change alone leaves their variable as is.
        if ((dirtyFlags & 0x50L) != 0) {
            this.dialingLayout.setViewModel(viewModel);
            this.ringingLayout.setViewModel(viewModel);
            this.callingLayout.setViewModel(viewModel);
        }
        // executeBindingsOn runs each child's pending bindings inside this pass, so panel
        // visibility and panel content change together.
        executeBindingsOn(this.ringingLayout);
        executeBindingsOn(this.dialingLayout);
        executeBindingsOn(this.callingLayout);
    }
}
