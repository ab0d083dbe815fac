/*
 * Data-binding class for a voice-call screen that holds three included layouts and shows one of
 * them, or none, depending on the integer status inside the view model's call state. Changes
 * arrive through registered observables: onFieldChange routes each one by its local id to a
 * handler that sets a bit in mDirtyFlags. When the handler returns true, the data-binding runtime
 * schedules a rebind. executeBindings takes and clears those bits under the lock and follows
 * viewModel → call state → status to pick the visibilities. It then passes the view model to every
 * include and runs each include's own bindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.CallRecord;
import com.fenlerel.messenger.viewmodel.CallViewModel;

public class CallVoiceBinding extends CallVideoRootBinding {

    /**
     * Describes the five-slot binding array: slot 0, the root, contains the three included
     * layouts, which mapBindings places in slots 2, 3 and 4 in the same order as the layout names.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends the view with id include to slot 1, which is later handed to the base class as a plain
     * View.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"activity_call_voice_dialing", "activity_call_voice_dialing_been", "activity_call_voice_calling"}, new int[] {2, 3, 4}, new int[] {R.layout.activity_call_voice_dialing, R.layout.activity_call_voice_dialing_been, R.layout.activity_call_voice_calling});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x40. Bits
     * 0x1 to 0x10 follow the flag mapping at the end of the class. 0x40 is set only by
     * invalidateAll and is part of both masks tested in executeBindings, so it forces every step.
     */
    private long mDirtyFlags = -1L;

    // The base's three includes, under the names of the call states they show
    private final MessageItemBinding callingLayout = firstInclude;
    private final SimpleItemBinding dialingLayout = secondInclude;
    private final ItemBinding dialingBeenLayout = thirdInclude;

    /**
     * mapBindings walks the inflated root and fills a five-element array using sIncludes and
     * sViewsWithIds; the private constructor then unpacks it.
     */
    public CallVoiceBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CallVoiceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: slot 4 is the calling layout, slot 2 dialing and slot 3
        // dialing-been, matching the include indices in the static block. A wrong index here would
        // cast to a mismatched binding type.
        super(bindingComponent, root, 5
                , (MessageItemBinding) bindings[4]
                , (SimpleItemBinding) bindings[2]
                , (ItemBinding) bindings[3]
                , (View) bindings[1]
        );
        this.mboundView0 =  (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializers above have assigned the three includes, so the first
        // full pass can reach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: pending bits are replaced by 0x40, which already covers
            // everything executeBindings checks.
            mDirtyFlags = 0x40L;
        }
        // Each include keeps its own dirty state, so each must be invalidated separately.
        dialingLayout.invalidateAll();
        dialingBeenLayout.invalidateAll();
        callingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own bits under the lock first; the includes are then asked in turn, and
            // the first one with work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dialingLayout.hasPendingBindings()) {
            return true;
        }
        if (dialingBeenLayout.hasPendingBindings()) {
            return true;
        }
        if (callingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.viewModel. Any other id returns false and changes nothing, telling the
        // caller this layout has no such variable.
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
    public void setViewModel(@Nullable CallViewModel ViewModel) {
        // Registering under local id 4 makes later notifications from this view model arrive in
        // onFieldChange as case 4; a new object replaces the previous registration.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the number passed to updateRegistration for that object; ids without a
        // case return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDialing((SimpleItemBinding) object, fieldId);
            case 1 :
                return onChangeCalling((MessageItemBinding) object, fieldId);
            case 2 :
                return onChangeDialingBeen((ItemBinding) object, fieldId);
            case 3 :
                return onChangeStatus((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModel((CallViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to a whole-object notification (BR._all): it sets its bit and
     * returns true so a rebind is scheduled. A specific property id returns false and leaves the
     * flags untouched.
     */
    private boolean onChangeDialing(SimpleItemBinding Dialing, int fieldId) {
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
    /**
     * Bits 0x1, 0x2 and 0x4, set by the include handlers, are in neither mask tested by
     * executeBindings; they only make hasPendingBindings report work.
     */
    private boolean onChangeCalling(MessageItemBinding Calling, int fieldId) {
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
    private boolean onChangeDialingBeen(ItemBinding DialingBeen, int fieldId) {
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
    /**
     * Bit 0x8 is inside the 0x58 mask but outside 0x50, so a status change recomputes the three
     * visibilities without handing the view model to the includes again.
     */
    private boolean onChangeStatus(ObservableInt Status, int fieldId) {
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
    /**
     * Bit 0x10 is in both masks, so a view model change recomputes visibilities and also re-passes
     * the model to each include.
     */
    private boolean onChangeViewModel(CallViewModel ViewModel, int fieldId) {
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
        // Copies and clears the flags in one locked step, so a change that lands during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int callingVisibility = 0;
        int dialingVisibility = 0;
        int dialingBeenVisibility = 0;
        CallViewModel viewModel = this.viewModel;
        ObservableInt status = null;
        int statusValue = 0;
        boolean isDialing = false;
        boolean isCalling = false;
        boolean isDialingBeen = false;
        CallRecord callState = null;

        // 0x58 = status (0x8) | viewModel (0x10) | full refresh (0x40).
        if ((dirtyFlags & 0x58L) != 0) {

                // Each link of viewModel → callState → status is null-checked. A null at any point
                // leaves statusValue at 0, which counts as dialing.
                if (viewModel != null) {
                    // read viewModel.callState
                    callState = viewModel.getCallState();
                }

                if (callState != null) {
                    // read viewModel.callState.status
                    status = callState.getCallStatus();
                }
            // Registered on every pass, outside the null checks, so if the call state hands back a
            // different ObservableInt, the new one is the one observed under id 3.
            updateRegistration(3, status);

                if (status != null) {
                    // read viewModel.callState.status.get()
                    statusValue = status.get();
                }

                // Worked values: status 0 shows dialing and hides the other two; 1 shows only
                // calling; 2 shows only dialing-been; any other value, e.g. 3, leaves all three
                // GONE.
                isDialing = (statusValue == 0);
                isCalling = (statusValue == 1);
                isDialingBeen = (statusValue == 2);
            if((dirtyFlags & 0x58L) != 0) {
                if(isDialing) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x58L) != 0) {
                if(isCalling) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x58L) != 0) {
                if(isDialingBeen) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }

                dialingVisibility = ((isDialing) ? (View.VISIBLE) : (View.GONE));
                callingVisibility = ((isCalling) ? (View.VISIBLE) : (View.GONE));
                dialingBeenVisibility = ((isDialingBeen) ? (View.VISIBLE) : (View.GONE));
        }

        // Visibility is set on each include's root view, so an include is shown or hidden as a
        // whole.
        if ((dirtyFlags & 0x58L) != 0) {
            callingLayout.getRoot().setVisibility(callingVisibility);
            dialingLayout.getRoot().setVisibility(dialingVisibility);
            dialingBeenLayout.getRoot().setVisibility(dialingBeenVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // All three includes receive the same view model instance, so they read the same call
            // state.
            callingLayout.setViewModel(viewModel);
            dialingLayout.setViewModel(viewModel);
            dialingBeenLayout.setViewModel(viewModel);
        }
        // Runs unconditionally, because the includes track their own pending work, including work
        // caused by the setViewModel calls above.
        executeBindingsOn(dialingLayout);
        executeBindingsOn(dialingBeenLayout);
        executeBindingsOn(callingLayout);
    }
    /* flag mapping
        flag 0 (0x1L): Dialing
        flag 1 (0x2L): Calling
        flag 2 (0x4L): dialingBeen
        flag 3 (0x8L): status
        flag 4 (0x10L): viewModel
    flag mapping end*/
}
