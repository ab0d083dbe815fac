/*
 * Fills a card with one detail record. It shows the item's time, a signed amount coloured by its
 * sign, an order number line that hides when the order is empty, and a title and detail text built
 * by the view model. The setters and the change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, then updates
 * only the views whose inputs changed. Bit 0x1 is the item, 0x2 the view model and 0x4 full
 * invalidation. Item-derived views therefore bind on 0x5, and the view-model texts bind on 0x7.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.IedetailBean;
import com.fenlerel.messenger.viewmodel.IedetailViewModel;

import java.util.List;

public class IedetailItemBindingImpl extends IedetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These views have layout ids but no binding expressions. Their values are their slots in
        // the bindings array, so tvOrder and tvTime come from slots 7 and 8 and never get values
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView157, 7);
        sViewsWithIds.put(R.id.textView159, 8);
    }

    @NonNull
    private final CardView root;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public IedetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root card at 0, the bound text views at 1 to 6, and the two id-only
        // views at 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private IedetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved, 0 for the item and 1 for the view model, matching the
        // updateRegistration calls in the setters.
        super(bindingComponent, root, 2
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.root = (CardView) bindings[0];
        // mapBindings located these views by their binding tags. Now that the references are held,
        // the tags are cleared.
        this.root.setTag(null);
        this.ivTitle.setTag(null);
        this.tvAmount.setTag(null);
        this.tvState.setTag(null);
        this.tvTitle.setTag(null);
        this.tvNumber.setTag(null);
        this.tvRemark.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views are filled even before
        // any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidation bit. It passes both the 0x5 and the 0x7 tests in
            // executeBindings, so every bound view is rewritten.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set. This includes the field's starting value of -1,
            // which holds until the constructor's invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes a generic variable id to the typed setter. It returns false for ids this layout
        // does not declare, so the caller can tell the value was ignored. A value of the wrong
        // type fails the cast with ClassCastException.
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((IedetailViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.item == variableId) {
            setItem((IedetailBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IedetailViewModel variable) {
        // Moves the change listener for slot 1 from the previous view model to this one. A null
        // argument only drops the old registration.
        updateRegistration(1, variable);
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable IedetailBean variable) {
        // Registers the item in slot 0. A whole-object change notice from it then reaches
        // onFieldChange as local field 0.
        updateRegistration(0, variable);
        this.mItem = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true tells the
        // base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeItem((IedetailBean) object, fieldId);
            case 1:
                return onChangeViewModel((IedetailViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(IedetailBean ItemObj, int fieldId) {
        // Only the whole-object change id marks the item dirty. A notice for a single property
        // returns false and causes no rebind.
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(IedetailViewModel ViewModelObj, int fieldId) {
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed in one locked step. A change that arrives during
            // binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IedetailBean item = mItem;
        String itemTime = null;
        IedetailViewModel viewModel = mViewModel;
        String itemAmount = null;
        String numberText = null;
        String recordTitle = null;
        String detailText = null;
        boolean amountNegative = false;
        int orderVisibility = 0;
        int amountColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                String itemOrder = null;
                if (item != null) {
                    // read item.time
                    itemTime = item.getTime();
                    // read item.amount
                    itemAmount = item.getAmount();
                    // read item.order
                    itemOrder = item.getOrder();
                }

                // The amount string is parsed as a decimal int so its sign can be tested. For
                // example, "-30" gives -30 and marks the amount as negative.
                Integer amountValue = Integer.valueOf(itemAmount);
                // Builds "<number label> : <order>". A null order is appended as the text null.
                numberText = tvNumber.getResources().getString(R.string.number) + " : " + itemOrder;
                // Only an order equal to "" hides the rows. A null order leaves the number and
                // remark rows visible.
                boolean orderEmpty = itemOrder != null && itemOrder.equals("");
                if ((dirtyFlags & 0x5L) != 0) {
                    if (orderEmpty) {
                        // These branch bits live only in the local copy. Of them, only 0x20 is
                        // read later in this method.
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                int amountInt = safeUnbox(amountValue);
                orderVisibility = orderEmpty ? View.GONE : View.VISIBLE;
                amountNegative = amountInt < 0;
                if ((dirtyFlags & 0x5L) != 0) {
                    if (amountNegative) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }

                // negative amounts are shown in red
                if (amountNegative) {
                    amountColor = getColorFromResource(tvState, android.R.color.holo_red_light);
                } else {
                    // Non-negative amounts, zero included, are drawn in black.
                    amountColor = getColorFromResource(tvState, android.R.color.black);
                }
            }

            List<String> recordTexts = null;
            if (viewModel != null) {
                // The view model returns a list: entry 0 titles the card and entry 1 fills the
                // detail line. getFromList yields null for a missing index, so a one-entry list
                // leaves the detail null. With no view model, both texts stay null.
                recordTexts = viewModel.formatRecordText(ivTitle, item);
            }
            String recordDetail = null;
            if (recordTexts != null) {
                recordTitle = getFromList(recordTexts, 0);
                recordDetail = getFromList(recordTexts, 1);
            }
            // This is built even without a view model, giving "<detail label> : null".
            detailText = tvTitle.getResources().getString(R.string.detail) + " : " + recordDetail;
        }
        // Bit 0x20 was set above only for a non-negative amount, so "25" becomes "+25".
        String plusAmount = (dirtyFlags & 0x20L) != 0 ? "+" + itemAmount : null;
        // A negative amount keeps its own minus sign, so "-30" is shown unchanged. On a pass
        // triggered by the view model alone, this stays null and is not used.
        String amountText = (dirtyFlags & 0x5L) != 0 ? (amountNegative ? itemAmount : plusAmount) : null;
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.ivTitle, recordTitle);
            TextViewBindingAdapter.setText(this.tvTitle, detailText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // tvAmount receives the item's time, and tvState receives the signed amount together
            // with its colour.
            TextViewBindingAdapter.setText(this.tvAmount, itemTime);
            TextViewBindingAdapter.setText(this.tvState, amountText);
            this.tvState.setTextColor(amountColor);
            TextViewBindingAdapter.setText(this.tvNumber, numberText);
            // The same visibility value drives both the number row and the remark row.
            this.tvNumber.setVisibility(orderVisibility);
            this.tvRemark.setVisibility(orderVisibility);
        }
    }

}
