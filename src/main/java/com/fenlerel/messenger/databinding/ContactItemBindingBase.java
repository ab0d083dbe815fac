/*
 * Declares the shared shape of the contact row binding: the name text view and two bindable
 * variables, a ContactViewModel and a ContactDto, each with a getter. Subclasses supply the
 * setters, which must mark dirty state and request a rebind, as ContactItemBinding6 does.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public abstract class ContactItemBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatTextView nameText;
    // variables
    @Bindable protected ContactViewModel viewModel;
    @Bindable protected ContactDto contact;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observation slots the subclass may
     * register.
     */
    protected ContactItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatTextView nameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
    }

    @Nullable
    public ContactViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ContactViewModel viewModel);

    @Nullable
    public ContactDto getContact() {
        return contact;
    }

    public abstract void setContact(@Nullable ContactDto contact);

}
