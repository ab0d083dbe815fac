package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.fragment.MoreFragment;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

import me.panpf.sketch.SketchImageView;

/**
 * Base for the "more" screen: the profile header, the menu list and the shortcut buttons, with the
 * MoreFragment and ProfileViewModel variables whose setters the subclass supplies.
 */
public abstract class MoreBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final CoordinatorLayout contentLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatImageView imageView8;
    @NonNull
    public final AppCompatImageView imageView9;
    @NonNull
    public final SketchImageView previewPhotoButton;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView accountTextView;
    @NonNull
    public final AppCompatTextView textView7;
    @NonNull
    public final AppCompatTextView welfareButton;
    @NonNull
    public final AppCompatTextView websiteButton;
    @NonNull
    public final AppCompatTextView recommendButton;
    @NonNull
    public final AppCompatTextView myIcueButton;
    @NonNull
    public final AppCompatTextView homePageButton;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView associateButton;
    @NonNull
    public final AppCompatTextView officialButton;
    @NonNull
    public final AppCompatTextView buyCoinsOnlineButton;
    @NonNull
    public final AppCompatTextView buyCoinsOfflineButton;

    @Bindable
    protected MoreFragment fragment;
    @Bindable
    protected ProfileViewModel viewModel;

    protected MoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout constraintLayout, CoordinatorLayout contentLayout, Guideline guideline
            , AppCompatImageView imageView8, AppCompatImageView imageView9, SketchImageView previewPhotoButton
            , AppCompatImageView avatarImage, RecyclerView recyclerView, AppCompatTextView accountTextView
            , AppCompatTextView textView7, AppCompatTextView welfareButton, AppCompatTextView websiteButton
            , AppCompatTextView recommendButton, AppCompatTextView myIcueButton, AppCompatTextView homePageButton
            , AppCompatTextView nameText, AppCompatTextView associateButton, AppCompatTextView officialButton
            , AppCompatTextView buyCoinsOnlineButton, AppCompatTextView buyCoinsOfflineButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.previewPhotoButton = previewPhotoButton;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.accountTextView = accountTextView;
        this.textView7 = textView7;
        this.welfareButton = welfareButton;
        this.websiteButton = websiteButton;
        this.recommendButton = recommendButton;
        this.myIcueButton = myIcueButton;
        this.homePageButton = homePageButton;
        this.nameText = nameText;
        this.associateButton = associateButton;
        this.officialButton = officialButton;
        this.buyCoinsOnlineButton = buyCoinsOnlineButton;
        this.buyCoinsOfflineButton = buyCoinsOfflineButton;
    }

    @Nullable
    public MoreFragment getFragment() {
        return fragment;
    }

    public abstract void setFragment(@Nullable MoreFragment fragment);

    @Nullable
    public ProfileViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);
}
