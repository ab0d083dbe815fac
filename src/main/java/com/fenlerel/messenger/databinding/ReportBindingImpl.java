/*
 * Shows a ReferViewModel's monthly member count and monthly spending as two labelled lines of
 * text. setViewModel and changes to either observable field set bits in mDirtyFlags and request a
 * rebind. executeBindings then snapshots the bits, re-reads only the affected field, re-registers
 * it and writes "label : value" into its text view. The text views are one-way; nothing here
 * writes back to the model.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.ReportActivity;
import com.fenlerel.messenger.viewmodel.ReferViewModel;

/**
 * Shows the refer count and consumption amount from a ReferViewModel. The bits are 0x1 for
 * getMonthMemberCount(), 0x2 for getMonthSpending(), 0x4 for the view model and 0x10 for a full
 * rebind.
 */
public class ReportBindingImpl extends ReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so all three slots come from the layout's bound views: the
        // root and the two text views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;
    /**
     * Starts all ones. invalidateAll in the constructor narrows it to 0x10, which on its own
     * passes every mask in executeBindings (0x17, 0x15, 0x16).
     */
    private long mDirtyFlags = -1L;

    public ReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 here is the size of the views array, separate from the 3 observable slots passed
        // to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 is getMonthMemberCount(), 1 is getMonthSpending() and 2 is the
        // view model.
        super(bindingComponent, root, 3
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the tags that marked these views for mapBindings.
        this.rootLayout.setTag(null);
        this.consumptionAmountText.setTag(null);
        this.referCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, since 0x10 alone already selects both lines.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false and the value is ignored.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((ReportActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ReferViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ReportActivity Activity) {
        // Only stored: no bit is set and executeBindings never reads the activity.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable ReferViewModel ViewModel) {
        // Moves slot-2 observation to the new model before the field changes. Bit 0x4 is in both
        // 0x15 and 0x16, so both lines are rebuilt.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onViewModelChanged((ReferViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is getMonthMemberCount(). A set() on it reports fieldId 0 and marks 0x1, which
     * rebuilds only referCountText.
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
    /**
     * Slot 1 is getMonthSpending(). A set() on it marks 0x2, which rebuilds only
     * consumptionAmountText.
     */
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
    /**
     * A whole-object change on the model marks 0x4 and rebuilds both lines. Other property ids
     * return false.
     */
    private boolean onViewModelChanged(ReferViewModel ViewModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so a change arriving during this pass
            // schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mViewModel
        ReferViewModel viewModel = mViewModel;
        // viewModel.getMonthSpending()
        android.databinding.ObservableField<java.lang.String> viewModelSecond = null;
        // viewModel.getMonthMemberCount()
        android.databinding.ObservableField<java.lang.String> viewModelFirst = null;
        // viewModel.getMonthMemberCount().get()
        java.lang.String viewModelSecondGet = null;
        // viewModel.getMonthSpending().get()
        java.lang.String viewModelFirstGet = null;
        // label text of consumptionAmountText
        java.lang.String textView = null;
        // label text of referCountText
        java.lang.String textView2 = null;

        // 0x17 = 0x10 | 0x4 | 0x2 | 0x1. viewModelSecondGet receives the member count and
        // viewModelFirstGet the spending, as the reads below show.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                        // read viewModel.getMonthMemberCount()
                        viewModelFirst = (viewModel != null) ? viewModel.getMonthMemberCount() : null;
                    updateRegistration(0, viewModelFirst);


                if (viewModelFirst != null) {
                    // read viewModel.getMonthMemberCount().get()
                    viewModelSecondGet = viewModelFirst.get();
                }
                // The line is built even when the model or the field is null, and concatenation
                // then renders the value as "null". Example: a label X with count "7" gives "X :
                // 7", and with no view model it gives "X : null".
                textView2 = this.referCountText.getResources().getString(R.string.current_refer_count) + " : " + viewModelSecondGet;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                        // read viewModel.getMonthSpending()
                        viewModelSecond = (viewModel != null) ? viewModel.getMonthSpending() : null;
                    updateRegistration(1, viewModelSecond);


                if (viewModelSecond != null) {
                    // read viewModel.getMonthSpending().get()
                    viewModelFirstGet = viewModelSecond.get();
                }
                // Same pattern for spending, prefixed with R.string.current_consumption_amount.
                textView = this.consumptionAmountText.getResources().getString(R.string.current_consumption_amount) + " : " + viewModelFirstGet;
            }
        }
        // Written only under its read mask, so a spending change leaves referCountText as it was.
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.consumptionAmountText, textView);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.referCountText, textView2);
        }
    }

}
