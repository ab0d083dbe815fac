/*
 * Binds the referral screen. The view model's refer-account, refer-count and family-count fields
 * feed three text views. Its setting, the decrypted referrals id and the last refresh time drive
 * the avatar, the visibility of several rows and a timestamp line. Observer slots 0 to 3 hold the
 * three fields and the view model; each change ORs its bit into mDirtyFlags, and executeBindings
 * then refreshes only the matching views. mySetting and lastRefreshTime are read through plain
 * getters, not observables, so they are read again only when the view model is replaced or a full
 * rebind runs.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.SettingDto;
import com.fenlerel.messenger.module.Security;
import com.fenlerel.messenger.ui.activity.MyICUEActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ReferViewModel;

import me.panpf.sketch.SketchImageView;

public class MyIcueBindingImpl extends MyIcueBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids get fixed slots 8 to 11 in the array mapBindings fills; slots 0 to 7 come from
        // the tagged bound views.
        sViewsWithIds.put(R.id.layout_my_icue_refer, 8);
        sViewsWithIds.put(R.id.tv_my_icue_cp, 9);
        sViewsWithIds.put(R.id.tv_my_icue_report, 10);
        sViewsWithIds.put(R.id.tv_my_icue_pay_pwd, 11);
    }

    @NonNull
    private final LinearLayoutCompat layoutRefer;
    /**
     * Bit 0x1 is the refer-account field, 0x2 the refer-count field, 0x4 the family-count field,
     * 0x8 the view model and 0x20 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public MyIcueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 12 slots, which covers index 11, the highest one the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MyIcueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observer slots match localFieldId cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (SketchImageView) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[1]
        );
        avatarImage.setTag(null);
        layoutRefer = (LinearLayoutCompat) bindings[0];
        layoutRefer.setTag(null);
        referralText.setTag(null);
        reportText.setTag(null);
        familyCountText.setTag(null);
        cpText.setTag(null);
        referCountLabel.setTag(null);
        lastRefreshText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 lies inside every mask executeBindings tests (0x29, 0x28, 0x2a and 0x2c),
            // so a full rebind refreshes every bound view.
            mDirtyFlags = 0x20L;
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
        // An unknown variable id leaves everything untouched and returns false.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((MyICUEActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ReferViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable MyICUEActivity activity) {
        // The activity is only stored; executeBindings never reads it, so no rebind is requested.
        this.activity = activity;
    }

    @Override
    public void setViewModel(@Nullable ReferViewModel variable) {
        // Slot 3 now observes the new view model, and bit 0x8 triggers every executeBindings block
        // keyed to the view model.
        updateRegistration(3, variable);
        this.viewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 carries the view model's refer-account field, which executeBindings
                // registers there.
                return onChangeReferralId((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeReferCount((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFamilyCount((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModel((ReferViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeReferralId(ObservableField<String> referralId, int fieldId) {
        // A fieldId of 0 signals a change to the whole observable, as ObservableField.set reports;
        // other ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReferCount(ObservableField<String> referCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFamilyCount(ObservableField<String> familyCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ReferViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step lets a change that arrives during
            // binding schedule a further pass rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelReferralsIdString = null;
        ReferViewModel viewModel = this.viewModel;
        Integer referralsIdNumber = null;
        boolean referralsIdPositive = false;
        ObservableField<String> viewModelReferAccount = null;
        ObservableField<String> viewModelReferCount = null;
        ObservableField<String> viewModelFamilyCount = null;
        SettingDto mySetting = null;
        String lastRefreshString = null;
        String referralsId = null;
        String referralsIdDecrypt = null;
        String iconUrl = null;
        String viewModelLastRefreshTime = null;
        String viewModelReferCountString = null;
        String referCountString = null;
        String viewModelFamilyCountString = null;
        String familyCountString = null;
        int avatarVisibility = 0;


        // 0x2f is the union of the four inner masks, so no work is done unless at least one slot
        // or the full-rebind bit is dirty.
        if ((dirtyFlags & 0x2fL) != 0) {


            // For example, a refer-account change sets 0x1: since 0x1 & 0x29 != 0 this block runs,
            // while 0x28, 0x2a and 0x2c all miss, so only cpText is rewritten at the end.
            if ((dirtyFlags & 0x29L) != 0) {
                // read viewModel.referAccount
                viewModelReferAccount = viewModel != null ? viewModel.getReferAccount() : null;
                updateRegistration(0, viewModelReferAccount);


                if (viewModelReferAccount != null) {
                    // read viewModel.referAccount.get()
                    viewModelReferralsIdString = viewModelReferAccount.get();
                } else {
                    viewModelReferralsIdString = null;
                }
            }
            // This block runs only for 0x8 or 0x20, because nothing read here is observed; a
            // change inside mySetting alone does not reach it.
            if ((dirtyFlags & 0x28L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mySetting
                    mySetting = viewModel.getMySetting();
                    // read viewModel.lastRefreshTime
                    viewModelLastRefreshTime = viewModel.getLastRefreshTime();
                }

                // read viewModel.mySetting.referralsId
                referralsId = mySetting != null ? mySetting.getReferralsId() : null;
                // read @{@string/last_refresh_time} + " : " + viewModel.lastRefreshTime
                lastRefreshString = lastRefreshText.getResources().getString(com.fenlerel.messenger.R.string.last_refresh_time)
                    + " : "
                    + viewModelLastRefreshTime;
                // read viewModel.mySetting.referralsId.decrypt()
                referralsIdDecrypt = Security.Companion.decrypt(referralsId);
                // Integer.valueOf throws NumberFormatException unless the decrypted text is a
                // decimal integer, so this block needs mySetting to yield a numeric id.
                referralsIdNumber = Integer.valueOf(referralsIdDecrypt);
                // The avatar URL is built from the decrypted id, while bindShowRefer below
                // receives the still-encrypted referralsId.
                iconUrl = AppHelper.INSTANCE.getAvatarUrl(referralsIdDecrypt);
                // For example, a decrypted "15" gives 15 > 0, so the avatar is VISIBLE; "0" or
                // "-3" give GONE.
                referralsIdPositive = ViewDataBinding.safeUnbox(referralsIdNumber) > 0;

                if (referralsIdPositive) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }

                // the avatar is only shown for a positive referrals id
                avatarVisibility = referralsIdPositive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                // read viewModel.referCount
                viewModelReferCount = viewModel != null ? viewModel.getReferCount() : null;
                updateRegistration(1, viewModelReferCount);


                if (viewModelReferCount != null) {
                    // read viewModel.referCount.get()
                    viewModelReferCountString = viewModelReferCount.get();
                } else {
                    viewModelReferCountString = null;
                }
                // Java string concatenation writes a null count as the literal text null, giving
                // the label followed by " : null".
                referCountString = referCountLabel.getResources().getString(R.string.refer_count)
                    + " : "
                    + viewModelReferCountString;
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                // read viewModel.familyCount
                viewModelFamilyCount = viewModel != null ? viewModel.getFamilyCount() : null;
                // Registering again on every pass moves slot 2's observer to the current view
                // model's family-count field, or clears it when the model or field is null.
                updateRegistration(2, viewModelFamilyCount);


                if (viewModelFamilyCount != null) {
                    // read viewModel.familyCount.get()
                    viewModelFamilyCountString = viewModelFamilyCount.get();
                } else {
                    viewModelFamilyCountString = null;
                }
                familyCountString = familyCountText.getResources().getString(R.string.family_count)
                    + " : "
                    + viewModelFamilyCountString;
            }
        }
        // batch finished

        if ((dirtyFlags & 0x28L) != 0) {

            // Visibility and URL are applied in the same pass, so even a hidden avatar receives
            // the URL for the current id.
            this.avatarImage.setVisibility(avatarVisibility);
            ViewBindingAdapters.setAvatarUrl(this.avatarImage, iconUrl);
            // One static adapter controls referralText, reportText and cpText, all driven by the
            // same encrypted referralsId.
            ReferViewModel.bindShowRefer((View) this.referralText, referralsId);
            ReferViewModel.bindShowRefer((View) this.reportText, referralsId);
            ReferViewModel.bindShowRefer((View) this.cpText, referralsId);
            TextViewBindingAdapter.setText(this.lastRefreshText, lastRefreshString);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // This text is rewritten only when the family-count field, the view model or a full
            // rebind is dirty.
            TextViewBindingAdapter.setText(this.familyCountText, familyCountString);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // cpText also passes through bindShowRefer above. On a full rebind this setText runs
            // after that call.
            TextViewBindingAdapter.setText(this.cpText, viewModelReferralsIdString);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The combined "label : count" string goes to referCountLabel.
            TextViewBindingAdapter.setText(this.referCountLabel, referCountString);
        }
    }

}
