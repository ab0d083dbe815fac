/*
 * Abstract binding base for the search layout. It holds the six views found during inflation as
 * public final fields, plus the activity and ContactVerifyViewModel variables that
 * SearchBindingImpl sets and reads. Subclasses supply the setters; the getters here only return
 * the stored fields.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.SearchActivity;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

public abstract class SearchBinding extends ViewDataBinding {

      @NonNull
      public final AppCompatButton searchButton;

      @NonNull
      public final ConstraintLayout searchLayout;

      @NonNull
      public final AppCompatEditText searchInput;

        @NonNull
      public final View searchDivider;

      @NonNull
      public final RecyclerView searchList;

      @NonNull
      public final AppCompatTextView searchTitle;

    /**
     * Receives views the subclass has already cast. localFieldCount goes to ViewDataBinding, which
     * sizes its table of observable registrations from it.
     */
    protected SearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton searchButton
        , ConstraintLayout searchLayout
        , AppCompatEditText searchInput
        , View searchDivider
        , RecyclerView searchList
        , AppCompatTextView searchTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchButton = searchButton;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.searchDivider = searchDivider;
        this.searchList = searchList;
        this.searchTitle = searchTitle;
    }

    @Nullable
    public SearchActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable SearchActivity activity);
    public abstract void setViewModel(@Nullable ContactVerifyViewModel viewModel);

    @Nullable
    @Bindable
    protected SearchActivity activity;
    @Nullable
    @Bindable
    protected ContactVerifyViewModel viewModel;

    @Nullable
    public ContactVerifyViewModel getViewModel() {
        return viewModel;
    }

}
