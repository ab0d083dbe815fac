/*
 * Base type for the local-search screen's binding. It exposes the search text field, the include
 * view and the RecyclerView, and holds a StubViewModel2 and a LocalSearchActivity as bindable
 * values the subclass stores. getEtLocalSearchContent returns the same field as searchContent.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.LocalSearchActivity;
import com.fenlerel.messenger.viewmodel.StubViewModel2;

public abstract class LocalSearchBinding extends ViewDataBinding {
    @android.databinding.Bindable
    protected StubViewModel2 mViewModel;
    /**
     * Written by setActivity in the subclass.
     */
    @android.databinding.Bindable
    protected LocalSearchActivity mActivity;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText searchContent;
    @NonNull
    public final android.view.View include;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    /**
     * Parameters come in the order searchContent, include, recyclerView, which is not the order of
     * their binding slots; LocalSearchBindingImpl passes slots 2, 1 and 3.
     */
    protected LocalSearchBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatEditText searchContent
        , android.view.View include
        , android.support.v7.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchContent = searchContent;
        this.include = include;
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable StubViewModel2 viewModel);
    @Nullable
    public StubViewModel2 getViewModel() {
        return mViewModel;
    }
    public abstract void setActivity(@Nullable LocalSearchActivity activity);

    // searchContent under the name LocalSearchActivity uses
    public android.support.v7.widget.AppCompatEditText getEtLocalSearchContent() {
        return searchContent;
    }
}
