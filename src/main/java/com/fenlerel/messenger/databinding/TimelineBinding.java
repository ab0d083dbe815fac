/*
 * Holds the timeline screen's include view, a nested RefreshListBinding, and two bindable
 * variables, an activity and a TimelineViewModel, that a subclass sets. The constructor links the
 * nested binding to this one so they work as parent and child. The view model can be read back,
 * but the activity has only a setter.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.TimelineActivity;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class TimelineBinding extends ViewDataBinding {

    @NonNull
    public final View includeView;
    @NonNull
    public final RefreshListBinding refreshLayoutBinding;
    /**
     * Written only by the subclass setter; this class offers no getter for it.
     */
    @Bindable
    protected TimelineActivity activity;
    @Bindable
    protected TimelineViewModel viewModel;

    protected TimelineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              View includeView, RefreshListBinding refreshLayoutBinding) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.refreshLayoutBinding = refreshLayoutBinding;
        // Registers the nested binding as contained in this one. It needs refreshLayoutBinding to
        // be assigned first, because it passes the field itself.
        setContainedBinding(this.refreshLayoutBinding);
    }


    public abstract void setActivity(@Nullable TimelineActivity activity);


    @Nullable
    public TimelineViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);
}
