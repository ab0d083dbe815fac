/*
 * Abstract binding base for the referral screen layout. It keeps final references to the avatar
 * image, the refer layout and the text views, plus the bindable activity and view model fields.
 * The concrete subclass takes the views from its mapped bindings array, passes them to this
 * constructor and implements both setters, so callers can work through this type alone.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.MyICUEActivity;
import com.fenlerel.messenger.viewmodel.ReferViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class MyIcueBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final ConstraintLayout referLayout;
    @NonNull
    public final AppCompatTextView referralText;
    @NonNull
    public final AppCompatTextView reportText;
    @NonNull
    public final AppCompatTextView payPwdText;
    @NonNull
    public final AppCompatTextView familyCountText;
    @NonNull
    public final AppCompatTextView referCountText;
    @NonNull
    public final AppCompatTextView cpText;
    @NonNull
    public final AppCompatTextView referCountLabel;
    @NonNull
    public final AppCompatTextView reportLabel;
    @NonNull
    public final AppCompatTextView lastRefreshText;
    /**
     * The bindable fields are protected so the implementing subclass can assign them from its
     * setters; only the view model has a public getter here.
     */
    @Bindable
    protected MyICUEActivity activity;
    @Bindable
    protected ReferViewModel viewModel;

    protected MyIcueBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SketchImageView avatarImage
        , ConstraintLayout referLayout
        , AppCompatTextView referralText
        , AppCompatTextView reportText
        , AppCompatTextView payPwdText
        , AppCompatTextView familyCountText
        , AppCompatTextView referCountText
        , AppCompatTextView cpText
        , AppCompatTextView referCountLabel
        , AppCompatTextView reportLabel
        , AppCompatTextView lastRefreshText
    ) {
        // _localFieldCount tells the base class how many observer slots the subclass will register
        // through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.referLayout = referLayout;
        this.referralText = referralText;
        this.reportText = reportText;
        this.payPwdText = payPwdText;
        this.familyCountText = familyCountText;
        this.referCountText = referCountText;
        this.cpText = cpText;
        this.referCountLabel = referCountLabel;
        this.reportLabel = reportLabel;
        this.lastRefreshText = lastRefreshText;
    }

    /**
     * The subclass implements this and decides whether setting the activity marks anything dirty
     * or requests a rebind.
     */
    public abstract void setActivity(@Nullable MyICUEActivity activity);

    @Nullable
    public ReferViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ReferViewModel viewModel);
}
