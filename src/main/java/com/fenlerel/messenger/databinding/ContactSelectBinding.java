/*
 * Abstract binding for a selectable contact row with a check box, avatar, level icon and nickname.
 * It holds a ContactDto and a ContactViewModel2 as @Bindable fields. Subclasses map the four
 * views, implement both setters and decide how the values reach the views.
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
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

import me.panpf.sketch.SketchImageView;

public abstract class ContactSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox selectBox;

  @Bindable
  protected ContactViewModel2 viewModel;

  @NonNull
  public final SketchImageView avatar;

  @NonNull
  public final AppCompatImageView levelIcon;

  @Bindable
  protected ContactDto contact;

  @NonNull
  public final AppCompatTextView nickname;

  /**
   * The views arrive already looked up by the subclass; _localFieldCount tells ViewDataBinding how
   * many observable slots the subclass will register.
   */
  protected ContactSelectBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox selectBox, SketchImageView avatar,
      AppCompatImageView levelIcon, AppCompatTextView nickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBox = selectBox;
    this.avatar = avatar;
    this.levelIcon = levelIcon;
    this.nickname = nickname;
  }

  public abstract void setViewModel(@Nullable ContactViewModel2 viewModel);

  public abstract void setContact(@Nullable ContactDto contact);

}
