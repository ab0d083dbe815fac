/*
 * Abstract binding for a picture item. It exposes the checkbox and the SketchImageView and holds
 * the bindable Picture with a getter and an abstract setter. It also returns the checkbox through
 * a second accessor.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.fenlerel.messenger.model.Picture;

import me.panpf.sketch.SketchImageView;

public abstract class PictureItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox pictureCheckBox;

  @NonNull
  public final SketchImageView pictureImage;

  /**
   * Written by the subclass setter; stays null until a picture is set, hence the nullable getter.
   */
  @Bindable
  protected Picture mPicture;

  protected PictureItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox pictureCheckBox, SketchImageView pictureImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureCheckBox = pictureCheckBox;
    this.pictureImage = pictureImage;
  }

  @Nullable
  public Picture getPicture() {
    return mPicture;
  }

  /**
   * Implementations store the picture, observe it and schedule a rebind; null is allowed.
   */
  public abstract void setPicture(@Nullable Picture Picture);

  // pictureCheckBox under the name ChoicePictureAdapter uses
  public AppCompatCheckBox getCheckBox() {
    // Returns the same instance as the public pictureCheckBox field.
    return pictureCheckBox;
  }
}
