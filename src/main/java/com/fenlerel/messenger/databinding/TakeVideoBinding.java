/*
 * Holds the views of a video-capture screen and two bindable variables, an activity and a
 * ChatViewModel, on top of the ViewDataBinding base. A subclass finds the views, passes them once
 * through the protected constructor and implements the two abstract setters. The getters only
 * return whatever a setter last stored, so they give null until a setter has run. The view fields
 * are final, so the same view objects stay in place for the life of the binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.TakeVideoActivity;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.CameraPreview;
import com.fenlerel.messenger.widget.PlayVideoView;

public abstract class TakeVideoBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final Button startButton;
    @NonNull
    public final CameraPreview cameraPreview;
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final View includeRoot;
    @NonNull
    public final RelativeLayout cameraLayout;
    @NonNull
    public final PlayVideoView playVideoView;

    /**
     * Protected so the subclass setter can write it directly; getActivity reads the same field,
     * and no observer is attached to it here.
     */
    @Bindable
    protected TakeVideoActivity activity;

    @Bindable
    protected ChatViewModel viewModel;

    protected TakeVideoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               Button cancelButton, Button sendButton, Button startButton,
                               CameraPreview cameraPreview, Chronometer chronometer,
                               Guideline guideline, View includeRoot, RelativeLayout cameraLayout,
                               PlayVideoView playVideoView) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.sendButton = sendButton;
        this.startButton = startButton;
        this.cameraPreview = cameraPreview;
        this.chronometer = chronometer;
        this.guideline = guideline;
        this.includeRoot = includeRoot;
        this.cameraLayout = cameraLayout;
        this.playVideoView = playVideoView;
    }


    /**
     * Returns the stored field as is: null before setActivity runs, or after setActivity(null).
     */
    @Nullable
    public TakeVideoActivity getActivity() {
        return activity;
    }

    /**
     * Left abstract so the subclass decides whether setting the activity also marks the binding
     * dirty or only stores it.
     */
    public abstract void setActivity(@Nullable TakeVideoActivity activity);


    /**
     * Same pattern as getActivity: a plain read of the field that setViewModel writes.
     */
    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The subclass stores the value in viewModel; it may also register it for change callbacks.
     */
    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
