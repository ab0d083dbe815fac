/*
 * Declares the views of a settings screen, built on ViewDataBinding. It holds two time-range rows,
 * a ringtone spinner, four switches (sound, do-not-disturb, vibrate, LED) and five text views,
 * plus the activity and a SettingsViewModel as bindable variables. A concrete subclass passes the
 * inflated views to the protected constructor and implements both setters, which decide how a
 * change is tracked and rebound.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.AlertActivity;
import com.fenlerel.messenger.viewmodel.SettingsViewModel;

public abstract class AlertBinding extends ViewDataBinding {
    // fields
    @NonNull
    public final RelativeLayout endTimeLayout;
    @NonNull
    public final RelativeLayout startTimeLayout;
    @NonNull
    public final AppCompatSpinner spinnerRingtone;
    @NonNull
    public final SwitchCompat switchSound;
    @NonNull
    public final SwitchCompat switchDoNotDisturb;
    @NonNull
    public final SwitchCompat switchVibrate;
    @NonNull
    public final SwitchCompat switchLed;
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final AppCompatTextView textThree;
    @NonNull
    public final AppCompatTextView textFour;
    @NonNull
    public final AppCompatTextView textSizeText;
    // variables
    @Bindable
    protected AlertActivity alertActivity;
    @Bindable
    protected SettingsViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding unchanged and tells it how many observable slots the
     * subclass may register. Each view argument is stored once in a final field, so every one must
     * already be the inflated instance.
     */
    protected AlertBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout endTimeLayout
        , RelativeLayout startTimeLayout
        , AppCompatSpinner spinnerRingtone
        , SwitchCompat switchSound
        , SwitchCompat switchDoNotDisturb
        , SwitchCompat switchVibrate
        , SwitchCompat switchLed
        , AppCompatTextView textOne
        , AppCompatTextView textTwo
        , AppCompatTextView textThree
        , AppCompatTextView textFour
        , AppCompatTextView textSizeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.endTimeLayout = endTimeLayout;
        this.startTimeLayout = startTimeLayout;
        this.spinnerRingtone = spinnerRingtone;
        this.switchSound = switchSound;
        this.switchDoNotDisturb = switchDoNotDisturb;
        this.switchVibrate = switchVibrate;
        this.switchLed = switchLed;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textSizeText = textSizeText;
    }
    /**
     * The subclass decides whether storing the activity also marks flags or asks for a rebind.
     */
    public abstract void setActivity(@Nullable AlertActivity activity);
    @Nullable
    public SettingsViewModel getViewModel() {
        // Returns whatever the subclass last stored, or null if nothing has been stored yet.
        return viewModel;
    }
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

}
