/*
 * Abstract data binding for the About screen. It keeps the layout's logo and five text views as
 * final fields and holds two bindable variables, an AboutActivity and an AccountViewModel, whose
 * setters a subclass must implement.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.fenlerel.messenger.ui.activity.AboutActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class AboutBinding extends ViewDataBinding {

    @Bindable
    protected AboutActivity aboutActivity;
    @Bindable
    protected AccountViewModel viewModel;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final AppCompatTextView versionText;
    @NonNull
    public final AppCompatTextView copyrightText;
    @NonNull
    public final AppCompatTextView linkText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView contactText;

    /**
     * ViewDataBinding sizes its table of observed objects from the local field count; each view
     * argument is stored unchanged in the matching final field.
     */
    protected AboutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView logo, AppCompatTextView versionText, AppCompatTextView copyrightText, AppCompatTextView linkText
            , AppCompatTextView titleText, AppCompatTextView contactText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
        this.linkText = linkText;
        this.titleText = titleText;
        this.contactText = contactText;
    }

    /**
     * Returns whatever the last setAboutActivity call stored, or null before any call.
     */
    @Nullable
    public AboutActivity getAboutActivity() {
        return aboutActivity;
    }

    public abstract void setAboutActivity(@Nullable AboutActivity aboutActivity);

    @Nullable
    public com.fenlerel.messenger.viewmodel.AccountViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A subclass implements this to store the model and refresh the bound views.
     */
    public abstract void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.AccountViewModel viewModel);

}
