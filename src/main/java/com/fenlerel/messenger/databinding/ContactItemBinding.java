/*
 * Typed handle for one contact row. It holds an avatar view and two text views fixed at
 * construction, plus a bindable ContactDto slot that a subclass fills through setContact.
 * getContact returns whatever was last stored there.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;

import me.panpf.sketch.SketchImageView;

public abstract class ContactItemBinding extends ViewDataBinding {
  @NonNull
  public final SketchImageView avatarView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView descriptionView;

  /**
   * Holds the bound contact. It stays null until setContact is called.
   */
  @Bindable
  protected ContactDto mContact;

  protected ContactItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      , SketchImageView avatarView, AppCompatTextView nameView, AppCompatTextView descriptionView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.descriptionView = descriptionView;
  }

  @Nullable
  public ContactDto getContact() {
    // Returns the stored reference itself, so a caller that changes the returned object changes
    // the bound one.
    return mContact;
  }

  /**
   * Null is accepted by the annotation, and getContact then returns null.
   */
  public abstract void setContact(@Nullable ContactDto contact);

}
