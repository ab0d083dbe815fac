/*
 * Keeps a buy-coins screen in step with a BuyCoinsViewModel. It shows a rate line in hintText and
 * attaches an amount watcher to amountInput, and both come from the view model's selected Common.
 * Setters and observer callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and redoes only the work whose bits are set.
 * Two observers are kept: slot 1 on the view model, and slot 0 on whichever Common is selected,
 * which is re-pointed on every pass that reads the selection.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Common;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

public class BuyCoinsOnlineBindingImpl extends BuyCoinsOnlineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 4 to 10 of the bindings array; slots 0 to 3 are views that
     * mapBindings finds through their layout binding tags instead.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds =
            new SparseIntArray();
    static {
        viewsWithIds.put(R.id.include, 4);
        viewsWithIds.put(R.id.textView28, 5);
        viewsWithIds.put(R.id.recyclerview_buy_coins_online, 6);
        viewsWithIds.put(R.id.textView29, 7);
        viewsWithIds.put(R.id.textView31, 8);
        viewsWithIds.put(R.id.cb_buy_coins_online_select, 9);
        viewsWithIds.put(R.id.btn_buy_coins_online_sure, 10);
    }

    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set only until the constructor's invalidateAll replaces it with 0x10;
     * the flag mapping at the end of the class lists what each bit stands for.
     */
    private long dirtyFlags = -1L;

    public BuyCoinsOnlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 11 is the size of the bindings array, one slot per view, from index 0 (the root
        // NestedScrollView) to index 10 (the AppCompatButton).
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includes, viewsWithIds));
    }
    private BuyCoinsOnlineBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves observer slots 0 and 1, for the selected Common and the view model. The
        // other arguments are the bindings array cast by index, so each index must keep matching
        // the slot numbers above.
        super(bindingComponent, view, 2
                , (AppCompatButton) bindings[10]
                , (AppCompatCheckBox) bindings[9]
                , (AppCompatEditText) bindings[2]
                , (View) bindings[4]
                , (RecyclerView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[3]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.amountInput.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.hintText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of both masks used in executeBindings (0x1b and 0x13), so a full
            // invalidation reruns both the hint text and the amount watcher, even when no view
            // model is set.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 from invalidateAll, means executeBindings still has
            // work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller learns that this layout has no
        // such variable.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.BuyCoinsOnlineActivity) variable);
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
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.BuyCoinsOnlineActivity Activity) {
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable BuyCoinsViewModel ViewModel) {
        // Moves observer slot 1 to the new view model before storing it, which drops the old one's
        // listener. Whole-object changes on the new one then reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot: 0 is the selected Common and 1 is the view model.
        // Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((Common) object, fieldId);
            case 1 :
                return onChangeViewModel((BuyCoinsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(Common Item, int fieldId) {
        // Field id 0 means the whole Common changed and sets 0x1. Id 14 sets 0x8, the bit the flag
        // mapping lists as selectedCoin.content. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(BuyCoinsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes that arrive while views are being
        // updated set fresh bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Common selectedCoin = null;
        BuyCoinsViewModel viewModel = this.viewModel;
        java.lang.String contentVal = null;
        java.lang.String stringModelSelectedCoinContent = null;

        // 0x1b is 0x10 | 0x8 | 0x2 | 0x1. Example: a content change on the selected coin sets only
        // 0x8. That passes this test but not the 0x13 test below, so hintText is rewritten while
        // the amount watcher stays as it is.
        if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedCoin
                    selectedCoin = viewModel.getSelectedCoin();
                }
                // Re-pointing slot 0 at the current selection, or at null, means content changes
                // on a newly selected coin are observed and the previous coin stops triggering
                // rebinds.
                updateRegistration(0, selectedCoin);

                // read viewModel.selectedCoin.content
                contentVal = ((selectedCoin) != (null)) ? selectedCoin.getContent() : null;

                // read hintText.getResources().getString(R.string.USD) + " = " + viewModel.selectedCoin.content
                stringModelSelectedCoinContent = hintText.getResources().getString(R.string.USD) + " = " + contentVal;
        }
        // 0x13 leaves out 0x8, so the watcher is rebound only when the view model, its whole
        // selection or everything was invalidated. selectedCoin is always read above first,
        // because 0x13 is a subset of 0x1b.
        if ((dirtyFlags & 0x13L) != 0) {

            com.fenlerel.messenger.viewmodel.BuyCoinsViewModel.bindAmountWatcher(this.amountInput, selectedCoin, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // With no view model or no selection contentVal is null, and Java string concatenation
            // writes it as the text null after the USD string and " = ".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, stringModelSelectedCoinContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedCoin
        flag 1 (0x2L): viewModel
        flag 3 (0x8L): viewModel.selectedCoin.content
        flag 4 (0x10L): null
    flag mapping end*/
}
