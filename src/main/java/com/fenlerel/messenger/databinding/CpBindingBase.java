/*
 * Abstract base for a binding with an icon and four text views. It declares bindable activity and
 * view model fields whose setters a generated subclass must implement. Only the view model has a
 * getter here.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.CPActivity;
import com.fenlerel.messenger.viewmodel.ReferViewModel;

public abstract class CpBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView descriptionText;
    @NonNull
    public final AppCompatTextView actionText;
    /**
     * Protected, so the subclass setters can assign these fields directly.
     */
    @Bindable
    protected CPActivity activity;
    @Bindable
    protected ReferViewModel viewModel;

    /**
     * Stores the views passed in by the subclass as final public fields. localFieldCount goes to
     * ViewDataBinding as the number of observable registration slots.
     */
    protected CpBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageView iconView, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView descriptionText, AppCompatTextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }

    public abstract void setActivity(@Nullable CPActivity activity);

    public abstract void setViewModel(@Nullable ReferViewModel viewModel);

    @Nullable
    public ReferViewModel getViewModel() {
        return this.viewModel;
    }
}
