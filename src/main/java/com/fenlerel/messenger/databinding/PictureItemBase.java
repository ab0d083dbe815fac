/*
 * Abstract binding for a selectable picture item. It holds the checkbox, the SketchImageView and a
 * bindable Picture field that subclasses read when binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.fenlerel.messenger.model.Picture;

import me.panpf.sketch.SketchImageView;

public abstract class PictureItemBase extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox pictureCheckBox;

  @NonNull
  public final SketchImageView pictureImage;

  @Bindable
  protected Picture mPicture;

  protected PictureItemBase(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox pictureCheckBox, SketchImageView pictureImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureCheckBox = pictureCheckBox;
    this.pictureImage = pictureImage;
  }
}
