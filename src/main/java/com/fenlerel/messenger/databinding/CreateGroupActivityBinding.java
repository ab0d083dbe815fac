/*
 * Binds the create-group screen to a GroupViewModel and a CreateGroupActivity, with the group name
 * bound both ways. executeBindings copies the group name into searchEdit, the avatar URL into
 * avatarView and a member-count label into inventText. searchWatcher copies edits back into the
 * same name field. On a full pass it also sets the input limit, the hint, the text watcher and the
 * avatar click listener. A tap then goes through ClickListener to onItemClick, which asks the
 * activity to show its avatar dialog. The dirty bits are 0x1 avatar, 0x2 name, 0x4 view model, 0x8
 * activity, 0x10 member label and 0x20 invalidate.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.listener.ClickListener;
import com.fenlerel.messenger.ui.activity.CreateGroupActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.GroupViewModel;

import me.panpf.sketch.SketchImageView;

/**
 * Implements the callback so that avatarClickListener can hand taps back to onItemClick.
 */
public class CreateGroupActivityBinding extends CreateGroupBinding implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse binding: writes the edited text back into viewModel.groupNameField
    private InverseBindingListener searchWatcher = new InverseBindingListener() {
    @Override
        public void onChange() {
        // Runs on each text change in searchEdit. Writing the field triggers onChangeSearchText
        // and a rebind that sets the same text back. TextViewBindingAdapter.setText leaves the
        // view as it is when the text is equal, so the round trip ends there.
        String textViewTextString = TextViewBindingAdapter.getTextString(searchEdit);
        // viewModel.groupNameField != null
        boolean viewModelGroupNameFieldJavaLangObjectNull = false;
        // viewModel.groupNameField
        ObservableField<String> viewModelGroupNameField = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        GroupViewModel viewModel = CreateGroupActivityBinding.this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model or no name field, the edit is dropped.
        if (viewModelJavaLangObjectNull) {


            viewModelGroupNameField = viewModel.getGroupName();

            viewModelGroupNameFieldJavaLangObjectNull = (viewModelGroupNameField) != (null);
            if (viewModelGroupNameFieldJavaLangObjectNull) {



                viewModelGroupNameField.set(textViewTextString);
            }
        }
    }
};
    /**
     * Created once in the constructor with id 1, and attached to avatarView only during an
     * invalidate-all pass.
     */
    @Nullable
    private final View.OnClickListener avatarClickListener;

    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 are found by id. Slots 0 to 3 are tagged views, and slots 1, 2 and 3
        // receive bound values.
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.appbar_layout_create_group, 5);
        sViewsWithIds.put(R.id.layout_create_group_search, 6);
        sViewsWithIds.put(R.id.recyclerview_create_group, 7);
    }

    public CreateGroupActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    private CreateGroupActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for the avatar field, 1 for the group name field and 2 for the
        // view model.
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[5]
            , (AppCompatEditText) bindings[2]
            , (SketchImageView) bindings[1]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (View) bindings[4]
            , (AppCompatTextView) bindings[3]
            );
        this.searchEdit.setTag(null);
        this.avatarView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.inventText.setTag(null);
        setRootTag(root);
        // listeners
        this.avatarClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, and on its own it triggers the
                // one-time setup block.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((GroupViewModel) variable);
        }
        else if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((CreateGroupActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

        @Override
    public void setViewModel(@Nullable GroupViewModel viewModel) {
        // Moves the slot 2 listener to the new view model, so its notifications, including
        // memberCountLabel as id 19, arrive at onChangeViewModel.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable CreateGroupActivity activity) {
        // onItemClick reads this field at tap time, so a new activity takes effect without any
        // view update.
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSearchText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModel((GroupViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarUrl(ObservableField<String> avatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchText(ObservableField<String> searchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(GroupViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.memberCountLabel
        else if (fieldId == 19) {
            // Id 19 sets only 0x10, which refreshes inventText without re-reading the observable
            // fields.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateGroupActivity activity = this.activity;
        GroupViewModel viewModel = this.viewModel;
        String androidStringInvent;
        String viewModelAvatarUrlGet;
        String viewModelSearchTextGet;

        // 0x37 covers every change bit except the activity bit 0x8, so a change to the activity
        // alone skips straight to the defaults below.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x34 is the view-model bit 0x4, the member-label bit 0x10 and the invalidate bit
            // 0x20. For example, a memberCountLabel notification gives dirtyFlags 0x10 and
            // refreshes only inventText, with a null label concatenated as null.
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.memberCountLabel
                String viewModelMemberCountLabel = viewModel != null ? viewModel.getMemberCountLabel() : null;
                // read @string/invent + viewModel.memberCountLabel
                androidStringInvent = inventText.getResources().getString(R.string.invent) + viewModelMemberCountLabel;
            } else {
                androidStringInvent = null;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableField<String> viewModelAvatarUrl;
                if (viewModel != null) {
                    viewModelAvatarUrl = viewModel.getGroupAvatar();
                } else {
                    viewModelAvatarUrl = null;
                }
                // Re-registers slot 0 on the current avatar field on every pass, so the listener
                // follows a replaced view model. A null field drops it.
                updateRegistration(0, viewModelAvatarUrl);
                if (viewModelAvatarUrl != null) {
                    viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                } else {
                    viewModelAvatarUrlGet = null;
                }
            } else {
                viewModelAvatarUrlGet = null;
            }
            if ((dirtyFlags & 0x26L) != 0) {
                ObservableField<String> viewModelSearchText;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.getGroupName();
                } else {
                    viewModelSearchText = null;
                }
                // Slot 1 tracks the group name field the same way; this is the field that
                // searchWatcher writes into.
                updateRegistration(1, viewModelSearchText);
                if (viewModelSearchText != null) {
                    viewModelSearchTextGet = viewModelSearchText.get();
                } else {
                    viewModelSearchTextGet = null;
                }
            } else {
                viewModelSearchTextGet = null;
            }
        } else {
            viewModelSearchTextGet = null;
            androidStringInvent = null;
            viewModelAvatarUrlGet = null;
        }
        if ((dirtyFlags & 0x26L) != 0) {
            TextViewBindingAdapter.setText(this.searchEdit, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Runs only when 0x20 is set, by the constructor's invalidateAll or a later call. The
            // watcher gets null before, on and after callbacks, so only the inverse listener
            // reacts to edits.
            ViewBindingAdapters.setTextLimit(this.searchEdit, 20);
            ViewBindingAdapters.setHintText(this.searchEdit, searchEdit.getResources().getString(R.string.enter_group_name), 12);
            TextViewBindingAdapter.setTextWatcher(this.searchEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, searchWatcher);
            this.avatarView.setOnClickListener(this.avatarClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Receives null when there is no view model or no avatar field.
            GroupViewModel.bindGroupAvatar(this.avatarView, viewModelAvatarUrlGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.inventText, androidStringInvent);
        }
    }
    /**
     * callbackArg is the id given to ClickListener, 1 here, and is not checked, because avatarView
     * is the only view given this listener. A null activity makes the tap do nothing.
     */
    @Override
    public final void onItemClick(int callbackArg, View callbackArg_0) {
        // activity
        CreateGroupActivity activity = this.activity;

        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {




            activity.onClickShowAvatarDialog(avatarView);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.groupAvatarField
        flag 1 (0x2L): viewModel.groupNameField
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): activity
        flag 4 (0x10L): viewModel.memberCountLabel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
