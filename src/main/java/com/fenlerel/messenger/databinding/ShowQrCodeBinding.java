/*
 * Abstract view holder for the QR-code screen layout: it keeps final references to the layout's
 * views and one bindable QrCodeViewModel. A subclass passes the views in through the constructor
 * and implements setViewModel, which is where any rebinding is scheduled. getViewModel returns
 * whatever that setter last stored, or null before it has run.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerel.messenger.viewmodel.QrCodeViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ShowQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final View includedView;

  @NonNull
  public final SketchImageView qrCodeView;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tipText;

  @Bindable
  protected QrCodeViewModel viewModel;

  protected ShowQrCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button backButton, View includedView, SketchImageView qrCodeView,
      RelativeLayout middleLayout, RelativeLayout topLayout, ImageView imageView, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.includedView = includedView;
    this.qrCodeView = qrCodeView;
    this.middleLayout = middleLayout;
    this.topLayout = topLayout;
    this.imageView = imageView;
    this.tipText = tipText;
  }

  public abstract void setViewModel(@Nullable QrCodeViewModel viewModel);

  @Nullable
  public QrCodeViewModel getViewModel() {
    return viewModel;
  }
}
