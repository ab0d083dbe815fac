/*
 * Builds a TakeVideoBinding from an inflated view tree. mapBindings fills a ten-slot array: slot 0
 * is the root ConstraintLayout and slots 1 to 9 come from the id table in the static block. The
 * private constructor then casts each slot into the matching base-class field and calls
 * invalidateAll, which marks the binding dirty and schedules a rebind. The two setters only store
 * their argument and executeBindings only clears mDirtyFlags, so neither variable drives any view
 * property. All reads and writes of mDirtyFlags happen while synchronized on this.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.TakeVideoActivity;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class TakeVideoBindingImpl extends TakeVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array. For example,
        // R.id.button_take_video_cancel maps to 8, and the constructor casts bindings[8] to Button
        // and passes it as cancelButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include9, 1);
        sViewsWithIds.put(R.id.layout_camera, 2);
        sViewsWithIds.put(R.id.cameraPreview, 3);
        sViewsWithIds.put(R.id.chronometer2, 4);
        sViewsWithIds.put(R.id.button_take_video_start, 5);
        sViewsWithIds.put(R.id.playVideoView, 6);
        sViewsWithIds.put(R.id.button_take_video_send, 7);
        sViewsWithIds.put(R.id.button_take_video_cancel, 8);
        sViewsWithIds.put(R.id.guideline21, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings already reports true before the
     * constructor's invalidateAll sets the value to 4.
     */
    private long mDirtyFlags = -1L;

    public TakeVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 10 slots: the root in slot 0 plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }
    private TakeVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field; slot 0 is the one onFieldChange sends to onChangeViewModel.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[8]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[5]
                , (com.fenlerel.messenger.widget.CameraPreview) bindings[3]
                , (android.widget.Chronometer) bindings[4]
                , (android.support.constraint.Guideline) bindings[9]
                , (android.view.View) bindings[1]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.fenlerel.messenger.widget.PlayVideoView) bindings[6]
        );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout view, and setRootTag ties this binding to root.
        // invalidateAll must come last, because it needs the fields to be assigned.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings resets
                // the flags to 0.
                mDirtyFlags = 4;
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
        // Unknown variable ids return false, so a caller can tell that this layout has no such
        // variable.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((TakeVideoActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable TakeVideoActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is tracked; any other slot falls through and returns false.
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change flagged while bindings
            // run is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
