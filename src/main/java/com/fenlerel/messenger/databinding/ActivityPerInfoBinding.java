/*
 * Declares the abstract binding for the personal-info screen. It holds final references to the
 * views the layout exposes and to two bindable variables, and leaves the setters for those
 * variables to a subclass. The subclass constructor supplies every view, so each field is fixed
 * once the binding exists.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.PerInfoActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

import me.panpf.sketch.SketchImageView;

/**
 * Views are public final fields, so screen code can use them straight from the binding instance.
 */
public abstract class ActivityPerInfoBinding extends ViewDataBinding {

    /**
     * Avatar view from the Sketch image library; the subclass loads it from the view model's
     * avatar URL.
     */
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final AppCompatImageView nextIcon;
    @NonNull
    public final RelativeLayout birthdayLayout;
    @NonNull
    public final RelativeLayout emailLayout;
    @NonNull
    public final RelativeLayout nicknameLayout;
    @NonNull
    public final RelativeLayout signatureLayout;
    @NonNull
    public final RelativeLayout genderLayout;
    /**
     * Three switches whose checked state the subclass sets from the current user's settings
     * record.
     */
    @NonNull
    public final SwitchCompat allowViewSwitch;
    @NonNull
    public final SwitchCompat shareAvatarSwitch;
    @NonNull
    public final SwitchCompat searchAbleSwitch;
    @NonNull
    public final AppCompatTextView allowViewTipsText;
    @NonNull
    public final AppCompatTextView allowViewTitleText;
    /**
     * Shows the id line that the subclass builds from the account string.
     */
    @NonNull
    public final AppCompatTextView icueIdText;
    @NonNull
    public final AppCompatTextView avatarTipsText;
    @NonNull
    public final AppCompatTextView birthdayText;
    @NonNull
    public final AppCompatTextView changePwdText;
    @NonNull
    public final AppCompatTextView emailText;
    /**
     * The subclass fills this with the view model's gender text.
     */
    @NonNull
    public final AppCompatTextView nicknameHintText;
    @NonNull
    public final AppCompatTextView nicknameText;
    @NonNull
    public final AppCompatTextView publicAvatarTitleText;
    @NonNull
    public final AppCompatTextView publicIcueTitleText;
    @NonNull
    public final AppCompatTextView qrcodeText;
    @NonNull
    public final AppCompatTextView signatureText;
    @NonNull
    public final AppCompatTextView tipsText;

    /**
     * Written by the subclass setters. Only mViewModel drives any rebinding; mActivity is just
     * stored.
     */
    @Bindable
    protected PerInfoActivity mActivity;
    @Bindable
    protected AccountViewModel2 mViewModel;

    /**
     * localFieldCount tells the base class how many observable slots the subclass registers; the
     * subclass passes 3.
     */
    protected ActivityPerInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, 
        SketchImageView avatarImage, AppCompatImageView nextIcon, RelativeLayout birthdayLayout, RelativeLayout emailLayout, 
        RelativeLayout nicknameLayout, RelativeLayout signatureLayout, RelativeLayout genderLayout, SwitchCompat allowViewSwitch, 
        SwitchCompat shareAvatarSwitch, SwitchCompat searchAbleSwitch, AppCompatTextView allowViewTipsText, AppCompatTextView allowViewTitleText, 
        AppCompatTextView icueIdText, AppCompatTextView avatarTipsText, AppCompatTextView birthdayText, AppCompatTextView changePwdText, 
        AppCompatTextView emailText, AppCompatTextView nicknameHintText, AppCompatTextView nicknameText, AppCompatTextView publicAvatarTitleText, 
        AppCompatTextView publicIcueTitleText, AppCompatTextView qrcodeText, AppCompatTextView signatureText, AppCompatTextView tipsText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nextIcon = nextIcon;
        this.birthdayLayout = birthdayLayout;
        this.emailLayout = emailLayout;
        this.nicknameLayout = nicknameLayout;
        this.signatureLayout = signatureLayout;
        this.genderLayout = genderLayout;
        this.allowViewSwitch = allowViewSwitch;
        this.shareAvatarSwitch = shareAvatarSwitch;
        this.searchAbleSwitch = searchAbleSwitch;
        this.allowViewTipsText = allowViewTipsText;
        this.allowViewTitleText = allowViewTitleText;
        this.icueIdText = icueIdText;
        this.avatarTipsText = avatarTipsText;
        this.birthdayText = birthdayText;
        this.changePwdText = changePwdText;
        this.emailText = emailText;
        this.nicknameHintText = nicknameHintText;
        this.nicknameText = nicknameText;
        this.publicAvatarTitleText = publicAvatarTitleText;
        this.publicIcueTitleText = publicIcueTitleText;
        this.qrcodeText = qrcodeText;
        this.signatureText = signatureText;
        this.tipsText = tipsText;
    }
    /**
     * Implemented by the subclass, which only stores the value.
     */
    public abstract void setActivity(@Nullable PerInfoActivity Activity);

    /**
     * Implemented by the subclass, which also registers the view model for change callbacks and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable AccountViewModel2 ViewModel);
    @Nullable
    public AccountViewModel2 getViewModel() {
        return mViewModel;
    }
}
