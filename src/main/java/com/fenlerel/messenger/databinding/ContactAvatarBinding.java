/*
 * Abstract binding for a layout that holds only a profile picture. It exposes the SketchImageView
 * and keeps the bound ContactDto in a @Bindable field. Subclasses map the views, implement
 * setContact and decide how the contact becomes an avatar image.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;

import me.panpf.sketch.SketchImageView;

/**
 * 프로필 사진만 있는 레이아웃
 */
public abstract class ContactAvatarBinding extends ViewDataBinding {
  @NonNull
  public final SketchImageView avatar;

  @Bindable
  protected ContactDto contact;

  protected ContactAvatarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SketchImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }

  public abstract void setContact(@Nullable ContactDto contact);

}
