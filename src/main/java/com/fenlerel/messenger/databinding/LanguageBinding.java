/*
 * Declares a language screen made of an included header view and a ChangeLanguageView, with
 * LanguageActivity and AccountViewModel as bindable variables. A subclass supplies both views and
 * implements the setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.LanguageActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;
import com.fenlerel.messenger.widget.ChangeLanguageView;

public abstract class LanguageBinding extends ViewDataBinding {
    // fields
    @NonNull
    public final ChangeLanguageView languageChangeView;
    // views
    @NonNull
    public final View includeView;
    // variables
    @Bindable
    protected LanguageActivity languageActivity;
    @Bindable
    protected AccountViewModel viewModel;

    protected LanguageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includeView
        , ChangeLanguageView languageChangeView
    ) {
        // localFieldCount goes to ViewDataBinding as is; both views are stored once in final
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.languageChangeView = languageChangeView;
    }
    public abstract void setActivity(@Nullable LanguageActivity activity);
    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }
    /**
     * The subclass decides whether a new view model is observed or triggers a rebind.
     */
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    // languageChangeView under the name LanguageActivity uses
    public ChangeLanguageView getLanguageView() {
        // Returns the same object as languageChangeView.
        return languageChangeView;
    }
}
