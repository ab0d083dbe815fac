/*
 * Declares the base type for a layout binding that holds a fixed set of view references, plus a
 * ContactDetailActivity and a ContactViewModel as bindable fields. The view references cover
 * buttons, constraint layouts, guidelines, image views, text views and a linear layout. The
 * constructor takes every view in field-declaration order, passes localFieldCount to
 * ViewDataBinding and assigns each field once. The implementing class provides both setters.
 * Callers read views from the public final fields, or reach the linear layout through
 * getImageLayout.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.messenger.ui.activity.ContactDetailActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ContactDetailBinding extends ViewDataBinding {

    /**
     * Written only through setActivity; this type has no getter for it.
     */
    @Bindable
    protected ContactDetailActivity activity;
    /**
     * Read back through getViewModel; null until a value is stored.
     */
    @Bindable
    protected ContactViewModel viewModel;

    /**
     * Every view field is final and assigned only in the constructor, so a reference cannot be
     * replaced after construction.
     */
    @NonNull
    public final AppCompatButton callButton;
    @NonNull
    public final AppCompatButton sendButton;
    /**
     * The four ConstraintLayout fields are a same-typed run. Swapping two of the constructor
     * arguments would compile and silently exchange the views.
     */
    @NonNull
    public final ConstraintLayout avatarLayout;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    /**
     * The four Guideline fields are likewise told apart only by argument position.
     */
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final Guideline guidelineBottom;
    /**
     * avatarImage and photoImage share the SketchImageView type, so their order in the constructor
     * call is the only thing that separates them.
     */
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final View divider;
    /**
     * The nine AppCompatTextView fields, from nameText through statusText, also differ only by
     * position in the constructor.
     */
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView phoneText;
    @NonNull
    public final AppCompatTextView emailText;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView noteText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final SketchImageView photoImage;
    /**
     * titleView is a plain TextView, separate from the AppCompatTextView titleText above.
     */
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout itemsLayout;

    /**
     * Arguments must follow the field order exactly, since each is assigned to the field in the
     * same position.
     */
    protected ContactDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton callButton
        , AppCompatButton sendButton
        , ConstraintLayout avatarLayout
        , ConstraintLayout infoLayout
        , ConstraintLayout contentLayout
        , ConstraintLayout headerLayout
        , Guideline guidelineStart
        , Guideline guidelineEnd
        , Guideline guidelineTop
        , Guideline guidelineBottom
        , SketchImageView avatarImage
        , View divider
        , AppCompatTextView nameText
        , AppCompatTextView phoneText
        , AppCompatTextView emailText
        , AppCompatTextView addressText
        , AppCompatTextView noteText
        , AppCompatTextView labelText
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
        , AppCompatTextView statusText
        , SketchImageView photoImage
        , TextView titleView
        , LinearLayout itemsLayout
    ) {
        // The superclass call must come first, so ViewDataBinding is set up before any view is
        // stored.
        super(bindingComponent, root, localFieldCount);
        this.callButton = callButton;
        this.sendButton = sendButton;
        this.avatarLayout = avatarLayout;
        this.infoLayout = infoLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.addressText = addressText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.photoImage = photoImage;
        this.titleView = titleView;
        this.itemsLayout = itemsLayout;
    }
    public abstract void setActivity(@Nullable ContactDetailActivity activity);
    /**
     * Declared abstract, so what else happens when the view model is stored is up to the
     * implementing class.
     */
    public abstract void setViewModel(@Nullable ContactViewModel viewModel);
    @Nullable
    public ContactViewModel getViewModel() {
        // Returns null until setViewModel has stored a value.
        return viewModel;
    }

    // itemsLayout under the name ContactDetailActivity uses
    public LinearLayout getImageLayout() {
        // Returns the same object as the itemsLayout field, so a change made through either
        // reaches the same view.
        return itemsLayout;
    }
}
