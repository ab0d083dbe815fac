/*
 * Abstract holder for a community screen binding with four tab text views and a fragment variable.
 * The views are fixed in the constructor, and the fragment is read here but written only through
 * the subclass's setFragment.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.fragment.CommunityFragment;

public abstract class CommunityBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatTextView tabOne;
    @NonNull
    public final AppCompatTextView tabTwo;
    @NonNull
    public final AppCompatTextView tabThree;
    @NonNull
    public final AppCompatTextView tabFour;
    // variables
    @Bindable
    protected CommunityFragment fragment;

    /**
     * The tab views arrive already cast by the subclass. localFieldCount sizes the observable
     * slots that ViewDataBinding reserves.
     */
    protected CommunityBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppCompatTextView tabOne
        , AppCompatTextView tabTwo
        , AppCompatTextView tabThree
        , AppCompatTextView tabFour
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.tabFour = tabFour;
    }

    @Nullable
    public CommunityFragment getFragment() {
        return fragment;
    }

    /**
     * Abstract so the subclass decides whether storing the fragment also requests a rebind.
     */
    public abstract void setFragment(@Nullable CommunityFragment Fragment);
}
