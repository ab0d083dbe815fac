/*
 * Holds the comment RecyclerView for TimelineCommentsBinding, set once in the constructor and
 * exposed as a final public field.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TimelineCommentsBindingBase extends ViewDataBinding {

    // items bound
    @NonNull
    public final RecyclerView commentList;

    protected TimelineCommentsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView commentList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.commentList = commentList;
    }
}
