/*
 * Fills the personal-info screen from an AccountViewModel2, using two observable strings (gender
 * and avatar URL) plus the user's contact and settings records. setViewModel and the field
 * callbacks set bits in mDirtyFlags and request a rebind; executeBindings takes those bits and
 * updates only the views whose masks match. The two records are plain values, read only when the
 * view model bit 0x4 or the full-pass bit 0x10 is set. Changes inside them therefore show only
 * after setViewModel, a view model notification or invalidateAll.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.ContactDto;
import com.fenlerel.messenger.db.model.SettingDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.PerInfoActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public class ActivityPerInfoBindingImpl extends ActivityPerInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no expressions get slots 12 to 25. Bound views come from layout tags in slots
        // 1 to 11, with the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_per_info_next, 12);
        sViewsWithIds.put(R.id.tv_per_info_public_icue_title, 13);
        sViewsWithIds.put(R.id.tv_per_info_tips, 14);
        sViewsWithIds.put(R.id.tv_allow_view_title, 15);
        sViewsWithIds.put(R.id.tv_allow_view_tips, 16);
        sViewsWithIds.put(R.id.tv_per_info_public_avatar_title, 17);
        sViewsWithIds.put(R.id.tv_per_info_avatar_tips, 18);
        sViewsWithIds.put(R.id.layout_per_info_nickname, 19);
        sViewsWithIds.put(R.id.layout_per_info_sign, 20);
        sViewsWithIds.put(R.id.layout_per_info_birthday, 21);
        sViewsWithIds.put(R.id.rg_per_info_gender, 22);
        sViewsWithIds.put(R.id.tv_per_info_change_pwd, 23);
        sViewsWithIds.put(R.id.layout_per_info_email, 24);
        sViewsWithIds.put(R.id.tv_per_info_qrcode, 25);
    }
    /**
     * The root and its inner container, kept only so their tags can be cleared.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayoutCompat mboundView1;

    /* flag mapping
        flag 0 (0x1L): viewModel.gender
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 26 views, found by tag and through sViewsWithIds.
     */
    public ActivityPerInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityPerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches registration slots 0 (gender), 1 (avatar URL) and 2 (view
        // model). The casts must follow the base constructor's parameter order; for example, slot
        // 3 becomes avatarImage and slot 12 nextIcon.
        super(bindingComponent, root, 3
            , (me.panpf.sketch.SketchImageView) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.support.v7.widget.SwitchCompat) bindings[5]
            , (android.support.v7.widget.SwitchCompat) bindings[6]
            , (android.support.v7.widget.SwitchCompat) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.support.v7.widget.AppCompatTextView) bindings[15]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[18]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[23]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[17]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[25]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            );
        // Clears the mapping tags on every bound view.
        this.avatarImage.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.allowViewSwitch.setTag(null);
        this.shareAvatarSwitch.setTag(null);
        this.searchAbleSwitch.setTag(null);
        this.icueIdText.setTag(null);
        this.birthdayText.setTag(null);
        this.emailText.setTag(null);
        this.nicknameHintText.setTag(null);
        this.nicknameText.setTag(null);
        this.signatureText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask executeBindings tests (0x17, 0x15, 0x14, 0x16), so a full
                // pass touches all bound views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero bits, including the starting -1, mean a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((PerInfoActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable PerInfoActivity Activity) {
        // Stores the activity without marking anything dirty.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel2 ViewModel) {
        // Slot 2 now watches the new view model, and null unregisters it. Bit 0x4 reruns the
        // gender, avatar and record blocks, since all three masks include it.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot used in updateRegistration; unmatched slots return false and do
        // not rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldOne((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFieldTwo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((AccountViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldOne(android.databinding.ObservableField<java.lang.String> FieldOne, int fieldId) {
        // Marks gender dirty only for change id 0, the whole-value change that ObservableField.set
        // sends.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFieldTwo(android.databinding.ObservableField<java.lang.String> FieldTwo, int fieldId) {
        // Same for the avatar URL field, using bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(AccountViewModel2 ViewModel, int fieldId) {
        // A whole-object notification from the view model marks every record-driven view for
        // refresh.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes arriving during the pass schedule a
        // new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewModel2 viewModel = mViewModel;
        int mySetting4AllowView = 0;
        java.lang.String mySetting4AllowViewIcueId = null;
        boolean mySetting4AllowViewMySetting4AllowViewInt0 = false;
        boolean mySetting4ShareAvatarMySetting4ShareAvatarInt1 = false;
        java.lang.String mine3Signature = null;
        java.lang.String avatarUrl3Get = null;
        java.lang.String gender2Get = null;
        boolean mySetting4SearchAbleMySetting4SearchAbleInt1 = false;
        java.lang.String mine3Nickname = null;
        java.lang.String mine3Birthday = null;
        java.lang.String mine3Email = null;

        // 0x17 matches any of gender, avatar, view model or full pass; each inner block then
        // narrows to its own bits.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<java.lang.String> gender2 = null;
                if (viewModel != null) {
                    gender2 = viewModel.getGender();
                }
                // Re-registers slot 0 on each pass, so a swapped or null gender field no longer
                // notifies.
                updateRegistration(0, gender2);
                if (gender2 != null) {
                    gender2Get = gender2.get();
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                // Both records are read fresh from the view model. If either is null, its values
                // keep their defaults: 0 for settings and null for strings.
                SettingDto mySetting4 = null;
                ContactDto mine3 = null;
                if (viewModel != null) {
                    mySetting4 = viewModel.getMySetting();
                    mine3 = viewModel.getMine();
                }
                int mySetting4ShareAvatar = 0;
                int mySetting4SearchAble = 0;
                if (mySetting4 != null) {
                    mySetting4AllowView = mySetting4.isAllowView();
                    mySetting4ShareAvatar = mySetting4.getShareAvatar();
                    mySetting4SearchAble = mySetting4.getSearchAble();
                }
                java.lang.String mine3Account = null;
                if (mine3 != null) {
                    mine3Nickname = mine3.getNickname();
                    mine3Birthday = mine3.getBirthday();
                    mine3Email = mine3.getEmail();
                    mine3Account = mine3.getAccount();
                    mine3Signature = mine3.getSignature();
                }
                // Settings are ints where only 1 means on. For example, a shareAvatar of 2, or a
                // null settings record, leaves the switch unchecked.
                mySetting4AllowViewMySetting4AllowViewInt0 = mySetting4AllowView == 1;
                mySetting4ShareAvatarMySetting4ShareAvatarInt1 = mySetting4ShareAvatar == 1;
                mySetting4SearchAbleMySetting4SearchAbleInt1 = mySetting4SearchAble == 1;

                // The shown id is the account string run through Security.Companion.decrypt, on
                // every pass that reads the records.
                java.lang.String icueId = Security.Companion.decrypt(mine3Account);
            // Records in the local copy which way each setting went: 0x40 or 0x20 for allow-view,
            // 0x400 or 0x200 for share-avatar, and 0x100 or 0x80 for search. mDirtyFlags itself is
            // not touched.
            if((dirtyFlags & 0x14L) != 0) {
                if(mySetting4AllowViewMySetting4AllowViewInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(mySetting4ShareAvatarMySetting4ShareAvatarInt1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(mySetting4SearchAbleMySetting4SearchAbleInt1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // Builds the id line from the icue_id string, the separator " : " and the
                // decrypted id. For example, a decrypted value abc gives the resource text
                // followed by " : abc".
                mySetting4AllowViewIcueId = icueIdText.getResources().getString(R.string.icue_id) + " : " + icueId;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<java.lang.String> avatarUrl3 = null;
                if (viewModel != null) {
                    avatarUrl3 = viewModel.getAvatarUrl();
                }
                // Re-registers slot 1, so only the current avatar field triggers rebinds.
                updateRegistration(1, avatarUrl3);
                if (avatarUrl3 != null) {
                    avatarUrl3Get = avatarUrl3.get();
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The avatar updates only for the avatar, view model or full-pass bits; a null URL is
            // passed straight to the project adapter.
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, avatarUrl3Get);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // All record-derived views refresh together under 0x14; a field bit alone does not
            // refresh them.
            CompoundButtonBindingAdapter.setChecked(this.allowViewSwitch, mySetting4AllowViewMySetting4AllowViewInt0);
            CompoundButtonBindingAdapter.setChecked(this.shareAvatarSwitch, mySetting4ShareAvatarMySetting4ShareAvatarInt1);
            CompoundButtonBindingAdapter.setChecked(this.searchAbleSwitch, mySetting4SearchAbleMySetting4SearchAbleInt1);
            TextViewBindingAdapter.setText(this.icueIdText, mySetting4AllowViewIcueId);
            TextViewBindingAdapter.setText(this.birthdayText, mine3Birthday);
            // Email goes through the view model's static bindShowEmail adapter rather than plain
            // setText.
            com.fenlerel.messenger.viewmodel.AccountViewModel2.bindShowEmail(this.emailText, mine3Email);
            TextViewBindingAdapter.setText(this.nicknameText, mine3Nickname);
            TextViewBindingAdapter.setText(this.signatureText, mine3Signature);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The gender field's text goes into nicknameHintText whenever gender, the view model
            // or a full pass is dirty.
            TextViewBindingAdapter.setText(this.nicknameHintText, gender2Get);
        }
    }
}
