/*
 * Declares the typed view fields and bindable variables of the video playback layout. Subclasses
 * supply the setters, and the construction path passes the already-located include view and
 * PlayVideoView into the constructor.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.PlayVideoActivity;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.PlayVideoView;

public abstract class PlayVideoBinding extends ViewDataBinding {

    @NonNull
    public final View includeView;
    @NonNull
    public final PlayVideoView playVideoView;
    /**
     * Both variables are written only by subclass setters; the getters return null until those
     * setters run.
     */
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected PlayVideoActivity activity;

    protected PlayVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldId,
            View includeView, PlayVideoView playVideoView) {
        // localFieldId is the number of observed slots the subclass will use.
        super(bindingComponent, root_, localFieldId);
        this.includeView = includeView;
        this.playVideoView = playVideoView;
    }

    @Nullable
    public PlayVideoActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable PlayVideoActivity Activity);
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
    @Nullable
    public ChatViewModel getViewModel() { return viewModel; }
}
