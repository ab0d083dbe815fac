/*
 * Declares the contract for a multi-picture timeline binding: a RecyclerView from the layout plus
 * a bindable view model and timeline. Each input is set through an abstract setter, which the
 * subclass implements to store the value and schedule a rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class TimelinePicturesBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView pictures;

    @Bindable
    protected TimelineViewModel viewModel;
    @Bindable
    protected Timeline timeline;

    protected TimelinePicturesBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView pictures
    ) {
        super(bindingComponent, root, localFieldCount);
        this.pictures = pictures;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel ViewModel);
    public abstract void setTimeline(@Nullable Timeline Timeline);
}
