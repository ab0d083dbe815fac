/*
 * Abstract base for a group member row. It holds the avatar image and level icon views plus a
 * bindable GroupMemberDto, and leaves setGroupMember to subclasses, which also fill the views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.fenlerel.messenger.db.model.GroupMemberDto;

import me.panpf.sketch.SketchImageView;

public abstract class GroupMemberBinding extends ViewDataBinding {

    // views
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final AppCompatImageView levelIcon;
    // variables
    @Bindable protected GroupMemberDto groupMember;

    /**
     * localFieldCount tells the base class how many observable slots the subclass registers.
     */
    protected GroupMemberBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SketchImageView avatarImage
        , AppCompatImageView levelIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.levelIcon = levelIcon;
    }
    public abstract void setGroupMember(@Nullable GroupMemberDto groupMember);

}
