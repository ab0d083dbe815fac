/*
 * Declares the views of a sticker purchase record item (guideline, thumbnail, state, time and
 * price) together with two bindable variables, the StickerRecord and a StickerViewModel. The
 * getters return the stored values; the concrete subclass implements both setters and combines the
 * record with the view model's sort type when it fills the state view.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.StickerRecord;
import com.fenlerel.messenger.viewmodel.StickerViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class StickerRecordBinding extends ViewDataBinding {
    @Bindable
    protected StickerRecord stickerRecord;
    /**
     * The view model is bound alongside the record because the subclass's state text depends on
     * the view model's sort type as well as on the record.
     */
    @Bindable
    protected StickerViewModel viewModel;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final SketchImageView thumbView;
    @NonNull
    public final AppCompatTextView stateView;
    @NonNull
    public final AppCompatTextView timeView;
    @NonNull
    public final AppCompatTextView priceView;

    protected StickerRecordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline
        , SketchImageView thumbView
        , AppCompatTextView stateView
        , AppCompatTextView timeView
        , AppCompatTextView priceView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.thumbView = thumbView;
        this.stateView = stateView;
        this.timeView = timeView;
        this.priceView = priceView;
    }

    @Nullable
    public StickerRecord getStickerRecord() {
        return stickerRecord;
    }

    public abstract void setStickerRecord(@Nullable StickerRecord StickerRecord);

    @Nullable
    public StickerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable StickerViewModel ViewModel);

}
