/*
 * Binds the alert settings screen. The do-not-disturb switch both shows and writes back the view
 * model's night-mode field. The start and end time rows appear only while that switch is on. The
 * text size label shows the view model's text-size string, and the LED, sound and vibrate switches
 * are loaded from stored settings. Setter calls and observable changes OR bits into mDirtyFlags; a
 * later executeBindings takes and clears those bits under the lock and refreshes only the views
 * they select. The stored switch values are read only on a full rebind (bit 0x20), so view model
 * or field changes never refresh them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.module.AppConfig2;
import com.fenlerel.messenger.ui.activity.AlertActivity;
import com.fenlerel.messenger.viewmodel.SettingsViewModel;

public class AlertBindingImpl extends AlertBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expression get fixed slots 9 to 13 in the array
        // mapBindings fills; the bound views occupy slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_alert_night_mode_title, 9);
        sViewsWithIds.put(R.id.tv_alert_night_mode_tips, 10);
        sViewsWithIds.put(R.id.tv_alert_start_time, 11);
        sViewsWithIds.put(R.id.tv_alert_end_time, 12);
        sViewsWithIds.put(R.id.sp_alert_voice_choice, 13);
    }

    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    private final LinearLayoutCompat layoutRoot;
    /**
     * This is the inverse half of the two-way binding on the do-not-disturb switch: when the user
     * toggles it, the checked state is written into viewModel.getNightMode(). If there is no view
     * model or no field, the change is dropped. Setting the field then fires observer slot 0,
     * which marks bit 0x1 and rebinds the switch to the same value.
     */
    private InverseBindingListener nightModeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean val = switchDoNotDisturb.isChecked();
            SettingsViewModel viewModel = AlertBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<Boolean> nightMode = viewModel.getNightMode();
                if (nightMode != null) {
                    nightMode.set(val);
                }
            }
        }
    };
    /**
     * Bit 0x1 is the night-mode field, 0x2 the text-size field, 0x4 the view model and 0x20 a full
     * rebind. The field starts with every bit set, and the constructor's invalidateAll call resets
     * it to 0x20.
     */
    private long mDirtyFlags = -1L;

    private AlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 3 is the number of observer slots used with updateRegistration (0 night mode, 1 text
        // size, 2 view model); each cast takes a named view from its slot in the bindings array.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[7]
            , (AppCompatSpinner) bindings[13]
            , (SwitchCompat) bindings[3]
            , (SwitchCompat) bindings[6]
            , (SwitchCompat) bindings[4]
            , (SwitchCompat) bindings[5]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[2]
        );
        // Clearing the tags removes the markers mapBindings used to find these views during
        // mapping.
        startTimeLayout.setTag(null);
        endTimeLayout.setTag(null);
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);
        layoutRoot = (LinearLayoutCompat) bindings[1];
        layoutRoot.setTag(null);
        switchLed.setTag(null);
        switchDoNotDisturb.setTag(null);
        switchSound.setTag(null);
        switchVibrate.setTag(null);
        textSizeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public AlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns 14 slots, indexed as the
        // private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces any pending partial bits, because 0x20 alone
            // already lies inside every mask executeBindings tests.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id other than activity or viewModel returns false, telling the caller the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((AlertActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable AlertActivity alertActivity) {
        // The activity is only stored: no dirty bit is set and executeBindings never reads it, so
        // setting it triggers no rebind.
        this.alertActivity = alertActivity;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel variable) {
        // Moves slot 2's observer onto the new view model, or clears it on null, so that model's
        // whole-object notifications reach onChangeViewModel.
        updateRegistration(2, variable);
        this.viewModel = variable;
        synchronized (this) {
            // Bit 0x4 falls inside both the night-mode mask 0x25 and the text-size mask 0x26, so
            // both fields are re-read from the new model. The stored switches, keyed only to 0x20,
            // are left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNightMode((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTextSize((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModel((SettingsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNightMode(ObservableField<Boolean> viewModelNightMode, int fieldId) {
        // A fieldId of 0 is the library's id for a change to the whole observable, which is what
        // ObservableField.set reports; any other property id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextSize(ObservableField<String> viewModelTextSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SettingsViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a change that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vibrateNotice = false;
        boolean voiceNotice = false;
        boolean ledNotice = false;
        String viewModelTextSizeGet = null;
        Boolean viewModelNightModeGet = null;
        boolean viewModelNightModeChecked = false;
        int viewDataBindingSafeUnboxViewModelNightModeGetViewGONEViewVISIBLE = 0;
        ObservableField<java.lang.String> viewModelTextSize = null;
        ObservableField<java.lang.Boolean> viewModelNightMode = null;
        com.fenlerel.messenger.viewmodel.SettingsViewModel viewModel = this.viewModel;


        // Bit 0x20 is set only by invalidateAll, which runs at construction or on an explicit full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            // stored switch settings, 1 means enabled
            vibrateNotice = AppConfig2.getVibrateNotice() == 1;
            voiceNotice = AppConfig2.getVoiceNotice() == 1;
            ledNotice = AppConfig2.getLedNotice() == 1;

            if (vibrateNotice) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
            if (voiceNotice) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
            if (ledNotice) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x27L) != 0) {


            // The mask 0x25 covers a full rebind, a new view model and a night-mode change. For
            // example, toggling night mode sets only 0x1: since 0x1 & 0x25 != 0 this block runs,
            // and since 0x1 & 0x26 == 0 the text size is skipped.
            if ((dirtyFlags & 0x25L) != 0) {
                // read viewModel.nightMode
                viewModelNightMode = viewModel != null ? viewModel.getNightMode() : null;
                // Registering again on every pass moves slot 0's observer to whatever field the
                // current view model returns, or clears it when that is null.
                updateRegistration(0, viewModelNightMode);


                if (viewModelNightMode != null) {
                    // read viewModel.nightMode.get()
                    viewModelNightModeGet = viewModelNightMode.get();
                } else {
                    viewModelNightModeGet = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // field shows the switch off and hides the time rows.
                viewModelNightModeChecked = ViewDataBinding.safeUnbox(viewModelNightModeGet);

                if (viewModelNightModeChecked) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }

                // ViewDataBinding.safeUnbox(viewModel.nightMode.get()) ? View.VISIBLE : View.GONE
                viewDataBindingSafeUnboxViewModelNightModeGetViewGONEViewVISIBLE = ((viewModelNightModeChecked) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x26L) != 0) {
                // read viewModel.textSize
                viewModelTextSize = viewModel != null ? viewModel.getTextSize() : null;
                updateRegistration(1, viewModelTextSize);


                if (viewModelTextSize != null) {
                    // read viewModel.textSize.get()
                    viewModelTextSizeGet = viewModelTextSize.get();
                } else {
                    viewModelTextSizeGet = null;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x25L) != 0) {

            // Both time rows share one value: VISIBLE when night mode is true and GONE otherwise,
            // so hidden rows take no space.
            this.endTimeLayout.setVisibility(viewDataBindingSafeUnboxViewModelNightModeGetViewGONEViewVISIBLE);
            CompoundButtonBindingAdapter.setChecked(this.switchDoNotDisturb, viewModelNightModeChecked);
            this.startTimeLayout.setVisibility(viewDataBindingSafeUnboxViewModelNightModeGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchLed, ledNotice);
            // The inverse listener is attached only on a full rebind; passing a null
            // OnCheckedChangeListener means no other checked-change handler is installed alongside
            // it.
            CompoundButtonBindingAdapter.setListeners(this.switchDoNotDisturb, (CompoundButton.OnCheckedChangeListener) null, nightModeListener);
            // the sound is kept in vibrateNotice and the vibration in voiceNotice, as the settings set them
            CompoundButtonBindingAdapter.setChecked(this.switchSound, vibrateNotice);
            CompoundButtonBindingAdapter.setChecked(this.switchVibrate, voiceNotice);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // A null text-size string, from a missing view model or an unset field, is passed
            // straight to setText.
            TextViewBindingAdapter.setText(this.textSizeText, viewModelTextSizeGet);
        }
    }
}
