/*
 * Holds the three views of an image-with-text layout, an AppCompatImageView icon plus title and
 * subtitle AppCompatTextViews. Each view is passed once to the constructor and kept final, and no
 * bindable variable is declared.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class ImageTextBinding extends ViewDataBinding {
    // values
    @NonNull
    public final android.support.v7.widget.AppCompatImageView iconImage;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView titleText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView subtitleText;

    protected ImageTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatImageView iconImage
        , android.support.v7.widget.AppCompatTextView titleText
        , android.support.v7.widget.AppCompatTextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
