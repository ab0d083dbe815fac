/*
 * Holds the one view a layout exposes under the name include. A subclass passes that view in after
 * the data-binding base class is set up with the root view and slot count.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

public abstract class IncludeBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View include;

    protected IncludeBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View include
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
    }
}
