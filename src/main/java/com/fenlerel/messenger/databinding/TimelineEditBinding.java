/*
 * Holds the views of a timeline edit row: an image view, a byte-limited edit text, a text view and
 * a divider, plus a bindable TimelineViewModel. A subclass supplies the views once through the
 * constructor and implements setViewModel. getViewModel returns the last value stored, or null
 * before any set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.viewmodel.TimelineViewModel;
import com.fenlerel.messenger.widget.MaxByteLengthEditText;

import me.panpf.sketch.SketchImageView;

public abstract class TimelineEditBinding extends ViewDataBinding {

    @NonNull
    public final SketchImageView imageView;
    @NonNull
    public final MaxByteLengthEditText editText;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View dividerView;
    /**
     * Protected so the subclass setter writes it; the subclass also reads it during
     * executeBindings.
     */
    @Bindable
    protected TimelineViewModel viewModel;

    /**
     * localFieldCount is how many observed slots the subclass uses; TimelineEditBindingImpl passes
     * 3.
     */
    protected TimelineEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  SketchImageView imageView, MaxByteLengthEditText editText,
                                  TextView textView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.editText = editText;
        this.textView = textView;
        this.dividerView = dividerView;
    }


    @Nullable
    public TimelineViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The subclass both stores the model and observes it, so later changes to it mark the binding
     * dirty.
     */
    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);
}
