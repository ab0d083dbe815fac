/*
 * Abstract binding base for the group red-packet send layout. It keeps sixteen views located
 * during inflation as public final fields, plus the activity and RedPacketViewModel variables.
 * SendGroupPacketBindingImpl casts the views out of its bindings array, passes them to the
 * constructor in parameter order and implements the two setters. The getters here only return the
 * stored fields.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.SendGroupPacketActivity;
import com.fenlerel.messenger.viewmodel.RedPacketViewModel;

public abstract class SendGroupPacketBinding extends ViewDataBinding {

      @NonNull
      public final AppCompatButton sendButton;

      @NonNull
      public final ConstraintLayout contentLayout;

      @NonNull
      public final ConstraintLayout groupLayout;

      @NonNull
      public final ConstraintLayout recipientLayout;

      @NonNull
      public final AppCompatEditText noteInput;

      /**
       * The only view the subclass binds: its text is two-way bound to the view model's quantity
       * field. The other fields are just exposed for the activity's code.
       */
      @NonNull
      public final AppCompatEditText phoneInput;

        @NonNull
      public final View divider;

      @NonNull
      public final AppCompatTextView titleText;

      @NonNull
      public final AppCompatTextView labelText;

      @NonNull
      public final AppCompatTextView hintText;

      @NonNull
      public final AppCompatTextView subtitleText;

      @NonNull
      public final AppCompatEditText messageInput;

      @NonNull
      public final AppCompatTextView tipText;

      @NonNull
      public final AppCompatTextView detailText;

      @NonNull
      public final AppCompatTextView amountLabel;

      @NonNull
      public final AppCompatTextView countText;

    /**
     * Stores each view as given. localFieldCount goes to ViewDataBinding to size its table of
     * observable registrations, and the subclass passes 2.
     */
    protected SendGroupPacketBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton sendButton
        , ConstraintLayout contentLayout
        , ConstraintLayout groupLayout
        , ConstraintLayout recipientLayout
        , AppCompatEditText noteInput
        , AppCompatEditText phoneInput
        , View divider
        , AppCompatTextView titleText
        , AppCompatTextView labelText
        , AppCompatTextView hintText
        , AppCompatTextView subtitleText
        , AppCompatEditText messageInput
        , AppCompatTextView tipText
        , AppCompatTextView detailText
        , AppCompatTextView amountLabel
        , AppCompatTextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.sendButton = sendButton;
        this.contentLayout = contentLayout;
        this.groupLayout = groupLayout;
        this.recipientLayout = recipientLayout;
        this.noteInput = noteInput;
        this.phoneInput = phoneInput;
        this.divider = divider;
        this.titleText = titleText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.messageInput = messageInput;
        this.tipText = tipText;
        this.detailText = detailText;
        this.amountLabel = amountLabel;
        this.countText = countText;
    }

    /**
     * Returns the stored activity, which is null until setActivity runs.
     */
    @Nullable
    public SendGroupPacketActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable SendGroupPacketActivity activity);
    public abstract void setViewModel(@Nullable RedPacketViewModel viewModel);

    @Nullable
    @Bindable
    protected SendGroupPacketActivity activity;
    @Nullable
    @Bindable
    protected RedPacketViewModel viewModel;

    /**
     * Returns the stored view model, which may be null.
     */
    @Nullable
    public RedPacketViewModel getViewModel() {
        return viewModel;
    }

}
