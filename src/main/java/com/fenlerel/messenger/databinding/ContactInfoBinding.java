/*
 * Declares the avatar, nickname and account view handles and the bindable ContactDto for a contact
 * info layout. ContactInfoBindingImpl passes in the views found in the inflated hierarchy and
 * implements setContact.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;

import me.panpf.sketch.SketchImageView;

public abstract class ContactInfoBinding extends ViewDataBinding {
  @Bindable
  protected ContactDto contact;
  @NonNull
  public final SketchImageView avatar;
  @NonNull
  public final AppCompatTextView nicknameView;
  @NonNull
  public final AppCompatTextView accountView;

  protected ContactInfoBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, SketchImageView avatar,
      AppCompatTextView nicknameView, AppCompatTextView accountView) {
    super(bindingComponent, root_, localFieldCount);
    this.avatar = avatar;
    this.nicknameView = nicknameView;
    this.accountView = accountView;
  }

  /**
   * ContactInfoBindingImpl stores the contact, sets its dirty bit and schedules a rebind; a null
   * contact is accepted.
   */
  public abstract void setContact(@Nullable ContactDto contact);
}
