/*
 * Abstract binding that exposes a search RelativeLayout, a TabLayout and a ViewPager as final
 * fields. It also declares two bindable variables, a ContactFragment and a ProfileViewModel, whose
 * setters the subclass supplies.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.fragment.ContactFragment;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

public abstract class ContactFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutContactSearch;
    @NonNull public final TabLayout tablayoutContact;
    @NonNull public final ViewPager viewpagerContact;

    /**
     * The views arrive already cast from the subclass's bindings array. localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ContactFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     RelativeLayout layoutContactSearch, TabLayout tablayoutContact, ViewPager viewpagerContact) {
        super(bindingComponent, root, localFieldCount);
        this.layoutContactSearch = layoutContactSearch;
        this.tablayoutContact = tablayoutContact;
        this.viewpagerContact = viewpagerContact;
    }

    @Nullable
    public ContactFragment getFragment() {
        return fragment;
    }

    public abstract void setFragment(@Nullable ContactFragment Fragment);

    /**
     * Both variables may be null; each getter returns whatever the subclass setter last stored.
     */
    @Bindable protected ContactFragment fragment;

    public abstract void setViewModel(@Nullable ProfileViewModel ViewModel);

    @Bindable protected ProfileViewModel viewModel;

    @Nullable
    public ProfileViewModel getViewModel() {
        return viewModel;
    }
}
