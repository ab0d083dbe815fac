/*
 * Declares the include view, the list view and two bindable variables for a red-packet detail
 * screen; subclasses decide how the variables are stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.RedPacketRecordDetailActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public abstract class ActivityRedPacketRecordDetailBinding extends ViewDataBinding  {

    @NonNull
    public final View includeView;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected RedPacketViewModel viewModel;
    @Bindable
    protected RedPacketRecordDetailActivity activity;

    /**
     * The recycler view is handed in already found by the subclass; no nested binding is attached
     * here.
     */
    protected ActivityRedPacketRecordDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View includeView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public RedPacketRecordDetailActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable RedPacketRecordDetailActivity Activity);

    /**
     * Returns the field as the subclass last set it, or null before any set.
     */
    @Nullable
    public RedPacketViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);
}
