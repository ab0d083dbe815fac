/*
 * Declares the views of a settings layout, one switch and eight text views, plus the bindable
 * SettingActivity and AccountViewModel that SettingBindingImpl stores. The protected constructor
 * keeps each view in a public final field for direct access. The getters return whatever the
 * subclass setters last stored, or null before that.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.SettingActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class SettingBinding extends android.databinding.ViewDataBinding {
  /**
   * The only non-text view. SettingBindingImpl passes slot 5, the switch_setting_ad id, as the
   * first view argument.
   */
  @NonNull
  public final android.support.v7.widget.SwitchCompat adSwitch;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView profileText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView contactsText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView stickerText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView noticeText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView languageText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView helpText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView aboutText;
  @NonNull
  public final android.support.v7.widget.AppCompatTextView logoutText;
  @Bindable
  protected SettingActivity activity;
  @Bindable
  protected AccountViewModel viewModel;

  /**
   * Parameters are matched by position to the casts in SettingBindingImpl, so this list and those
   * casts must stay in step. For example, slot 2 becomes profileText and slot 10 becomes
   * logoutText.
   */
  protected SettingBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , android.support.v7.widget.SwitchCompat adSwitch
      , android.support.v7.widget.AppCompatTextView profileText
      , android.support.v7.widget.AppCompatTextView contactsText
      , android.support.v7.widget.AppCompatTextView stickerText
      , android.support.v7.widget.AppCompatTextView noticeText
      , android.support.v7.widget.AppCompatTextView languageText
      , android.support.v7.widget.AppCompatTextView helpText
      , android.support.v7.widget.AppCompatTextView aboutText
      , android.support.v7.widget.AppCompatTextView logoutText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adSwitch = adSwitch;
    this.profileText = profileText;
    this.contactsText = contactsText;
    this.stickerText = stickerText;
    this.noticeText = noticeText;
    this.languageText = languageText;
    this.helpText = helpText;
    this.aboutText = aboutText;
    this.logoutText = logoutText;
  }

  @Nullable
  public SettingActivity getActivity() {
    return activity;
  }

  /**
   * In SettingBindingImpl these setters only store the reference and schedule no rebind.
   */
  public abstract void setActivity(@Nullable SettingActivity activity);
  public abstract void setViewModel(@Nullable AccountViewModel viewModel);
  @Nullable
  public AccountViewModel getViewModel() {
    return viewModel;
  }
}
