/*
 * Binds one input of the group red-packet layout, phoneInput, two-way to the RedPacketViewModel's
 * quantity ObservableField; the other fifteen views are only located and exposed.
 * phoneInputandroidTextAttrChanged copies typed text into the field. Notifications from the field
 * (bit 0x1) or the view model (0x2) set bits in mDirtyFlags. executeBindings consumes them and
 * rewrites phoneInput on either of those bits or on the full-pass bit 0x8. Only the full pass
 * installs the hint and the text watcher.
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
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.SendGroupPacketActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public class SendGroupPacketBindingImpl extends SendGroupPacketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 16 come from these ids. Slot 0 is the root and slot 1 is phoneInput, the one
        // view with a binding expression, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.constraintLayout10, 3);
        sViewsWithIds.put(R.id.textView222, 4);
        sViewsWithIds.put(R.id.editText12, 5);
        sViewsWithIds.put(R.id.textView273, 6);
        sViewsWithIds.put(R.id.textView274, 7);
        sViewsWithIds.put(R.id.constraintLayout11, 8);
        sViewsWithIds.put(R.id.textView228, 9);
        sViewsWithIds.put(R.id.textView229, 10);
        sViewsWithIds.put(R.id.constraintLayout101, 11);
        sViewsWithIds.put(R.id.textView230, 12);
        sViewsWithIds.put(R.id.textView231, 13);
        sViewsWithIds.put(R.id.textView235, 14);
        sViewsWithIds.put(R.id.button30, 15);
        sViewsWithIds.put(R.id.textView237, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private InverseBindingListener phoneInputandroidTextAttrChanged =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Copies phoneInput's text into getQuantity(). Nothing is stored when the view
                    // model or the field is null. The set fires a change that returns through
                    // local field 0 as bit 0x1, and phoneInput is rewritten on the next pass.
                    java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(phoneInput);
                    // localize variables for thread safety
                    // viewModel.quantity2
                    ObservableField<java.lang.String> viewModelQuantity2 = null;
                    // viewModel.quantity2 != null
                    boolean viewModelQuantity2JavaLangObjectNull = false;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.fenlerel.messenger.viewmodel.RedPacketViewModel viewModel = SendGroupPacketBindingImpl.this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModelQuantity2 = viewModel.getQuantity();

                        viewModelQuantity2JavaLangObjectNull = (viewModelQuantity2) != (null);
                        if (viewModelQuantity2JavaLangObjectNull) {




                            viewModelQuantity2.set(((java.lang.String) (callbackArg0)));
                        }
                    }
                }
            };
    /**
     * Pending-work bits, touched only under synchronized(this). -1L marks everything pending until
     * invalidateAll stores 0x8.
     */
    private long mDirtyFlags = -1L;

    public SendGroupPacketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root, phoneInput and fifteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SendGroupPacketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches ids 0 (quantity field) and 1 (view model) in
        // onFieldChange. Slots reach the superclass in its parameter order; for example, slot 15
        // becomes sendButton and slot 1 becomes phoneInput.
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[15]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[8]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[1]
            , (View) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[12]
            , (AppCompatEditText) bindings[13]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[7]
            );
        // Only phoneInput and the root carried binding tags, so only theirs are cleared.
        this.phoneInput.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks in executeBindings include 0x8, so this bit alone redoes the text
                // write and the one-time setup.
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

    /**
     * Dispatches by BR id. Unknown ids return false, and a value of the wrong class for a known id
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((SendGroupPacketActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((RedPacketViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable SendGroupPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable RedPacketViewModel viewModel) {
        // Local id 1 watches the view model, and updateRegistration drops the listener on any
        // previous one. Bit 0x2 then makes executeBindings re-read getQuantity() and move the
        // field registration to the new object.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true, which makes the base class schedule a rebind, only for fieldId 0 on either
        // registered object.
        switch (localFieldId) {
            case 0 :
                return onChangeObservableField((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((RedPacketViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 marks the quantity field as changed. Its only effect in executeBindings is
     * re-reading the field and rewriting phoneInput.
     */
    private boolean onChangeObservableField(ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(RedPacketViewModel ViewModel, int fieldId) {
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
        // Snapshots and clears the bits under the lock, so changes arriving mid-pass set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.viewmodel.RedPacketViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelQuantity2 = null;
        java.lang.String viewModelQuantity2Get = null;

        // 0xb means field, view model or full pass. For example, typing sets 0x1, and 0x1 & 0xb =
        // 0x1, so the field is re-read and written back; 0x1 & 0x8 = 0 skips the setup below.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.quantity2
                    viewModelQuantity2 = viewModel.getQuantity();
                }
                // Re-registers local field 0 on the current quantity field, or on null when the
                // view model is null, which stops notifications from a previous field.
                updateRegistration(0, viewModelQuantity2);

                if (viewModelQuantity2 != null) {
                    // read viewModel.quantity2.get()
                    viewModelQuantity2Get = viewModelQuantity2.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // The text becomes null when the view model or the field is null.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelQuantity2Get);
        }
        // The hint (the enter_number string with 12) and the watcher are installed only on the
        // full pass. The watcher is attached after the first setText, so that initial write is not
        // copied back into the field.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            ViewBindingAdapters.setHintText(this.phoneInput,
                    this.phoneInput.getResources().getString(R.string.enter_number), 12);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput,
                    (TextViewBindingAdapter.BeforeTextChanged)null,
                    (TextViewBindingAdapter.OnTextChanged)null,
                    (TextViewBindingAdapter.AfterTextChanged)null,
                    phoneInputandroidTextAttrChanged);
        }
    }
}
