/*
 * Holds the include view and the nested refresh-list binding for a red-packet record screen, plus
 * the two bindable variables whose setters a subclass supplies.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.RedPacketRecordActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public abstract class ActivityRedPacketRecordBinding extends ViewDataBinding  {

    @NonNull
    public final View includeView;
    @NonNull
    public final RefreshListBinding refreshLayout;

    @Bindable
    protected RedPacketViewModel viewModel;
    @Bindable
    protected RedPacketRecordActivity activity;

    protected ActivityRedPacketRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View includeView, RefreshListBinding refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.refreshLayout = refreshLayout;
        // Makes this binding the container of the nested one, so a rebind that the refresh list
        // requests runs through this binding's pass.
        this.setContainedBinding(this.refreshLayout);
    }

    /**
     * The getters read the protected fields and return null until a subclass setter stores a
     * value.
     */
    @Nullable
    public RedPacketRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable RedPacketRecordActivity Activity);

    @Nullable
    public RedPacketViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);

    // refreshLayout under the name RedPacketRecordActivity uses
    public RefreshListBinding getRefreshList() {
        return refreshLayout;
    }
}
