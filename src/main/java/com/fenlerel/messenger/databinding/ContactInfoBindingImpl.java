/*
 * Binds a ContactDto to a contact info layout. setContact stores the contact, sets dirty bit 0x1
 * and requests a rebind. executeBindings then encodes the account id through Security, turns it
 * into an avatar URL through AppHelper, and writes that URL and the nickname into the avatar and
 * nickname views. Bit 0x2 marks a full invalidation, and both bits live in one long guarded by the
 * binding's own lock.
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

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;

import me.panpf.sketch.SketchImageView;

public class ContactInfoBindingImpl extends ContactInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // textView180 has an id but no binding expression, so mapBindings places it in slot 3 by id;
    // the base class receives that slot as accountView.
    sViewsWithIds.put(R.id.textView180, 3);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // values
  private long dirtyFlags = -1;

  public ContactInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ContactInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (SketchImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
    this.avatar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nicknameView.setTag(null);
    setRootTag(root);
    // Construction ends with every binding marked dirty, so the first executeBindings pass writes
    // the views even before a contact is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because executeBindings refreshes everything when either bit of
      // mask 0x3 is set.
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
    if (com.fenlerel.messenger.BR.contact == variableId) {
      setContact((ContactDto) variable);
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
      // Copying and then clearing the flags under the lock means a setter that runs during binding
      // sets fresh bits and triggers another pass, so its change is not lost.
      this.dirtyFlags = 0;
    }
    ContactDto contact = this.contact;

    String contactAccountId = null;
    String contactNickname = null;
    if ((dirtyFlags & 0x3L) != 0) {

      if (contact != null) {
        contactAccountId = contact.getAccountId();
        contactNickname = contact.getNickname();
      }

      // A null contact still reaches encodeId and getAvatarUrl, with a null id, and the nickname
      // view then gets null text.
      contactAccountId = Security.INSTANCE.encodeId(contactAccountId);

      contactAccountId = AppHelper.INSTANCE.getAvatarUrl(contactAccountId);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setAvatarUrl(this.avatar, contactAccountId);
      TextViewBindingAdapter.setText(this.nicknameView, contactNickname);
    }
  }
}
