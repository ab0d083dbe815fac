/*
 * Declares the views and bindable inputs of a contact verification item: an avatar, a name text, a
 * verify text and a message text, plus a ContactVerifyViewModel and a ContactVerifyDto.
 * ContactVerifyBindingImpl extends it and fills the four view fields from the inflated layout. It
 * also implements both setters, each of which stores the value, marks its own dirty bit and
 * schedules a rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactVerifyDto;
import com.fenlerel.messenger.viewmodel.ContactVerifyViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ContactVerifyBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ContactVerifyViewModel viewModel;
    @Bindable
    protected ContactVerifyDto contactVerify;
    // values
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView verifyText;
    @NonNull
    public final AppCompatTextView messageText;

    protected ContactVerifyBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView avatarImage
        , AppCompatTextView nameText
        , AppCompatTextView verifyText
        , AppCompatTextView messageText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.verifyText = verifyText;
        this.messageText = messageText;
    }

    @Nullable
    public ContactVerifyViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ContactVerifyViewModel viewModel);

    @Nullable
    public ContactVerifyDto getContactVerify() {
        return contactVerify;
    }

    /**
     * The field read by getContactVerify changes only through this setter; null is allowed and
     * leaves the nickname and message texts null on the next rebind.
     */
    public abstract void setContactVerify(@Nullable ContactVerifyDto contactVerify);
}
