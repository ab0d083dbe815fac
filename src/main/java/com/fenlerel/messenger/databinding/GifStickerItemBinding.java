/*
 * Declares the binding for a GIF sticker chat row, together with the ChatViewModel and MessageDto
 * shown. The row has a delete check box, a thumbnail image, title, content, tips and time labels,
 * and included avatar and name bindings. The subclass writes the setters, which store a value and
 * schedule a rebind, and the getters return the last value set, which is null until set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class GifStickerItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final ChatTextBubbleBinding name;
    @NonNull
    public final SketchImageView thumbnail;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final AppCompatTextView tipsText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView timeText;
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;

    /**
     * Receives views the subclass has already located. Only the avatar and name bindings are
     * passed to setContainedBinding, since they are the included layouts, while the thumbnail and
     * the four labels are plain views.
     */
    protected GifStickerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                    AppCompatCheckBox checkBox, ImageMessageBaseBinding avatar, ChatTextBubbleBinding name,
                                    SketchImageView thumbnail, AppCompatTextView contentText, AppCompatTextView tipsText,
                                    AppCompatTextView titleText, AppCompatTextView timeText) {
        super(bindingComponent, root_, localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        this.setContainedBinding(this.avatar);
        this.name = name;
        this.setContainedBinding(this.name);
        this.thumbnail = thumbnail;
        this.contentText = contentText;
        this.tipsText = tipsText;
        this.titleText = titleText;
        this.timeText = timeText;
    }

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

    @Nullable
    public MessageDto getMessage() {
        return message;
    }

    public abstract void setMessage(@Nullable MessageDto message);
}
