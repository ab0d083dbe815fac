/*
 * Keeps four edit texts on the remittance screen in step with four string fields of a
 * BuyCoinsViewModel, in both directions. Model to view: setViewModel or a field change sets bits
 * in mDirtyFlags and requests a rebind. executeBindings later snapshots those bits, re-reads only
 * the affected fields, re-registers them as observed and pushes their text into the views. View to
 * model: the four inverse listeners, attached on a full rebind, copy each edit's text back into
 * its field. The dirty flags are the state shared by the listeners, setters and binding pass, and
 * each later read or write of them holds the lock on this object.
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
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.RemittanceActivity;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

/**
 * Binds the remittance layout, with four edit texts bound two-way to string fields of a
 * BuyCoinsViewModel. The dirty bits are 0x1 for getRemitter(), 0x2 for getRemarks(), 0x4 for
 * getBank(), 0x8 for getAmount(), 0x10 for the view model and 0x40 for a full rebind.
 */
public class RemittanceBindingImpl extends ActivityRemittanceBinding  {

    /**
     * No included layouts are bound here, so the view with id include is kept as a plain view at
     * index 6 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to indices 6 to 12 of the 13-slot bindings array. Indices 0 to 5
        // hold the scroll view, the constraint layout and the four edit texts, as the private
        // constructor's casts show. Those casts read these same indices, so a change here must be
        // mirrored there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 6);
        sViewsWithIds.put(R.id.textView23, 7);
        sViewsWithIds.put(R.id.textView24, 8);
        sViewsWithIds.put(R.id.textView25, 9);
        sViewsWithIds.put(R.id.textView26, 10);
        sViewsWithIds.put(R.id.textView27, 11);
        sViewsWithIds.put(R.id.button2, 12);
    }
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ConstraintLayout constraintLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Copies amountEdit's text into viewModel.getAmount(). The write is dropped when
            // either the view model or that field is null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            BuyCoinsViewModel viewModel = mViewModel;
            // viewModel.getAmount()
            ObservableField<String> viewModelAmount4 = null;
            // viewModel.getAmount() != null
            boolean viewModelAmount4JavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAmount4 = viewModel.getAmount();

                viewModelAmount4JavaLangObjectNull = (viewModelAmount4) != (null);
                if (viewModelAmount4JavaLangObjectNull) {




                    // Setting the field fires slot 3, so onFieldChange sets 0x8 and a later pass
                    // writes the same text back into amountEdit. TextViewBindingAdapter.setText
                    // skips text equal to what is already shown, which keeps this round trip from
                    // repeating.
                    viewModelAmount4.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for bankEdit, attached with the others on a full rebind. Its write fires
     * slot 2 and sets bit 0x4.
     */
    private InverseBindingListener secondTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Copies bankEdit's text into viewModel.getBank(). The write is dropped when the
            // model or the field is null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(bankEdit);
            // localize variables for thread safety
            // viewModel.getBank()
            ObservableField<String> viewModelBank2 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            BuyCoinsViewModel viewModel = mViewModel;
            // viewModel.getBank() != null
            boolean viewModelBank2JavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBank2 = viewModel.getBank();

                viewModelBank2JavaLangObjectNull = (viewModelBank2) != (null);
                if (viewModelBank2JavaLangObjectNull) {




                    viewModelBank2.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for remarksEdit. Its write fires slot 1 and sets bit 0x2.
     */
    private InverseBindingListener thirdTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Copies remarksEdit's text into viewModel.getRemarks(). The write is dropped when
            // the model or the field is null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(remarksEdit);
            // localize variables for thread safety
            // viewModel.getRemarks()
            ObservableField<String> viewModelRemarks2 = null;
            // viewModel.getRemarks() != null
            boolean viewModelRemarks2JavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            BuyCoinsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRemarks2 = viewModel.getRemarks();

                viewModelRemarks2JavaLangObjectNull = (viewModelRemarks2) != (null);
                if (viewModelRemarks2JavaLangObjectNull) {




                    viewModelRemarks2.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for remitterEdit. Its write fires slot 0 and sets bit 0x1.
     */
    private InverseBindingListener fourthTextWatcher = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Copies remitterEdit's text into viewModel.getRemitter(). The write is dropped when
            // the model or the field is null.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(remitterEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            BuyCoinsViewModel viewModel = mViewModel;
            // viewModel.getRemitter()
            ObservableField<String> viewModelRemitter2 = null;
            // viewModel.getRemitter() != null
            boolean viewModelRemitter2JavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRemitter2 = viewModel.getRemitter();

                viewModelRemitter2JavaLangObjectNull = (viewModelRemitter2) != (null);
                if (viewModelRemitter2JavaLangObjectNull) {




                    viewModelRemitter2.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass. The
     * constructor's invalidateAll then narrows it to 0x40, which on its own still selects every
     * block in executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and fills a 13-element array with the views, which
     * the private constructor then unpacks by index.
     */
    public RemittanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RemittanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 to 3 for the string fields and 4 for the view model, matching
        // the updateRegistration calls in setViewModel and executeBindings.
        super(bindingComponent, root, 5
            , (android.support.v7.widget.AppCompatButton) bindings[12]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.support.v7.widget.AppCompatEditText) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.view.View) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            );
        // Clears the tags that marked these views for mapBindings.
        this.amountEdit.setTag(null);
        this.bankEdit.setTag(null);
        this.remarksEdit.setTag(null);
        this.remitterEdit.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which fills the edit texts from the model and attaches
        // the four text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x40 already passes every mask, so any other
                // pending bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // made before the next pass share one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for variable ids this layout does not declare and ignores the value. A
        // wrong type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((RemittanceActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((BuyCoinsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable RemittanceActivity Activity) {
        // Only stores the activity. No dirty bit is set and executeBindings never reads it, so
        // assigning it triggers no rebind.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable BuyCoinsViewModel ViewModel) {
        // Moves the slot-4 listener from the old view model to the new one before the field is
        // replaced. Passing null stops observing.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of all four field masks (0x51, 0x52, 0x54, 0x58), so a new view model
            // makes the next pass re-read and re-register every field. This drops the old model's
            // fields from slots 0 to 3.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: slot 0 holds
        // getRemitter(), 1 getRemarks(), 2 getBank() and 3 getAmount(), whatever the handler
        // names say. A false return means no rebind happens.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onThirdFieldChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onFourthFieldChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onViewModelChanged((BuyCoinsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what ObservableField.set reports, so any value change marks bit 0x1. Other ids
     * return false and cause no rebind.
     */
    private boolean onFirstFieldChanged(ObservableField<String> First, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondFieldChanged(ObservableField<String> Second, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onThirdFieldChanged(ObservableField<String> Third, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFourthFieldChanged(ObservableField<String> Fourth, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only a whole-object change on the view model (fieldId 0) marks 0x10 and re-reads all four
     * fields. A change reported under any other property id returns false.
     */
    private boolean onViewModelChanged(BuyCoinsViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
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
        // The flags are copied and cleared under the lock. A change arriving mid-pass therefore
        // sets fresh bits and earns another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mViewModel
        BuyCoinsViewModel viewModel = mViewModel;
        // viewModel.getRemitter()
        android.databinding.ObservableField<java.lang.String> androidDatabindingObservableFieldString = null;
        // viewModel.getRemarks()
        android.databinding.ObservableField<java.lang.String> viewModelThird = null;
        // viewModel.getRemarks().get()
        java.lang.String viewModelThirdGet = null;
        // viewModel.getBank()
        android.databinding.ObservableField<java.lang.String> viewModelSecond = null;
        // viewModel.getRemitter().get()
        java.lang.String viewModelFirstGet = null;
        // viewModel.getBank().get()
        java.lang.String viewModelSecondGet = null;
        // viewModel.getAmount()
        android.databinding.ObservableField<java.lang.String> viewModelFourth = null;
        // viewModel.getAmount().get()
        java.lang.String viewModelFourthGet = null;

        // This block only gathers values; all views are written below, after every read is done.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x51 = 0x40 | 0x10 | 0x1. For example, if only getRemarks() changes, dirtyFlags is
            // 0x2, so this block is skipped and only the 0x52 block and the remarksEdit setText
            // run.
            if ((dirtyFlags & 0x51L) != 0) {
                        // read viewModel.getRemitter()
                        androidDatabindingObservableFieldString = (viewModel != null) ? viewModel.getRemitter() : null;
                    // Re-points slot 0 at the current remitter field. With a null view model it
                    // registers null, the value stays null and remitterEdit later receives null
                    // text.
                    updateRegistration(0, androidDatabindingObservableFieldString);


                if (androidDatabindingObservableFieldString != null) {
                    // read viewModel.getRemitter().get()
                    viewModelFirstGet = androidDatabindingObservableFieldString.get();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                        // read viewModel.getRemarks()
                        viewModelThird = (viewModel != null) ? viewModel.getRemarks() : null;
                    updateRegistration(1, viewModelThird);


                if (viewModelThird != null) {
                    // read viewModel.getRemarks().get()
                    viewModelThirdGet = viewModelThird.get();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {
                        // read viewModel.getBank()
                        viewModelSecond = (viewModel != null) ? viewModel.getBank() : null;
                    updateRegistration(2, viewModelSecond);


                if (viewModelSecond != null) {
                    // read viewModel.getBank().get()
                    viewModelSecondGet = viewModelSecond.get();
                }
            }
            // On a full rebind, 0x40 & 0x58 is nonzero, so the amount is read even though no field
            // bit is set. A lone 0x8 from typing in amountEdit also passes, and then only this
            // block and the amountEdit setText run.
            if ((dirtyFlags & 0x58L) != 0) {
                        // read viewModel.getAmount()
                        viewModelFourth = (viewModel != null) ? viewModel.getAmount() : null;
                    updateRegistration(3, viewModelFourth);


                if (viewModelFourth != null) {
                    // read viewModel.getAmount().get()
                    viewModelFourthGet = viewModelFourth.get();
                }
            }
        }
        // Each setText is gated by the same mask as its read block, so a view is written only when
        // its value was just re-read. Otherwise the local would still be null and would blank the
        // view.
        if ((dirtyFlags & 0x58L) != 0) {

            TextViewBindingAdapter.setText(this.amountEdit, viewModelFourthGet);
        }
        // The same four listener objects are passed on every full rebind. Between full rebinds,
        // the watchers attached last time keep running.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.amountEdit
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , firstTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.bankEdit
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , secondTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.remarksEdit
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , thirdTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.remitterEdit
            , (TextViewBindingAdapter.BeforeTextChanged)null
            , (TextViewBindingAdapter.OnTextChanged)null
            , (TextViewBindingAdapter.AfterTextChanged)null
            , fourthTextWatcher);
        }
        // 0x54 = 0x40 | 0x10 | 0x4: a full rebind, a new view model or a bank change.
        if ((dirtyFlags & 0x54L) != 0) {

            TextViewBindingAdapter.setText(this.bankEdit, viewModelSecondGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.remarksEdit, viewModelThirdGet);
        }
        // 0x51 = 0x40 | 0x10 | 0x1: a full rebind, a new view model or a remitter change.
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.remitterEdit, viewModelFirstGet);
        }
    }

}
