/*
 * Abstract binding base for a news detail screen, holding the included view, the content text
 * view, and bindable activity and view model fields. The subclass supplies the views from its
 * bindings array and implements both setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.NewsInfoActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class NewsInfoBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final View includeView;
    @NonNull
    public final AppCompatTextView contentText;
    @Bindable
    protected NewsInfoActivity activity;
    @Bindable
    protected AccountViewModel viewModel;

    protected NewsInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View includeView
        , AppCompatTextView contentText
    ) {
        // _localFieldCount is the number of observer slots the subclass will register through
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.includeView = includeView;
        this.contentText = contentText;
    }

    public abstract void setActivity(@Nullable NewsInfoActivity activity);

    @Nullable
    public AccountViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable AccountViewModel viewModel);
}
