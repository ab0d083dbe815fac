/*
 * Declares the avatar, level icon and signature view handles for a contact list item, plus two
 * bindable variables, a ContactViewModel and a ContactDto. ContactItemBindingImpl hands in the
 * views from the inflated hierarchy and implements both setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ContactItemBinding3 extends ViewDataBinding {
  @Bindable
  protected ContactViewModel viewModel;
  @Bindable
  protected ContactDto contact;
  @NonNull
  public final SketchImageView avatar;
  @NonNull
  public final AppCompatImageView levelIcon;
  @NonNull
  public final AppCompatTextView signature;

  protected ContactItemBinding3(DataBindingComponent bindingComponent, View root_, int localFieldCount, SketchImageView avatar,
      AppCompatImageView levelIcon, AppCompatTextView signature) {
    super(bindingComponent, root_, localFieldCount);
    this.avatar = avatar;
    this.levelIcon = levelIcon;
    this.signature = signature;
  }

  /**
   * ContactItemBindingImpl only stores the reference here; it sets no dirty bit and requests no
   * rebind.
   */
  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  /**
   * Setting the contact marks the item dirty and schedules a rebind.
   */
  public abstract void setContact(@Nullable ContactDto contact);
}
