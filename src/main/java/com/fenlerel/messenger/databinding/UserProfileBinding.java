/*
 * Holds the views and inputs of a user profile layout: a SketchImageView avatar, an
 * AppCompatImageView badge and a name text, plus a bindable User and LoginViewModel. The views are
 * fixed at construction. Both inputs are read through getters and written through abstract
 * setters. UserProfileBindingImpl implements each setter by registering the value as an
 * observable, setting its dirty bit and requesting a rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.User;
import com.fenlerel.messenger.viewmodel.LoginViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class UserProfileBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected User user;
    @Bindable
    protected LoginViewModel viewModel;
    // values
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Passes the observable slot count on to ViewDataBinding; UserProfileBindingImpl passes two,
     * one per input.
     */
    protected UserProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView avatarImage
        , AppCompatImageView badgeImage
        , AppCompatTextView nameText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    public abstract void setUser(@Nullable User user);

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
