/*
 * Declares a screen built from an included header view, an included refresh-list layout exposed as
 * includeList, and a tips TextView. It also holds ICUEBonusActivity and WalletViewModel as
 * bindable variables.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.ui.activity.ICUEBonusActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class ICUEBonusBinding extends ViewDataBinding {
    // includes
    @NonNull
    public final RefreshListBinding includeList;
    // fields
    @NonNull
    public final TextView tipsText;
    // views
    @NonNull
    public final View includeView;
    // variables
    @Bindable
    protected ICUEBonusActivity iCUEBonusActivity;
    @Bindable
    protected WalletViewModel viewModel;

    protected ICUEBonusBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includeView
        , RefreshListBinding includeList
        , TextView tipsText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.includeList = includeList;
        // Links the included binding to this one as its container as soon as it is stored.
        setContainedBinding(this.includeList);
        this.tipsText = tipsText;
    }
    public abstract void setActivity(@Nullable ICUEBonusActivity activity);
    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }
    /**
     * The subclass decides whether a new wallet view model is observed and rebound.
     */
    public abstract void setViewModel(@Nullable WalletViewModel viewModel);

    // includeList under the name ICUEBonusActivity uses
    public RefreshListBinding getRefreshList() {
        // Returns the same object as includeList.
        return includeList;
    }
}
