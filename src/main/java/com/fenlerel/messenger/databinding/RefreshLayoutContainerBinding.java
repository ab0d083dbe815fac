/*
 * Holds the include view and the included RefreshListBinding of a container layout, and links that
 * child binding to this one during construction.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class RefreshLayoutContainerBinding extends ViewDataBinding {

    @NonNull
    public final View includeView;
    @NonNull
    public final RefreshListBinding refreshLayout;

    protected RefreshLayoutContainerBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldId,
            View includeView, RefreshListBinding refreshLayout) {
        super(bindingComponent, root_, localFieldId);
        this.includeView = includeView;
        this.refreshLayout = refreshLayout;
        // Registers refreshLayout as a binding contained in this one.
        setContainedBinding(this.refreshLayout);
    }
}
