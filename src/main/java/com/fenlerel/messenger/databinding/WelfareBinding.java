/*
 * Binds a welfare screen to a WelfareActivity and a WalletViewModel, filling three text views from
 * two observable fields of the view model. setViewModel and the field callbacks OR bits into
 * dirtyFlags. executeBindings takes and clears them, reads only the fields those bits cover and
 * writes only the matching views. Observable slots 0 and 1 hold the list and title fields and slot
 * 2 holds the view model, matching the cases in onFieldChange. The activity is stored but drives
 * no view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.WelfareActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class WelfareBinding extends WelfareBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 4 to 10 of the array mapBindings fills. Slots 1 to 3 hold the three bound
     * views and slot 0 the root, giving a size of 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.textView30, 5);
        sViewsWithIds.put(R.id.guideline4, 6);
        sViewsWithIds.put(R.id.textView33, 7);
        sViewsWithIds.put(R.id.textView35, 8);
        sViewsWithIds.put(R.id.et_payment_confirm_pwd, 9);
        sViewsWithIds.put(R.id.tv_welfare_collection, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public WelfareBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private WelfareBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 reserves observable slots 0 to 2. Only the root and the three bound views have
        // their tags cleared below.
        super(bindingComponent, view, 3
                , (android.support.v7.widget.AppCompatTextView) bindings[9] // passwordInput
                , (android.support.constraint.Guideline) bindings[6] // guideline
                , (android.view.View) bindings[4] // includeView
                , (android.support.v7.widget.AppCompatTextView) bindings[5] // titleText
                , (android.support.v7.widget.AppCompatTextView) bindings[7] // labelText
                , (android.support.v7.widget.AppCompatTextView) bindings[8] // valueText
                , (android.support.v7.widget.AppCompatTextView) bindings[10] // collectText
                , (android.support.v7.widget.AppCompatTextView) bindings[1] // hintText
                , (android.support.v7.widget.AppCompatTextView) bindings[3] // coinsText
                , (android.support.v7.widget.AppCompatTextView) bindings[2] // totalText
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintText.setTag(null);
        this.coinsText.setTag(null);
        this.totalText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Full-refresh bit 0x10, which every mask in executeBindings includes; it replaces
                // any pending bits.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((WelfareActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable WelfareActivity Activity) {
        // Stores only, setting no bit and requesting no rebind; executeBindings never reads the
        // activity.
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable WalletViewModel ViewModel) {
        // Registers slot 2 before storing, so the view model's own change callback reaches
        // onChangeViewModel. Bit 0x4 then makes both field branches run on the next pass.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration indices in executeBindings and setViewModel, and
        // each cast depends on that pairing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableField<java.util.List<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((WalletViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x1, which the list mask 0x15 tests. The title handler below sets 0x2 (mask
     * 0x16), and the view-model handler sets 0x4, which both masks include.
     */
    private boolean onChangeViewModelItems(ObservableField<java.util.List<java.lang.String>> viewModelItems, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock keeps changes made during the pass for a
        // later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals start null, so a skipped branch or a null view model, field or list leaves null
        // values for the writes below.
        java.lang.String coinsArrayListItemsGet1 = null;
        java.util.List<java.lang.String> itemsArrayList = null;
        java.lang.String coinsArrayListItemsGet0 = null;
        android.databinding.ObservableField<java.util.List<java.lang.String>> viewModelItems = null;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.fenlerel.messenger.viewmodel.WalletViewModel viewModel = this.viewModel;

        // 0x17 covers both field bits, the view-model bit and the full-refresh bit. For example, a
        // title change sets 0x2: 0x2 & 0x15 is 0, so the list is not read, while 0x2 & 0x16 is
        // not, so only hintText is rewritten.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getMP();
                    }
                    // Re-registering follows whatever field getMP now returns, and a null field
                    // removes the slot's observation.
                    updateRegistration(0, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.items.get()
                        itemsArrayList = viewModelItems.get();
                    }


                    // getFromList returns null for an index outside the list. A list ["250", "1"]
                    // yields "250" and "1", while a one-element list yields its item and null.
                    if (itemsArrayList != null) {
                        // read items[0], null when out of range
                        coinsArrayListItemsGet0 = getFromList(itemsArrayList, 0);
                        // read items[1], null when out of range
                        coinsArrayListItemsGet1 = getFromList(itemsArrayList, 1);
                    }
            }

            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getGP();
                    }
                    // Slot 1 tracks the title field from getGP in the same way.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The title passes through AppHelper.INSTANCE.formatThousands before display, and a
            // null title is handed to it as null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, com.fenlerel.messenger.util.AppHelper.INSTANCE.formatThousands(viewModelTitleGet));
        }
        // Writes run under the same masks as the reads, so untouched views keep their text.
        // coinsText gets the first list item, and the second goes with totalText to
        // WalletViewModel.bindMpStatus.
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.coinsText, coinsArrayListItemsGet0);
            com.fenlerel.messenger.viewmodel.WalletViewModel.bindMpStatus(this.totalText, coinsArrayListItemsGet1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel
        flag 4 (0x10L): null
      flag mapping end
    */
}
