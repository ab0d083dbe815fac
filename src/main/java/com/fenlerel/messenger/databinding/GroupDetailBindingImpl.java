/*
 * Binds a group detail layout to a GroupViewModel and a GroupDetailActivity. Setters and
 * observable-field callbacks set bits in mDirtyFlags and request a rebind: 0x1 and 0x2 for the two
 * string fields, 0x4 for the view model, 0x8 for the activity and 0x10 for a full rebind.
 * executeBindings takes these bits and updates only the avatar, name and member-count views they
 * cover. Taps on groupImage go through mCallback1 to onItemClick, which reads the activity at
 * click time, so no view depends on bit 0x8.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.BR;
import com.fenlerel.messenger.R;
import com.fenlerel.messenger.listener.ClickListener;
import com.fenlerel.messenger.ui.activity.GroupDetailActivity;
import com.fenlerel.messenger.viewmodel.GroupViewModel;

public class GroupDetailBindingImpl extends GroupDetailBinding implements ClickListener.Callback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts. Slots 0 to 3 are tagged views and slots 4 to 9 come from
    // these ids, which gives the 10 slots passed to mapBindings.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.include, 4);
    sViewsWithIds.put(R.id.constraintLayout6, 5);
    sViewsWithIds.put(R.id.textView191, 6);
    sViewsWithIds.put(R.id.textView193, 7);
    sViewsWithIds.put(R.id.textView194, 8);
    sViewsWithIds.put(R.id.recyclerview_group_detail, 9);
  }

  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  // state
  private long mDirtyFlags = -1L;
  
  public GroupDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private GroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed local fields: 0 and 1 are ObservableField<String>s taken from the view model,
    // and 2 is the view model itself.
    super(bindingComponent, root, 3
        , (android.support.constraint.ConstraintLayout) bindings[5]
        , (me.panpf.sketch.SketchImageView) bindings[1]
        , (android.view.View) bindings[4]
        , (android.support.v7.widget.RecyclerView) bindings[9]
        , (android.widget.LinearLayout) bindings[0]
        , (android.support.v7.widget.AppCompatTextView) bindings[6]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.support.v7.widget.AppCompatTextView) bindings[7]
        , (android.support.v7.widget.AppCompatTextView) bindings[8]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        );
    this.groupImage.setTag(null);
    this.rootLayout.setTag(null);
    this.tvGroupName.setTag(null);
    this.tvMemberCount.setTag(null);
    setRootTag(root);
    // mCallback1 is final, so it must be assigned here. Creating it before invalidateAll means the
    // first full bind can attach it to groupImage.
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in every mask tested in executeBindings (0x17, 0x15, 0x16, 0x14, 0x10), so a
        // full rebind runs every branch.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for variable ids this layout does not declare.
    boolean variableSet = true;
    if (BR.activity == variableId) {
      setActivity((GroupDetailActivity) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((GroupViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable GroupDetailActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // Bit 0x8 is set, but no mask in executeBindings includes it; the activity is read only in
      // onItemClick, at click time.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable GroupViewModel ViewModel) {
    // Registers the new view model as local field 2, so its whole-object changes reach
    // onChangeViewModel; the previous one is unregistered.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x4 is in the masks 0x15, 0x16 and 0x14, so a new view model re-reads both string fields
        // and the group.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the local field id given to updateRegistration; unknown ids return false, so
    // no rebind is scheduled.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelGroupNameField((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelGroupDescField((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModel((com.fenlerel.messenger.viewmodel.GroupViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelGroupNameField(android.databinding.ObservableField<java.lang.String> ViewModelGroupNameField, int fieldId) {
    // Only whole-object notifications mark the field dirty; other property ids return false and
    // cause no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelGroupDescField(android.databinding.ObservableField<java.lang.String> ViewModelGroupDescField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.GroupViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags under the lock lets changes that arrive during this pass set new bits
      // and trigger another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelGroupDescFieldGet = null;
    com.fenlerel.messenger.db.model.GroupsDto viewModelGroupGet = null;
    com.fenlerel.messenger.ui.activity.GroupDetailActivity activity = mActivity;
    java.lang.String viewModelGroupNameFieldGet = null;
    android.databinding.ObservableField<java.lang.String> viewModelGroupNameField = null;
    android.databinding.ObservableField<java.lang.String> viewModelGroupDescField = null;
    int viewModelGroupMemberCount = 0;
    java.lang.String memberCountText = null;
    com.fenlerel.messenger.viewmodel.GroupViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x17L) != 0) {
      // 0x15 covers a full rebind, a new view model or a change to local field 0; the value read
      // here feeds setAvatarUrl on groupImage.
      if ((dirtyFlags & 0x15L) != 0) {
          if (viewModel != null) {
            // read viewModel.groupNameField
            viewModelGroupNameField = viewModel.getGroupAvatar();
          }
          // Re-subscribes local field 0 to the field now returned; a null view model passes null,
          // which drops the old subscription.
          updateRegistration(0, viewModelGroupNameField);
          if (viewModelGroupNameField != null) {
            // read viewModel.groupNameField.get()
            viewModelGroupNameFieldGet = viewModelGroupNameField.get();
          }
      }
      // 0x16 covers a full rebind, a new view model or a change to local field 1; the value read
      // here goes to tvGroupName.
      if ((dirtyFlags & 0x16L) != 0) {
          if (viewModel != null) {
            // read viewModel.groupDescField
            viewModelGroupDescField = viewModel.getGroupName();
          }
          updateRegistration(1, viewModelGroupDescField);
          if (viewModelGroupDescField != null) {
            // read viewModel.groupDescField.get()
            viewModelGroupDescFieldGet = viewModelGroupDescField.get();
          }
      }
      // The group object is not observed, so its member count is re-read only when the view model
      // is replaced or on a full rebind.
      if ((dirtyFlags & 0x14L) != 0) {
          if (viewModel != null) {
            // read viewModel.group
            viewModelGroupGet = viewModel.getGroup();
          }
          if (viewModelGroupGet != null) {
            // read viewModel.group.memberCount
            viewModelGroupMemberCount = viewModelGroupGet.getMemberCount();
          }

          // "<members> (<count>)"
          memberCountText = (tvMemberCount.getResources().getString(R.string.members)) + (" (") + (viewModelGroupMemberCount);
          // Example: with 12 members the text is the members string followed by " (12)". A null
          // view model or group leaves the count at 0, giving " (0)".
          memberCountText = (memberCountText) + (")");
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // The tap listener never changes, so it is attached once, on a full rebind.
      this.groupImage.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.groupImage, viewModelGroupNameFieldGet);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGroupName, viewModelGroupDescFieldGet);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberCount, memberCountText);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int position, View view) {
    // localize variables for thread safety
    com.fenlerel.messenger.ui.activity.GroupDetailActivity activity = mActivity;
    // mActivity is read once into a local; if no activity is set, the tap does nothing. position
    // and view are ignored, and the activity receives groupImage.
    boolean activityJavaLangObjectNull = false;

    activityJavaLangObjectNull = (activity) != (null);
    if (activityJavaLangObjectNull) {
      activity.onClickShowAvatarDialog(groupImage);
    }
  }
}
