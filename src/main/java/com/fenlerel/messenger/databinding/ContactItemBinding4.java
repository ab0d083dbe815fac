/*
 * Declares the views and the bindable contact for one contact row: a checkbox, an avatar image, a
 * level icon and a name text. A subclass constructor hands in the views, which are kept in public
 * final fields, and the subclass also supplies setContact.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;

import me.panpf.sketch.SketchImageView;

public abstract class ContactItemBinding4 extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final SketchImageView avatar;

  @NonNull
  public final AppCompatImageView levelIcon;

  @NonNull
  public final AppCompatTextView nameText;

  @Bindable
  protected ContactDto mContact;

  /**
   * Views arrive by position from the subclass, which takes them out of its mapped bindings array.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected ContactItemBinding4(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, SketchImageView avatar, AppCompatImageView levelIcon,
      AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.avatar = avatar;
    this.levelIcon = levelIcon;
    this.nameText = nameText;
  }

  public abstract void setContact(@Nullable ContactDto contact);
}
