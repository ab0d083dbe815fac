/*
 * Binds the CP screen's views to a ReferViewModel whose four observable fields each drive one part
 * of the layout. postCP fills descriptionText, monthlyCP fills actionText, nextLevel picks the
 * icon drawable and the visibility of mboundView3, and countDown fills subtitleText and shows or
 * hides it. Each field, and the view model itself, owns one listener slot and one dirty bit (0x1
 * to 0x10); invalidateAll uses 0x40. executeBindings re-reads and re-registers a field only when
 * its own bit, the view-model bit or the invalidate bit is set. It then writes each group of views
 * under the same mask.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.CPActivity;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.viewmodel.ReferViewModel;

public class CPActivityBinding extends CpBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final ConstraintLayout mboundView3;

    private long mDirtyFlags = -1L;

    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Only textView43 is found by id, in slot 6. Slots 0 to 5 come from tagged views in the
        // layout.
        sViewsWithIds.put(R.id.textView43, 6);
    }

    public CPActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }
    private CPActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 to 3 hold the view model's fields and 4 holds the view model
        // itself, matching the onFieldChange switch.
        super(bindingComponent, root, 5
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 passes every group mask in executeBindings (0x51, 0x52, 0x54, 0x58), so one
                // pass refreshes every bound view.
                mDirtyFlags = 0x40L;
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
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((CPActivity) variable);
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
    public void setActivity(@Nullable CPActivity activity) {
        // Stored without a dirty bit or a rebind.
        this.activity = activity;
    }
    @Override
    public void setViewModel(@Nullable ReferViewModel viewModel) {
        // Slot 4 listens on the view model itself. Its field objects are registered in slots 0 to
        // 3, and only during executeBindings.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers must match the updateRegistration calls in executeBindings: 0 postCP, 1
            // monthlyCP, 2 nextLevel, 3 countDown, 4 view model.
            case 0 :
                return onChangeCpName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCurrentCp((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCpStatus((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeCountdownText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModel((ReferViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCpName(ObservableField<String> cpName, int fieldId) {
        // Only fieldId 0 dirties the postCP group. Each handler below follows the same pattern
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentCp(ObservableField<String> currentCp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCpStatus(ObservableField<Integer> cpStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountdownText(ObservableField<String> countdownText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ReferViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every group in this pass uses the same view model.
        ReferViewModel viewModel = this.viewModel;
        String cpNameGet;
        String textViewAndroidStringPostCpReadonlyStringValue;
        String textViewAndroidStringCurrentCpReadonlyStringValue;
        Drawable getLevelDrawable;
        int viewModelCpStatusEmptyViewVISIBLEViewGONE;
        String countdownTextResourcesGetStringStringConsumerCountdownDays;
        int countdownTextVisibleViewVISIBLEViewGONE;

        // 0x5f is the five change bits plus 0x40. With none of them set, every value falls to the
        // defaults in the final else and no view is touched.
        if ((dirtyFlags & 0x5fL) != 0) {
            // 0x51 is postCP's bit 0x1, the view-model bit 0x10 and the invalidate bit 0x40. So
            // replacing the view model refreshes this group, while a monthlyCP change alone does
            // not.
            if ((dirtyFlags & 0x51L) != 0) {
                ObservableField<String> cpName;
                if (viewModel != null) {
                    cpName = viewModel.getPostCP();
                } else {
                    cpName = null;
                }
                // Registering on every pass moves the listener onto whichever field object the
                // current view model returns, or drops it when that object is null.
                updateRegistration(0, cpName);
                if (cpName != null) {
                    cpNameGet = cpName.get();
                } else {
                    cpNameGet = null;
                }
                // The label is the post_cp string, a colon and the value. A missing value is
                // concatenated as the text null.
                textViewAndroidStringPostCpReadonlyStringValue = descriptionText.getResources().getString(R.string.post_cp) + " : " + cpNameGet;
            } else {
                textViewAndroidStringPostCpReadonlyStringValue = null;
                cpNameGet = null;
            }
            // 0x52 adds monthlyCP's bit 0x2 to the same view-model and invalidate bits. For
            // example, a monthlyCP change alone gives dirtyFlags 0x2, which passes only this test.
            if ((dirtyFlags & 0x52L) != 0) {
                ObservableField<String> currentCp;
                if (viewModel != null) {
                    currentCp = viewModel.getMonthlyCP();
                } else {
                    currentCp = null;
                }
                updateRegistration(1, currentCp);
                String currentCpGet = currentCp != null ? currentCp.get() : null;
                textViewAndroidStringCurrentCpReadonlyStringValue = actionText.getResources().getString(R.string.current_cp) + " : " + currentCpGet;
            } else {
                textViewAndroidStringCurrentCpReadonlyStringValue = null;
            }
            // 0x54 is nextLevel's bit 0x4 plus 0x10 and 0x40.
            long cpStatusFlags = dirtyFlags & 0x54L;
            if (cpStatusFlags != 0) {
                ObservableField<Integer> cpStatus;
                if (viewModel != null) {
                    cpStatus = viewModel.getNextLevel();
                } else {
                    cpStatus = null;
                }
                updateRegistration(2, cpStatus);
                // safeUnbox turns a missing Integer into 0, so a missing field or a missing value
                // counts as level 0.
                int nextLevel = ViewDataBinding.safeUnbox(cpStatus != null ? cpStatus.get() : null);
                getLevelDrawable = AppHelper.INSTANCE.getLevelDrawable(iconView, nextLevel);
                // nextLevel 3 gives VISIBLE for mboundView3. A level of 0, a negative level or a
                // missing value gives GONE.
                boolean hasNextLevel = nextLevel > 0;
                if (cpStatusFlags != 0) {
                    if (hasNextLevel) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                viewModelCpStatusEmptyViewVISIBLEViewGONE = hasNextLevel ? View.VISIBLE : View.GONE;
            } else {
                // Placeholder values: the 0x54 block below writes the views only when the branch
                // above ran.
                viewModelCpStatusEmptyViewVISIBLEViewGONE = 0;
                getLevelDrawable = null;
            }
            // 0x58 is countDown's bit 0x8 plus the view-model and invalidate bits.
            long countdownFlags = dirtyFlags & 0x58L;
            if (countdownFlags != 0) {
                ObservableField<String> countdownText;
                if (viewModel != null) {
                    countdownText = viewModel.getCountDown();
                } else {
                    countdownText = null;
                }
                updateRegistration(3, countdownText);
                String countdownTextGet;
                if (countdownText != null) {
                    countdownTextGet = countdownText.get();
                } else {
                    countdownTextGet = null;
                }
                countdownTextResourcesGetStringStringConsumerCountdownDays = subtitleText.getResources().getString(R.string.consumer_countdown_days) + " : " + countdownTextGet;
                // With countDown equal to the empty string, subtitleText becomes GONE. A value of
                // "5" keeps it VISIBLE with the label ending in ": 5", and null also keeps it
                // VISIBLE.
                boolean countDownTextEmpty = "".equals(countdownTextGet);
                if (countdownFlags != 0) {
                    if (countDownTextEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                countdownTextVisibleViewVISIBLEViewGONE = countDownTextEmpty ? View.GONE : View.VISIBLE;
            } else {
                countdownTextVisibleViewVISIBLEViewGONE = 0;
                countdownTextResourcesGetStringStringConsumerCountdownDays = null;
            }
        } else {
            // These defaults are never written to a view, because every write test below is a
            // subset of 0x5f.
            countdownTextVisibleViewVISIBLEViewGONE = 0;
            textViewAndroidStringPostCpReadonlyStringValue = null;
            textViewAndroidStringCurrentCpReadonlyStringValue = null;
            countdownTextResourcesGetStringStringConsumerCountdownDays = null;
            viewModelCpStatusEmptyViewVISIBLEViewGONE = 0;
            cpNameGet = null;
            getLevelDrawable = null;
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The icon and the container visibility come from the same nextLevel read, so they are
            // updated together.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, getLevelDrawable);
            this.mboundView3.setVisibility(viewModelCpStatusEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, countdownTextResourcesGetStringStringConsumerCountdownDays);
            this.subtitleText.setVisibility(countdownTextVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, textViewAndroidStringPostCpReadonlyStringValue);
            // Runs after setText and receives the raw postCP value rather than the labelled
            // string.
            ReferViewModel.bindSetCP(this.descriptionText, cpNameGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, textViewAndroidStringCurrentCpReadonlyStringValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.postCP2
        flag 1 (0x2L): viewModel.monthlyCP2
        flag 2 (0x4L): viewModel.nextLevel2
        flag 3 (0x8L): viewModel.countDown2
        flag 4 (0x10L): viewModel
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L), flag 8 (0x100L): nextLevel2 > 0 false / true
        flag 9 (0x200L), flag 10 (0x400L): countDown2 == '' false / true
    flag mapping end*/
}
