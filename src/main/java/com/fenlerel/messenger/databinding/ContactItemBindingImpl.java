/*
 * Binds a ContactDto to a contact list item. The encoded account id becomes an avatar URL, the
 * level picks a drawable and the icon's visibility, the signature fills its text view, and
 * ContactViewModel.bindNameAndSign handles the level view. Setters and onFieldChange OR bits into
 * one dirtyFlags word under the binding's lock. executeBindings takes and clears that word, and it
 * writes the views only when bit 0x2 (contact set) or bit 0x4 (invalidate all) is present.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

import me.panpf.sketch.SketchImageView;

public class ContactItemBindingImpl extends ContactItemBinding3 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final AppCompatTextView levelView;
  // values
  private long dirtyFlags = -1;

  public ContactItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ContactItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // mapBindings fills the slots as 0 root, 1 avatar, 2 levelView, 3 signature and 4 levelIcon,
    // so the base class gets slots 1, 4 and 3 in that order. One local observable slot is
    // reserved.
    super(bindingComponent, root, 1, (SketchImageView) bindings[1],
        (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[3]);
    this.avatar.setTag(null);
    this.levelIcon.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.levelView = (AppCompatTextView) bindings[2];
    this.levelView.setTag(null);
    this.signature.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-invalidation bit and lies inside the 0x6 mask that executeBindings tests.
      dirtyFlags = 0x4L;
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
    if (com.fenlerel.messenger.BR.contact == variableId) {
      setContact((ContactDto) variable);
    }
    else if (com.fenlerel.messenger.BR.viewModel == variableId) {
      setViewModel((ContactViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setContact(@Nullable ContactDto contact) {
    this.contact = contact;
    synchronized (this) {
      // Bit 0x2 is also inside the 0x6 mask, so this setter alone is enough to refresh every view.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ContactViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModel((ContactViewModel) object, fieldId);
    }
    return false;
  }

  /**
   * Field id 0 counts as a whole-object change, so bit 0x1 is set and true is returned to request
   * a rebind. executeBindings checks only mask 0x6, so bit 0x1 by itself leaves the views as they
   * are.
   */
  private boolean onChangeViewModel(ContactViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ContactDto contact = this.contact;

    Drawable levelIconViewLevelAsDrawable = null;
    int levelIconViewLevelAsDrawableIconVisibleVISIBLEGONE = 0;

    int contactLevel = 0;
    String contactSignature = null;
    String contactAccountId = null;
    if ((dirtyFlags & 0x6L) != 0) {

      // With a null contact these defaults stand: level 0, a null signature and a null account id.
      contactLevel = 0;
      contactSignature = null;
      if (contact != null) {
        contactSignature = contact.getSignature();
        contactLevel = contact.getLevel();
        contactAccountId = contact.getAccountId();
      }

      // a level of -1 hides the level icon
      boolean hasLevel = contactLevel != -1;

      // The drawable is fetched for every level, including -1, and it is applied even when the
      // icon is hidden.
      levelIconViewLevelAsDrawable = AppHelper.INSTANCE.getLevelDrawable(levelIcon, contactLevel);

      String encodedAccountId = Security.INSTANCE.encodeId(contactAccountId);
      if ((dirtyFlags & 0x6L) != 0) {
        if (hasLevel) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      // Worked cases: level 3 gives VISIBLE, level -1 gives GONE, and a null contact leaves level
      // 0, which gives VISIBLE.
      levelIconViewLevelAsDrawableIconVisibleVISIBLEGONE = hasLevel ? View.VISIBLE : View.GONE;
      // The account id variable is reused to hold the avatar URL that setAvatarUrl receives below.
      contactAccountId = AppHelper.INSTANCE.getAvatarUrl(encodedAccountId);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapters.setAvatarUrl(this.avatar, contactAccountId);
      ImageViewBindingAdapter.setImageDrawable(this.levelIcon, levelIconViewLevelAsDrawable);
      this.levelIcon.setVisibility(levelIconViewLevelAsDrawableIconVisibleVISIBLEGONE);
      // bindNameAndSign receives the contact, which may be null, along with the signature view.
      // The setText on the next line is the last write to the signature view in this pass.
      ContactViewModel.bindNameAndSign(this.levelView, contact, this.signature);
      TextViewBindingAdapter.setText(this.signature, contactSignature);
    }
  }
}
