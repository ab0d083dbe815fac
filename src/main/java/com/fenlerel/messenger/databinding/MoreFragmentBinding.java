/*
 * Binds the More screen to a MoreFragment and a ProfileViewModel. The profile's level, name and
 * avatar observable fields feed the avatar image, the name text and the preview photo button, and
 * nine buttons get listeners that forward clicks to fragment methods. Dirty bits record what
 * changed: 1 level field, 2 name field, 4 avatar field, 8 view model, 16 fragment, 32 full
 * invalidation. executeBindings copies and clears the bits, re-registers the observable fields it
 * reads and updates only the views whose masks match. The home page button instead uses one
 * callback that reads the fragment when clicked.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.listener.ClickListener;
import com.fenlerel.messenger.ui.fragment.MoreFragment;
import com.fenlerel.messenger.util.AppHelper;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

import me.panpf.sketch.SketchImageView;

public class MoreFragmentBinding extends MoreBinding implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textView3, 13);
        sViewsWithIds.put(R.id.constraintLayout, 14);
        sViewsWithIds.put(R.id.textView7, 15);
        sViewsWithIds.put(R.id.recyclerview_more, 16);
        sViewsWithIds.put(R.id.imageView8, 17);
        sViewsWithIds.put(R.id.guideline, 18);
        sViewsWithIds.put(R.id.imageView9, 19);
    }

    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 32.
     */
    private long dirtyFlags = -1L;
    /**
     * Each listener is created on first use in executeBindings and kept here, so later rebinds
     * reuse the instance and only swap the fragment it points to.
     */
    private MoreFragmentBinding.PrimaryClickListener primaryClickListener;
    private MoreFragmentBinding.SecondaryClickListener secondaryClickListener;
    private MoreFragmentBinding.TertiaryClickListener tertiaryClickListener;
    private MoreFragmentBinding.QuaternaryClickListener quaternaryClickListener;
    private MoreFragmentBinding.QuinaryClickListener quinaryClickListener;
    private MoreFragmentBinding.SenaryClickListener senaryClickListener;
    private MoreFragmentBinding.SeptenaryClickListener septenaryClickListener;
    private MoreFragmentBinding.OctonaryClickListener octonaryClickListener;
    private MoreFragmentBinding.NonaryClickListener nonaryClickListener;
    @Nullable
    private final android.view.View.OnClickListener moreClickListener;

    public MoreFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 20 is the total slot count: bound views at indexes 0 to 12 plus the id-only views at 13
        // to 19.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private MoreFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Four observer slots: 0 to 2 hold the view model's level, name and avatar fields, and 3
        // holds the view model itself.
        super(bindingComponent, view, 4
                , (ConstraintLayout) bindings[14]
                , (CoordinatorLayout) bindings[0]
                , (Guideline) bindings[18]
                , (AppCompatImageView) bindings[17]
                , (AppCompatImageView) bindings[19]
                , (SketchImageView) bindings[5]
                , (AppCompatImageView) bindings[3]
                , (RecyclerView) bindings[16]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[8]);
        this.contentLayout.setTag(null);
        this.previewPhotoButton.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.associateButton.setTag(null);
        this.buyCoinsOfflineButton.setTag(null);
        this.buyCoinsOnlineButton.setTag(null);
        this.homePageButton.setTag(null);
        this.myIcueButton.setTag(null);
        this.recommendButton.setTag(null);
        this.officialButton.setTag(null);
        this.websiteButton.setTag(null);
        this.welfareButton.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll so the first executeBindings finds it when it reaches the
        // bit-32 branch.
        this.moreClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.fragment == variableId) {
            setFragment((MoreFragment) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable MoreFragment fragment) {
        // The fragment is not registered as an observable, so only this setter's bit 16 rebinds
        // the listeners; changes inside the fragment are not watched.
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel viewModel) {
        // Slot 3 now observes the new view model; a whole-object change on it sets bit 8, which
        // makes the next pass refetch all three fields.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot, not the handler's name, decides the bit: slot 0 holds the level field
        // registered in executeBindings, slot 1 the name field and slot 2 the avatar field.
        switch (localFieldId) {
            case 0:
                return onChangeCountField((ObservableField) object, fieldId);
            case 1:
                return onChangeTitleField((ObservableField) object, fieldId);
            case 2:
                return onChangeSubtitleField((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModel((ProfileViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCountField(ObservableField<Integer> BaseObservableField, int fieldId) {
        // As in the other handlers, only fieldId 0 counts; returning false means this change
        // schedules no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleField(ObservableField<String> BaseObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleField(ObservableField<String> BaseObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ProfileViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a change arriving mid-pass sets its bit again
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        com.fenlerel.messenger.ui.fragment.MoreFragment fragment = this.fragment;
        com.fenlerel.messenger.viewmodel.ProfileViewModel viewModel = this.viewModel;
        String viewModelName3Get = null;
        Drawable borderColorBorderColor = null;
        NonaryClickListener eventListenerComIcueMessengerUiFragmentMoreFragment = null;
        OctonaryClickListener octonaryClickListener = null;
        SeptenaryClickListener septenaryClickListener = null;
        PrimaryClickListener primaryClickListener = null;
        SecondaryClickListener secondaryClickListener = null;
        TertiaryClickListener tertiaryClickListener = null;
        QuaternaryClickListener quaternaryClickListener = null;
        String viewModelAvatar3Get = null;
        QuinaryClickListener quinaryClickListener = null;
        SenaryClickListener senaryClickListener = null;

        // 48 is bits 16 and 32. With a null fragment this block is skipped and all nine local
        // listeners stay null, so the buttons below have their click listeners cleared.
        if ((dirtyFlags & 48) != 0 && fragment != null) {
            {
                primaryClickListener = this.primaryClickListener;
                if (primaryClickListener == null) {
                    primaryClickListener = new MoreFragmentBinding.PrimaryClickListener();
                    this.primaryClickListener = primaryClickListener;
                }
                // The fragment is non-null in this block, so bindFragment hands back the same
                // instance; it returns null only for a null fragment.
                primaryClickListener = primaryClickListener.bindFragment(fragment);
            }
            {
                secondaryClickListener = this.secondaryClickListener;
                if (secondaryClickListener == null) {
                    secondaryClickListener = new MoreFragmentBinding.SecondaryClickListener();
                    this.secondaryClickListener = secondaryClickListener;
                }
                secondaryClickListener = secondaryClickListener.bindFragment(fragment);
            }
            {
                tertiaryClickListener = this.tertiaryClickListener;
                if (tertiaryClickListener == null) {
                    tertiaryClickListener = new MoreFragmentBinding.TertiaryClickListener();
                    this.tertiaryClickListener = tertiaryClickListener;
                }
                tertiaryClickListener = tertiaryClickListener.bindFragment(fragment);
            }
            {
                quaternaryClickListener = this.quaternaryClickListener;
                if (quaternaryClickListener == null) {
                    quaternaryClickListener = new MoreFragmentBinding.QuaternaryClickListener();
                    this.quaternaryClickListener = quaternaryClickListener;
                }
                quaternaryClickListener = quaternaryClickListener.bindFragment(fragment);
            }
            {
                quinaryClickListener = this.quinaryClickListener;
                if (quinaryClickListener == null) {
                    quinaryClickListener = new MoreFragmentBinding.QuinaryClickListener();
                    this.quinaryClickListener = quinaryClickListener;
                }
                quinaryClickListener = quinaryClickListener.bindFragment(fragment);
            }
            {
                senaryClickListener = this.senaryClickListener;
                if (senaryClickListener == null) {
                    senaryClickListener = new MoreFragmentBinding.SenaryClickListener();
                    this.senaryClickListener = senaryClickListener;
                }
                senaryClickListener = senaryClickListener.bindFragment(fragment);
            }
            {
                septenaryClickListener = this.septenaryClickListener;
                if (septenaryClickListener == null) {
                    septenaryClickListener = new MoreFragmentBinding.SeptenaryClickListener();
                    this.septenaryClickListener = septenaryClickListener;
                }
                septenaryClickListener = septenaryClickListener.bindFragment(fragment);
            }
            {
                octonaryClickListener = this.octonaryClickListener;
                if (octonaryClickListener == null) {
                    octonaryClickListener = new MoreFragmentBinding.OctonaryClickListener();
                    this.octonaryClickListener = octonaryClickListener;
                }
                octonaryClickListener = octonaryClickListener.bindFragment(fragment);
            }
            {
                eventListenerComIcueMessengerUiFragmentMoreFragment = this.nonaryClickListener;
                if (eventListenerComIcueMessengerUiFragmentMoreFragment == null) {
                    eventListenerComIcueMessengerUiFragmentMoreFragment = new MoreFragmentBinding.NonaryClickListener();
                    this.nonaryClickListener = eventListenerComIcueMessengerUiFragmentMoreFragment;
                }
                eventListenerComIcueMessengerUiFragmentMoreFragment = eventListenerComIcueMessengerUiFragmentMoreFragment.bindFragment(fragment);
            }
        }
        // 47 covers every bit except 16, so a fragment change alone never refetches profile
        // fields.
        if ((dirtyFlags & 47) != 0) {

            // 41 is bits 1, 8 and 32. Example: a new level value sets bit 1. Since 1 & 41 is
            // nonzero but 1 & 42 and 1 & 44 are 0, only the avatar drawable is rebuilt.
            if ((dirtyFlags & 41) != 0) {
                ObservableField<Integer> viewModelLevel2;
                if (viewModel != null) {
                    viewModelLevel2 = viewModel.getLevel2();
                } else {
                    viewModelLevel2 = null;
                }
                // Registering on each pass moves the slot-0 observer to the current view model's
                // field, or drops it when there is no view model.
                updateRegistration(0, viewModelLevel2);

                // safeUnbox turns a missing field or a null value into 0, so getLevelDrawable
                // always receives a number.
                borderColorBorderColor = AppHelper.INSTANCE.getLevelDrawable(this.avatarImage,
                        ViewDataBinding.safeUnbox(viewModelLevel2 != null ? viewModelLevel2.get() : null));
            }
            if ((dirtyFlags & 42) != 0) {
                ObservableField<String> viewModelName3;
                if (viewModel != null) {
                    viewModelName3 = viewModel.getName3();
                } else {
                    viewModelName3 = null;
                }
                // Same pattern for slot 1: the name field of the current view model is observed,
                // or nothing when the view model is null.
                updateRegistration(1, viewModelName3);

                // A missing field leaves viewModelName3Get null, and that null is still passed to
                // the text adapter below.
                if (viewModelName3 != null) {
                    viewModelName3Get = viewModelName3.get();
                }
            }
            if ((dirtyFlags & 44) != 0) {
                ObservableField<String> viewModelAvatar3;
                if (viewModel != null) {
                    viewModelAvatar3 = viewModel.getAvatar3();
                } else {
                    viewModelAvatar3 = null;
                }
                updateRegistration(2, viewModelAvatar3);

                // A missing field leaves the avatar URL null, and that null still reaches
                // setAvatarUrl below.
                if (viewModelAvatar3 != null) {
                    viewModelAvatar3Get = viewModelAvatar3.get();
                }
            }
        }
        if ((dirtyFlags & 48) != 0) {
            // Buttons to listeners: preview photo uses Primary, associate Senary, buy coins
            // offline Quinary, buy coins online Nonary, my ICUE Quaternary, recommend Tertiary,
            // official Septenary, website Octonary and welfare Secondary.
            this.previewPhotoButton.setOnClickListener(primaryClickListener);
            this.associateButton.setOnClickListener(senaryClickListener);
            this.buyCoinsOfflineButton.setOnClickListener(quinaryClickListener);
            this.buyCoinsOnlineButton.setOnClickListener(eventListenerComIcueMessengerUiFragmentMoreFragment);
            this.myIcueButton.setOnClickListener(quaternaryClickListener);
            this.recommendButton.setOnClickListener(tertiaryClickListener);
            this.officialButton.setOnClickListener(septenaryClickListener);
            this.websiteButton.setOnClickListener(octonaryClickListener);
            this.welfareButton.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 44) != 0) {
            // Runs on bits 4, 8 or 32. The avatar URL goes to previewPhotoButton, while
            // avatarImage below gets the level drawable.
            ViewBindingAdapters.setAvatarUrl(this.previewPhotoButton, viewModelAvatar3Get);
        }
        if ((dirtyFlags & 41) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.avatarImage, borderColorBorderColor);
        }
        if ((dirtyFlags & 42) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelName3Get);
        }
        if ((dirtyFlags & 32) != 0) {
            // Only a full invalidation reattaches this listener. It needs no rebinding on a
            // fragment change because onItemClick reads the current fragment on each click.
            this.homePageButton.setOnClickListener(moreClickListener);
        }
    }

    @Override
    public final void onItemClick(int internalCallbackIdentifier, View internalCallbackInternalSource) {
        // Both arguments are ignored. With no fragment set, the click does nothing.
        boolean fragmentJavaLangObjectNull = false;
        com.fenlerel.messenger.ui.fragment.MoreFragment fragment = this.fragment;

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            // The home page button is always passed as the source view, whichever view was
            // clicked.
            fragment.openHomePage(this.homePageButton);
        }
    }

    /**
     * Each listener class holds one fragment reference and forwards onClick to one fragment
     * method. bindFragment returns null for a null fragment, so the caller attaches no listener
     * instead of one holding null.
     */
    public static class OctonaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public OctonaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The fragment is read at click time, so it is the one from the latest bindFragment
            // call. This one is attached to websiteButton.
            this.fragment.openWebsite(arg0);
        }
    }

    public static class NonaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public NonaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to buyCoinsOnlineButton.
            this.fragment.openBuyCoinsOnline(arg0);
        }
    }

    public static class SenaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public SenaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to associateButton.
            this.fragment.openAssociate(arg0);
        }
    }

    public static class TertiaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public TertiaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to recommendButton.
            this.fragment.openRecommendLink(arg0);
        }
    }

    public static class QuinaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public QuinaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to buyCoinsOfflineButton.
            this.fragment.openBuyCoinsOffline(arg0);
        }
    }

    public static class SeptenaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public SeptenaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to officialButton.
            this.fragment.openOfficial(arg0);
        }
    }

    public static class SecondaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public SecondaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to welfareButton.
            this.fragment.openWelfare(arg0);
        }
    }

    public static class PrimaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public PrimaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to previewPhotoButton, which also shows the avatar URL.
            this.fragment.openPreviewPhoto(arg0);
        }
    }

    public static class QuaternaryClickListener implements android.view.View.OnClickListener {
        private MoreFragment fragment;

        public QuaternaryClickListener bindFragment(MoreFragment value) {
            this.fragment = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Attached to myIcueButton.
            this.fragment.openMyICUE(arg0);
        }
    }
}
