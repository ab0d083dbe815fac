/*
 * Keeps the views of a timeline item built around an ExpandableTextView, namely its inner text,
 * footer and expand/collapse control, plus the bindable mTimeline and mViewModel fields.
 * setTimeline and setViewModel are left to a subclass. TimelineItemBindingImpl hands both values,
 * together with the view model's collapsed-state array, to one static binding call.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.model.Timeline;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.ExpandableTextView;

public abstract class TimelineItemBinding2 extends ViewDataBinding {
    @Bindable
    protected Timeline mTimeline;
    @Bindable
    protected TimelineViewModel mViewModel;
    @NonNull
    public final AppCompatTextView expandCollapse;
    @NonNull
    public final RelativeLayout expandFooter;
    @NonNull
    public final ExpandableTextView expandableTextView;
    @NonNull
    public final AppCompatTextView expandableText;
    /**
     * The base class registers the root and sizes its observed-variable table from localFieldCount
     * before the four views are stored.
     */
    protected TimelineItemBinding2(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppCompatTextView expandCollapse
        , RelativeLayout expandFooter
        , ExpandableTextView expandableTextView
        , AppCompatTextView expandableText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.expandCollapse = expandCollapse;
        this.expandFooter = expandFooter;
        this.expandableTextView = expandableTextView;
        this.expandableText = expandableText;
    }
    public abstract void setTimeline(@Nullable Timeline Timeline);

    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

}
