/*
 * Binds the no-code-email layout by copying the text of the view model's code field into
 * emailValue on each rebind pass. Setting the view model registers an observer on it in slot 1.
 * Each pass registers another observer in slot 0 on the ObservableField returned by getCode. A
 * change to either object sets a bit in mDirtyFlags and schedules a new pass. The mask is always
 * read and written under the instance lock.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.NoCodeEmailActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public class ActivityNoCodeEmailBindingImpl extends ActivityNoCodeEmailBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 (the root) and slot 1 (emailValue,
        // found by its binding tag) need no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.textView84, 3);
        sViewsWithIds.put(R.id.textView86, 4);
        sViewsWithIds.put(R.id.textView87, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityNoCodeEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length, one entry for each of slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNoCodeEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: the code field (0) and the view model (1), matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailValue.setTag(null);
        setRootTag(root);
        // Requests the first pass, so emailValue is set even before any variable is given; with no
        // view model it gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit and lies inside the 0xb mask, so the next pass
                // rereads the code field.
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((NoCodeEmailActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable NoCodeEmailActivity Activity) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 ViewModel) {
        // Moves the slot-1 observer from the old view model to the new one, or drops it on null,
        // so later changes reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeEmail((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModel((AccountViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which asks the base class to rebind. Any other
     * id returns false and changes nothing.
     */
    private boolean onChangeEmail(ObservableField<String> Email, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(AccountViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means a change arriving during the
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxEmailGet = null;
        com.fenlerel.messenger.viewmodel.AccountViewModel2 viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> Email = null;

        // 0xb: the observed field, the view model or a full invalidation changed
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    Email = viewModel.getCode();
                }
                // Re-registering each pass moves the observer to the current field. With a null
                // view model, Email is null and the old observer is dropped.
                updateRegistration(0, Email);


                if (Email != null) {
                    // Example: a code field holding "1234" puts "1234" into emailValue, while a
                    // null field or view model sends null to setText.
                    androidxDatabindingViewDataBindingSafeUnboxEmailGet = Email.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailValue, androidxDatabindingViewDataBindingSafeUnboxEmailGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
