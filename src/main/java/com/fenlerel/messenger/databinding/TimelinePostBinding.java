/*
 * Holds references to the views of a timeline post screen, plus a bindable TimelineViewModel set
 * by a subclass. The views are buttons, check boxes, an emoticon edit text, several image views, a
 * sticker view, a picture chooser and its layouts. All view fields are final and assigned once in
 * the protected constructor; only the view model can change afterwards, through the abstract
 * setter. getViewModel returns whatever the subclass last stored, or null before that.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.ChatStickerView;
import com.fenlerel.messenger.widget.EmoticonsEditText;
import com.fenlerel.messenger.widget.TimelineChoicePictureView;

import me.panpf.sketch.SketchImageView;

public abstract class TimelinePostBinding extends ViewDataBinding {

    @NonNull
    public final Button publishButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final AppCompatCheckBox checkBoxFirst;
    @NonNull
    public final AppCompatCheckBox checkBoxSecond;
    @NonNull
    public final EmoticonsEditText contentEditText;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView imageIcon;
    @NonNull
    public final SketchImageView imageView;
    /**
     * A ConstraintLayout field of its own, set from a constructor argument like the others, and
     * separate from the root passed to the base class.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final TimelineChoicePictureView pictureChoiceView;
    @NonNull
    public final ChatStickerView stickerView;
    /**
     * A second SketchImageView next to imageView; the two are separate constructor arguments and
     * may be bound differently.
     */
    @NonNull
    public final SketchImageView coverImageView;
    @NonNull
    public final RelativeLayout footerLayout;
    /**
     * Protected so the subclass setter can write it; the getter below reads the same field.
     */
    @Bindable
    protected TimelineViewModel viewModel;

    /**
     * localFieldCount is passed straight to the base class to size its observed slots; each view
     * argument is stored as given, with no null check.
     */
    protected TimelinePostBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  Button publishButton, RelativeLayout contentLayout,
                                  AppCompatCheckBox checkBoxFirst, AppCompatCheckBox checkBoxSecond,
                                  EmoticonsEditText contentEditText, View divider,
                                  AppCompatImageView imageIcon, SketchImageView imageView,
                                  ConstraintLayout rootLayout, View separator,
                                  TimelineChoicePictureView pictureChoiceView,
                                  ChatStickerView stickerView, SketchImageView coverImageView,
                                  RelativeLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.publishButton = publishButton;
        this.contentLayout = contentLayout;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.contentEditText = contentEditText;
        this.divider = divider;
        this.imageIcon = imageIcon;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.pictureChoiceView = pictureChoiceView;
        this.stickerView = stickerView;
        this.coverImageView = coverImageView;
        this.footerLayout = footerLayout;
    }


    @Nullable
    public TimelineViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Left abstract so the subclass decides whether storing the model also observes it and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);
}
