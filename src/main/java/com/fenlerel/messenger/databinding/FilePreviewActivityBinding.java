/*
 * Declares the view fields and the two bindable variables for a file preview screen; a subclass
 * supplies the setters and the binding logic. Each view reference is final and set once in the
 * constructor. The view model and activity stay null until a subclass stores them.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import com.fenlerel.messenger.ui.activity.FilePreviewActivity;
import com.fenlerel.messenger.viewmodel.FileViewModel;

public abstract class FilePreviewActivityBinding extends ViewDataBinding {
    @Bindable
    protected FileViewModel viewModel;
    @Bindable
    protected FilePreviewActivity activity;

    @NonNull
    public final AppCompatButton openButton;
    @NonNull
    public final AppCompatButton downloadButton;
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * Held as a plain View, so no binding for the included content is reachable from here.
     */
    @NonNull
    public final View include;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observable slots from it.
     * The views arrive already cast by the subclass.
     */
    protected FilePreviewActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton openButton
        , AppCompatButton downloadButton
        , AppCompatImageView imageView
        , View include
        , ProgressBar progressBar
        , AppCompatTextView titleTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openButton = openButton;
        this.downloadButton = downloadButton;
        this.imageView = imageView;
        this.include = include;
        this.progressBar = progressBar;
        this.titleTextView = titleTextView;
    }

    /**
     * Implementations have to store into the protected viewModel field, because getViewModel
     * returns that field.
     */
    public abstract void setViewModel(@Nullable FileViewModel viewModel);
    @Nullable
    public FileViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public FilePreviewActivity getActivity() {
        return activity;
    }

    /**
     * As with setViewModel, getActivity only sees what an implementation writes into the activity
     * field.
     */
    public abstract void setActivity(@Nullable FilePreviewActivity activity);
}
