/*
 * Fills a card from a ThirdPartBean. It shows an order line that is hidden when the order is
 * empty, the amount through ViewBindingAdapters.setStringSplit, the time, a fixed remark label,
 * and remark and status texts produced by the wallet view model. Only the view model is observed,
 * in slot 0. The item is stored without a listener, so changes inside it appear only after setItem
 * or a full invalidation. Dirty bit 0x1 is the view model, 0x2 the item and 0x4 full invalidation.
 * Item fields bind on 0x6, the label on 0x4 and the view-model texts on 0x7.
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
import android.widget.TextView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.ThirdPartBean;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class ThirdPartItemBindingImpl extends ThirdPartItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These id-only views fill slots 8 to 10 and become tvRemark, tvAmount and tvOrder. They
        // get no tag clearing and no bound values.
        sViewsWithIds.put(R.id.textView59, 8);
        sViewsWithIds.put(R.id.textView66, 9);
        sViewsWithIds.put(R.id.textView68, 10);
    }

    @NonNull
    private final CardView root;
    // pending binding flags
    private long mDirtyFlags = -1L;

    public ThirdPartItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root card at 0, the bound views at 1 to 7, and the id-only views at 8
        // to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ThirdPartItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot is reserved, and it is used by the view model.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[3]
        );
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        this.tvCount.setTag(null);
        this.tvTitle.setTag(null);
        this.tvState.setTag(null);
        this.tvTime.setTag(null);
        this.tvLabel.setTag(null);
        this.tvStatus.setTag(null);
        this.tvNote.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidation bit. It passes the 0x6, 0x4 and 0x7 tests, so the first
            // bind writes every bound view, the static remark label included.
            mDirtyFlags = 4;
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
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.item == variableId) {
            setItem((ThirdPartBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel variable) {
        // Moves the slot 0 listener to the new view model. Passing null only removes the old one.
        updateRegistration(0, variable);
        this.mViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ThirdPartBean variable) {
        // Unlike the view model, the item gets no updateRegistration call. Edits inside the bean
        // do not schedule a rebind by themselves.
        this.mItem = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is handled. Any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((WalletViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(WalletViewModel ViewModelObj, int fieldId) {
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
            // Read-and-clear under the lock, so bits set during binding survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThirdPartBean item = mItem;
        String itemTime = null;
        WalletViewModel viewModel = mViewModel;
        String itemRemark = null;
        String itemAmount = null;
        int itemState = 0;

        String viewModelDescribeRemarkTvStatusItemRemark = null;
        String itemOrder = null;
        String itemOrderNumberText = null;
        String viewModelDescribeStatusTvNoteItemStateItemCheckState = null;
        int itemCheckState = 0;
        int javaLangStringItemOrderViewGONEViewVISIBLE = 0;
        boolean javaLangStringItemOrderT = false;


        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {


                if (item != null) {
                    // read item.time
                    itemTime = item.getTime();
                    // read item.amount
                    itemAmount = item.getAmount();
                    // read item.order
                    itemOrder = item.getOrder();
                }
                // Only an empty order hides the rows. A null order counts as present and keeps
                // them visible.
                javaLangStringItemOrderT = itemOrder != null && itemOrder.equals("");
                if ((dirtyFlags & 0x6L) != 0) {
                    if (javaLangStringItemOrderT) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }

                javaLangStringItemOrderViewGONEViewVISIBLE = javaLangStringItemOrderT ? View.GONE : View.VISIBLE;

                // Builds "<number label> : <order>". With no item, this reads "<number label> :
                // null".
                itemOrderNumberText = tvCount.getResources().getString(R.string.number) + " : " + itemOrder;
            }
            // The remark, check state and state are read on every pass, because the view-model
            // texts below need them even when only the view model changed. With no item they stay
            // null and 0.
            if (item != null) {
                // read item.remark
                itemRemark = item.getRemark();
                // read item.checkState
                itemCheckState = item.getCheckState();
                // read item.state
                itemState = item.getState();
            }
            // Without a view model, both the remark and the status text stay null, and tvStatus
            // and tvNote are set to null text.
            if (viewModel != null) {
                // read viewModel.describeRemark(tvStatus, item.remark)
                viewModelDescribeRemarkTvStatusItemRemark = viewModel.describeRemark(tvStatus, itemRemark);
                // read viewModel.describeStatus(tvNote, item.state, item.checkState)
                viewModelDescribeStatusTvNoteItemStateItemCheckState = viewModel.describeStatus(tvNote, itemState, itemCheckState);
            }

        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvCount, itemOrderNumberText);
            // One visibility value controls both tvCount and tvTitle.
            this.tvCount.setVisibility(javaLangStringItemOrderViewGONEViewVISIBLE);
            this.tvTitle.setVisibility(javaLangStringItemOrderViewGONEViewVISIBLE);
            // tvTime receives the amount through setStringSplit, and tvLabel receives the time.
            ViewBindingAdapters.setStringSplit(this.tvTime, itemAmount);
            TextViewBindingAdapter.setText(this.tvLabel, itemTime);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The remark label depends on no variable, so it is written only when the
            // full-invalidation bit is set. Later item or view model changes leave it alone.
            TextViewBindingAdapter.setText(this.tvState, tvState.getResources().getString(R.string.remark) + " : ");
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both texts combine item fields and view model output, so they are refreshed on any
            // of the three bits.
            TextViewBindingAdapter.setText(this.tvStatus, viewModelDescribeRemarkTvStatusItemRemark);
            TextViewBindingAdapter.setText(this.tvNote, viewModelDescribeStatusTvNoteItemStateItemCheckState);
        }
    }

}
