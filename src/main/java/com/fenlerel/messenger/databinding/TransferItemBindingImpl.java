/*
 * Shows a TransferBean on a card: the account name, the time, and the transfer amount, which goes
 * through ViewBindingAdapters.setStringSplit. The item is observed in slot 0, so a whole-object
 * change notice sets bit 0x1 just as setItem does. Bit 0x2 is full invalidation. Every bound view
 * depends on the item alone, so one 0x3 test covers both reading the fields and writing the views.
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
import com.fenlerel.messenger.model.TransferBean;
import com.fenlerel.messenger.util.ViewBindingAdapters;

public class TransferItemBindingImpl extends TransferItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvName comes from id-only slot 4 and is given no value here.
        sViewsWithIds.put(R.id.textView65, 4);
    }

    @NonNull
    private final CardView root;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public TransferItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root card at 0, tvAccount, tvTime and tvAmount at 1 to 3, and tvName at
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TransferItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and it belongs to the item.
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        this.tvAccount.setTag(null);
        this.tvTime.setTag(null);
        this.tvAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit. It passes the 0x3 test, so the first bind fills all
            // three views.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.item == variableId) {
            setItem((TransferBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TransferBean variable) {
        // Moves the slot 0 listener to the new bean. Passing null only drops the old registration.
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
        switch (localFieldId) {
            case 0:
                return onChangeItem((TransferBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(TransferBean ItemObj, int fieldId) {
        // Only the whole-object change id marks the item dirty. A single-property notice returns
        // false.
        if (fieldId == com.fenlerel.messenger.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read-and-clear under the lock, so a change during binding sets fresh bits and leads
            // to another pass.
            mDirtyFlags = 0;
        }
        String itemTime = null;
        String itemTransferAmount = null;
        String itemAccountName = null;
        TransferBean item = mItem;


        if ((dirtyFlags & 0x3L) != 0) {


            // With no item, the three strings stay null and every view is set to null text.
            if (item != null) {
                // read item.time
                itemTime = item.getTime();
                // read item.transferAmount
                itemTransferAmount = item.getTransferAmount();
                // read item.accountName
                itemAccountName = item.getAccountName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvAccount, itemAccountName);
            TextViewBindingAdapter.setText(this.tvTime, itemTime);
            // The amount is passed to setStringSplit instead of being set directly as text.
            ViewBindingAdapters.setStringSplit(this.tvAmount, itemTransferAmount);
        }
    }

}
