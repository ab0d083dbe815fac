/*
 * Declares the avatar view handle and the bindable GroupsDto for a group avatar layout.
 * GroupAvatarBindingImpl passes in the avatar and implements setGroup.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.GroupsDto;

import me.panpf.sketch.SketchImageView;

public abstract class GroupAvatarBinding extends ViewDataBinding {
  @Bindable
  protected GroupsDto group;
  @NonNull
  public final SketchImageView avatar;

  protected GroupAvatarBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, SketchImageView avatar) {
    super(bindingComponent, root_, localFieldCount);
    this.avatar = avatar;
  }

  /**
   * GroupAvatarBindingImpl stores the group, sets its dirty bit and schedules a rebind; a null
   * group is accepted.
   */
  public abstract void setGroup(@Nullable GroupsDto group);
}
