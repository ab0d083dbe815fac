/*
 * Declares the views of a contact row (a guideline, a SketchImageView avatar, an icon and three
 * text views) and the ContactDto it shows. A subclass supplies setContact and fills the views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;

import me.panpf.sketch.SketchImageView;

public abstract class ContactItemBinding5 extends ViewDataBinding {

    /**
     * The views arrive already cast from the subclass's bindings array; localFieldCount is passed
     * through to size the base class's observer slots.
     */
    protected ContactItemBinding5(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Guideline guneline
        , SketchImageView avatar
        , AppCompatImageView icon
        , AppCompatTextView nickname
        , AppCompatTextView signature
        , AppCompatTextView extraText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.guideline = guneline;
        this.avatar = avatar;
        this.icon = icon;
        this.nickname = nickname;
        this.signature = signature;
        this.extraText = extraText;
    }

    @Nullable
    public ContactDto getContact() {
        return contact;
    }

    public abstract void setContact(@Nullable ContactDto contact);
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final SketchImageView avatar;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView nickname;
    @NonNull
    public final AppCompatTextView signature;
    @NonNull
    public final AppCompatTextView extraText;
    @Bindable
    protected ContactDto contact;
}
