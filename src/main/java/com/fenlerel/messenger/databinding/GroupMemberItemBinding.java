/*
 * Renders one group member row: the avatar, level icon, nickname and signature views are filled
 * from a GroupMemberDto. setGroupMember stores the member and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. Either bit makes executeBindings refresh all four views in one pass. No
 * observable slot is registered, so edits made inside the DTO appear only after setGroupMember is
 * called again or the binding is invalidated.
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

import com.fenlerel.messenger.db.model.GroupMemberDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;

import me.panpf.sketch.SketchImageView;

public class GroupMemberItemBinding extends GroupMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull private final ConstraintLayout rootLayout;
    @NonNull private final AppCompatTextView nicknameText;

    @NonNull private final AppCompatTextView signatureText;

    private long mDirtyFlags = -1L;

    public GroupMemberItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4: root, avatar, nickname, signature, level icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupMemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, matching onFieldChange, which ignores every callback.
        super(bindingComponent, root, 0
                , (SketchImageView) bindings[1]
                , (AppCompatImageView) bindings[4]
        );
        this.avatarImage.setTag(null);
        this.levelIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText = (AppCompatTextView) bindings[2];
        this.nicknameText.setTag(null);

        this.signatureText = (AppCompatTextView) bindings[3];
        this.signatureText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.groupMember == variableId) {
            setGroupMember((GroupMemberDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroupMember(@Nullable GroupMemberDto groupMember) {
        // The member is not passed to updateRegistration, so only this setter marks it dirty.
        this.groupMember = groupMember;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so this always returns false and never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String groupMember_getSignature = null;
        int groupMember_getLevel = 0;
        Drawable AppHelper_INSTANCE_getLevelDrawable_levelIcon_groupMember_getLevel = null;
        String groupMember_getAccountId = null;
        String groupMember_getNickname = null;
        String avatarUrl = null;
        GroupMemberDto groupMember = this.groupMember;

        // Mask 0x3 covers the setter bit and the invalidation bit. With a null member, level 0 and
        // a null account id are still passed to getLevelDrawable and decrypt. The stored account
        // id is decrypted first, and the avatar URL is built from the decrypted value.
        if ((dirtyFlags & 0x3L) != 0) {

                if (groupMember != null) {
                    // read groupMember.getSignature()
                    groupMember_getSignature = groupMember.getSignature();
                    // read groupMember.getLevel()
                    groupMember_getLevel = groupMember.getLevel();
                    // read groupMember.getAccountId()
                    groupMember_getAccountId = groupMember.getAccountId();
                    // read groupMember.getNickname()
                    groupMember_getNickname = groupMember.getNickname();
                }


                // read AppHelper.INSTANCE.getLevelDrawable(levelIcon, groupMember.getLevel())
                AppHelper_INSTANCE_getLevelDrawable_levelIcon_groupMember_getLevel = AppHelper.INSTANCE.getLevelDrawable(levelIcon, groupMember_getLevel);
                // read Security.Encryptor.decrypt(groupMember.getAccountId())
                String decryptedAccountId = Security.Encryptor.decrypt(groupMember_getAccountId);
                // read AppHelper.INSTANCE.getAvatarUrl(Security.Encryptor.decrypt(groupMember.getAccountId()))
                avatarUrl = AppHelper.INSTANCE.getAvatarUrl(decryptedAccountId);
        }

        // All four writes share mask 0x3, so any change refreshes the avatar, level drawable,
        // nickname and signature together.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl);
            ImageViewBindingAdapter.setImageDrawable(this.levelIcon, AppHelper_INSTANCE_getLevelDrawable_levelIcon_groupMember_getLevel);
            TextViewBindingAdapter.setText(this.nicknameText, groupMember_getNickname);
            TextViewBindingAdapter.setText(this.signatureText, groupMember_getSignature);
        }
    }
}
