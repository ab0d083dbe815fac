/*
 * Holds the views and bindable inputs of a contact layout: a SketchImageView avatar, two
 * AppCompatTextView fields for name and id, a ContactVerifyViewModel and a ContactDto. The views
 * are passed in once through the constructor and kept final. The two inputs are read through
 * getters and written only through the abstract setters, so a subclass decides how a new value
 * reaches the views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ContactBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ContactVerifyViewModel viewModel;
    @Bindable
    protected ContactDto contact;
    // values
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView idText;

    /**
     * Forwards the binding component, root and observable slot count to ViewDataBinding, then
     * keeps the three views exactly as given.
     */
    protected ContactBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView avatarImage
        , AppCompatTextView nameText
        , AppCompatTextView idText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.idText = idText;
    }

    @Nullable
    public ContactVerifyViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ContactVerifyViewModel viewModel);

    @Nullable
    public ContactDto getContact() {
        return contact;
    }

    public abstract void setContact(@Nullable ContactDto contact);
}
