/*
 * Binds a GroupsDto to a group avatar layout. executeBindings encodes the group id through
 * Security, turns it into a group avatar URL through AppHelper, and writes that URL to the avatar
 * and the group name to a name view that this class keeps private. setGroup sets dirty bit 0x1 and
 * invalidateAll sets 0x2 under the binding's lock, and either bit in mask 0x3 refreshes both
 * views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.GroupsDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;

import me.panpf.sketch.SketchImageView;

public class GroupAvatarBindingImpl extends GroupAvatarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final AppCompatTextView nameView;
  // values
  private long dirtyFlags = -1;

  public GroupAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private GroupAvatarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // mapBindings fills the slots as 0 root layout, 1 avatar and 2 name view. Only the avatar is
    // exposed through the base class, and no observable local fields are tracked.
    super(bindingComponent, root, 0, (SketchImageView) bindings[1]);
    this.avatar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameView = (AppCompatTextView) bindings[2];
    this.nameView.setTag(null);
    setRootTag(root);
    // Every binding starts dirty, so the first pass writes the views even if setGroup is never
    // called, using a null id and a null name.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (com.fenlerel.messenger.BR.group == variableId) {
      setGroup((GroupsDto) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroup(@Nullable GroupsDto group) {
    this.group = group;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // The flags are copied and cleared under the lock, so a setGroup call during this pass
      // schedules another rebind.
      this.dirtyFlags = 0;
    }
    GroupsDto group = this.group;

    String groupId = null;
    String groupName = null;
    if ((dirtyFlags & 0x3L) != 0) {

      if (group != null) {
        groupName = group.getName();
        groupId = group.getGroupId();
      }

      groupId = Security.INSTANCE.encodeId(groupId);

      // Uses the group avatar URL helper rather than the contact one, and the id variable is
      // reused to hold the resulting URL.
      groupId = AppHelper.INSTANCE.getGroupAvatarUrl(groupId);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setAvatarUrl(this.avatar, groupId);
      TextViewBindingAdapter.setText(this.nameView, groupName);
    }
  }
}
