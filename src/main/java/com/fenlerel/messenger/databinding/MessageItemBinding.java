/*
 * Abstract data binding for an active call row. It keeps ten views as final fields, including a
 * Chronometer and three image buttons, plus one bindable CallViewModel whose setter a subclass
 * implements.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class MessageItemBinding extends ViewDataBinding {

    /**
     * Protected so the implementing setter can store it; executeBindings and the two-way watcher
     * in the implementation both read it.
     */
    @Bindable
    protected CallViewModel mViewModel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final Chronometer durationChronometer;
    @NonNull
    public final AppCompatImageView cancelButton;
    @NonNull
    public final AppCompatImageView callButton;
    @NonNull
    public final AppCompatImageView hangupButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView extraText;

    /**
     * The local field count sizes ViewDataBinding's table of observed objects; each view argument
     * is stored unchanged in the matching final field.
     */
    protected MessageItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView nameText, SketchImageView avatarImage, TextView timeText, Chronometer durationChronometer
            , AppCompatImageView cancelButton, AppCompatImageView callButton, AppCompatImageView hangupButton
            , TextView statusText, TextView detailText, TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.timeText = timeText;
        this.durationChronometer = durationChronometer;
        this.cancelButton = cancelButton;
        this.callButton = callButton;
        this.hangupButton = hangupButton;
        this.statusText = statusText;
        this.detailText = detailText;
        this.extraText = extraText;
    }

    public abstract void setViewModel(@Nullable CallViewModel viewModel);

}
