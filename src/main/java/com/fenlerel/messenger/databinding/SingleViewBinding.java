/*
 * Abstract binding base for a layout that exposes a single view, rootView, handed in by the
 * subclass constructor along with the root.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SingleViewBinding extends ViewDataBinding {

    @NonNull
    public final View rootView;

    protected SingleViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View rootView) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
    }

}
