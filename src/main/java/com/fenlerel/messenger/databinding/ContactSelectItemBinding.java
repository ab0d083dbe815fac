/*
 * Fills a selectable contact row: nickname text, avatar URL, level badge, check state and
 * check-box visibility. Two inputs drive it: the ContactDto from setContact, and the
 * ContactViewModel2 from setViewModel, watched on slot 1, whose selection ObservableField is
 * watched on slot 0. Setters and field callbacks only OR bits into mDirtyFlags (0x1 selection
 * field, 0x2 view model, 0x4 contact, 0x8 full invalidation) and request a rebind. executeBindings
 * then derives every value and writes the views in two groups: contact-driven views under mask 0xc
 * and check-box visibility under mask 0xb.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

import me.panpf.sketch.SketchImageView;

public class ContactSelectItemBinding extends ContactSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;
    /**
     * All bits set at construction; invalidateAll in the constructor narrows this to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ContactSelectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Indices follow the binding tags that mapBindings finds over 5 views: 0 root layout, 1
     * avatar, 2 level icon, 3 nickname, 4 check box. The 2 passed up is the number of observable
     * slots that onFieldChange handles.
     */
    private ContactSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatCheckBox) bindings[4]
            , (SketchImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        this.selectBox.setTag(null);
        this.avatar.setTag(null);
        this.levelIcon.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both 0xc and 0xb, so a full invalidation recomputes and rewrites every
                // view.
                mDirtyFlags = 0x8L;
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
        // Accepts only the contact and viewModel ids; any other id returns false, so the caller
        // can tell that nothing was applied.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.contact == variableId) {
            setContact((ContactDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContact(@Nullable ContactDto contact) {
        this.contact = contact;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel2 viewModel) {
        // Moves the slot 1 listener onto the new view model, so a change it reports with field id
        // 0 marks 0x2 and reruns the check-box visibility group.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is registered in executeBindings to whatever getSelectModel returned, so
                // the object reported here is that field.
                return onChangeSelected((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModel((ContactViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(ObservableField<Boolean> Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ContactViewModel2 ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock: a setter running during this pass adds bits for the
            // next pass instead of having them erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.ContactDto contact = this.contact;
        com.fenlerel.messenger.viewmodel.ContactViewModel2 viewModel = this.viewModel;
        int contactLevel = 0;
        boolean contactSelected = false;
        int contactType = 0;
        boolean contactLevelNotNegative1 = false;
        boolean contactTypeEquals3 = false;
        android.graphics.drawable.Drawable levelDrawableContactLevelLevelIcon = null;
        int contactLevelVisibility = 0;
        android.databinding.ObservableField<java.lang.Boolean> viewModelSelectModel2 = null;
        java.lang.Boolean viewModelSelectModel2Get = null;
        boolean viewModelSelectModel2Selected = false;
        int selectBoxVisibility = 0;
        java.lang.String contactMemoName = null;
        boolean contactMemoNameNotNull = false;
        boolean contactMemoNameNotEmpty = false;
        boolean contactMemoNameNotNullNotEmpty = false;
        java.lang.String contactNickname = null;
        int contactOnline = 0;
        java.lang.String contactNicknameOnline = null;
        java.lang.String contactAccountId = null;
        java.lang.String encryptedId = null;
        java.lang.String groupAvatarUrl = null;
        java.lang.String avatarUrl = null;
        java.lang.String avatarUrlContactTypeEquals3 = null;
        java.lang.String memoNameOrNickname = null;
        java.lang.String nicknameText = null;

        // 0xc means the contact changed or everything was invalidated. A null contact leaves
        // level, type and selected at 0, 0 and false, so the level icon stays visible and the row
        // takes the non-group avatar and name paths.
        if ((dirtyFlags & 0xcL) != 0) {



                if (contact != null) {
                    // read contact.level
                    contactLevel = contact.getLevel();
                    // read contact.selected
                    contactSelected = contact.isSelected();
                    // read contact.type
                    contactType = contact.getType();
                }
                // read contact.level != -1
                contactLevelNotNegative1 = contactLevel != -1;
                // read AppHelper.INSTANCE.getLevelDrawable(levelIcon, contact.level)
                levelDrawableContactLevelLevelIcon = com.fenlerel.messenger.util.AppHelper.INSTANCE.getLevelDrawable(levelIcon, contactLevel);
                // read contact.type == 3
                contactTypeEquals3 = contactType == 3;
            if((dirtyFlags & 0xcL) != 0) {
                if(contactLevelNotNegative1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Type 3 picks the group path: 0x20 asks for the group avatar URL and 0x8000 for the
            // nickname-with-online-count text. Any other type sets 0x10 and 0x4000 for the
            // personal avatar and the memo-name-or-nickname text. Only the chosen path's values
            // are computed below; the others stay null.
            if((dirtyFlags & 0xcL) != 0) {
                if(contactTypeEquals3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                }
            }


                // read contact.level != -1 ? View.VISIBLE : View.GONE
                contactLevelVisibility = ((contactLevelNotNegative1) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xb covers the selection field (0x1), the view model (0x2) and full invalidation (0x8);
        // a contact change alone does not enter here.
        if ((dirtyFlags & 0xbL) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectModel2
                    viewModelSelectModel2 = viewModel.getSelectModel();
                }
                // Registers slot 0 again on every pass through here, so the listener follows the
                // field that the current view model returns; a later change to it marks 0x1
                // through onChangeSelected.
                updateRegistration(0, viewModelSelectModel2);


                // safeUnbox below turns a missing field or a null value into false, which makes
                // the check box GONE.
                if (viewModelSelectModel2 != null) {
                    // read viewModel.selectModel2.get()
                    viewModelSelectModel2Get = viewModelSelectModel2.get();
                }


                // read ViewDataBinding.safeUnbox(viewModel.selectModel2.get())
                viewModelSelectModel2Selected = ViewDataBinding.safeUnbox(viewModelSelectModel2Get);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelSelectModel2Selected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read ViewDataBinding.safeUnbox(viewModel.selectModel2.get()) ? View.VISIBLE : View.GONE
                selectBoxVisibility = ((viewModelSelectModel2Selected) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xc030 gathers the branch bits set above: 0x4000 and 0x8000 for the name path, 0x10 and
        // 0x20 for the avatar path. They are set only when 0xc was present, so this block runs
        // only after a contact change or an invalidation.
        if ((dirtyFlags & 0xc030L) != 0) {



                // Non-group name path: fetch the memo name and record through 0x2000 or 0x1000
                // whether it is non-null.
                if((dirtyFlags & 0x4000L) != 0) {
                    if(contact != null) {
                        // read contact.memoName
                        contactMemoName = contact.getMemoName();
                    }


                    // read contact.memoName != null
                    contactMemoNameNotNull = contactMemoName != null;
                if((dirtyFlags & 0x4000L) != 0) {
                    if(contactMemoNameNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                }
            // Group name path. Example: nickname "Team" with online 4 gives "Team (4)"; a null
            // nickname prints as "null" through string concatenation.
            if((dirtyFlags & 0x8000L) != 0) {

                if (contact != null) {
                    // read contact.online
                    contactOnline = contact.getOnline();
                    // read contact.nickname
                    contactNickname = contact.getNickname();
                }


                // read contact.nickname + " (" + contact.online + ")"
                contactNicknameOnline = ((contactNickname + " (") + contactOnline) + ")";
            }
            // The encrypted account id is computed once and shared by whichever of the two URL
            // lookups the type selected.
            if((dirtyFlags & 0x30L) != 0) {

                if (contact != null) {
                    // read contact.accountId
                    contactAccountId = contact.getAccountId();
                }


                // read Encryptor.encrypt(contact.accountId)
                encryptedId = com.fenlerel.messenger.module.Security.Encryptor.encrypt(contactAccountId);
                if((dirtyFlags & 0x20L) != 0) {
                    // read AppHelper.INSTANCE.getGroupAvatarUrl(Encryptor.encrypt(contact.accountId))
                    groupAvatarUrl = com.fenlerel.messenger.util.AppHelper.INSTANCE.getGroupAvatarUrl(encryptedId);
                }
                if((dirtyFlags & 0x10L) != 0) {
                    // read AppHelper.INSTANCE.getAvatarUrl(Encryptor.encrypt(contact.accountId))
                    avatarUrl = com.fenlerel.messenger.util.AppHelper.INSTANCE.getAvatarUrl(encryptedId);
                }
            }
        }

        // Group rows (type 3) show the group avatar URL and all others the personal one; the
        // branch not taken holds null.
        if ((dirtyFlags & 0xcL) != 0) {

                // read contact.type == 3 ? groupAvatarUrl : avatarUrl
                avatarUrlContactTypeEquals3 = ((contactTypeEquals3) ? (groupAvatarUrl) : (avatarUrl));
        }
        // Reached only when the memo name is non-null, so the inner null guard always passes; the
        // result is true for any memo name except the empty string.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read !contact.memoName.equals("")
                contactMemoNameNotEmpty = !(contactMemoName != null ? contactMemoName.equals("") : false);
        }
        // Example: memo name "" gives not-null true and not-empty false, so 0x40 is set and the
        // nickname is read below. Memo name "Boss" sets 0x80, and the nickname is never fetched on
        // this path.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read contact.memoName != null ? !contact.memoName.equals("") : false
                contactMemoNameNotNullNotEmpty = ((contactMemoNameNotNull) ? (contactMemoNameNotEmpty) : (false));
            if((dirtyFlags & 0x4000L) != 0) {
                if(contactMemoNameNotNullNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // The nickname is fetched here only as the memo-name fallback; the group path already read
        // it under 0x8000.
        if ((dirtyFlags & 0x40L) != 0) {

                if (contact != null) {
                    // read contact.nickname
                    contactNickname = contact.getNickname();
                }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                // show the memo name when it is set, otherwise the nickname
                memoNameOrNickname = ((contactMemoNameNotNullNotEmpty) ? (contactMemoName) : (contactNickname));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read contact.type == 3 ? nickname with online count : memo name or nickname
                nicknameText = ((contactTypeEquals3) ? (contactNicknameOnline) : (memoNameOrNickname));
        }
        // Contact-driven writes. The checked state comes from contact.isSelected, while the box's
        // visibility comes from the view model's selection field in the group below, so the two
        // change independently.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectBox, contactSelected);
            com.fenlerel.messenger.util.ViewBindingAdapters.setAvatarUrl(this.avatar, avatarUrlContactTypeEquals3);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.levelIcon, levelDrawableContactLevelLevelIcon);
            this.levelIcon.setVisibility(contactLevelVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, nicknameText);
        }
        // Runs after a selection-field change, a new view model or an invalidation, without
        // touching the contact-driven views.
        if ((dirtyFlags & 0xbL) != 0) {

            this.selectBox.setVisibility(selectBoxVisibility);
        }
    }
}
