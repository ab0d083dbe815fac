/*
 * Base type for the large-preview screen's binding. It keeps the include view and a
 * HackyViewPager, plus two bindable values, a PictureSender view model and the
 * LargePreviewActivity, which the concrete subclass stores through its setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.LargePreviewActivity;
import com.fenlerel.messenger.viewmodel.PictureSender;

public abstract class LargePreviewBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel and read back by getViewModel.
     */
    @android.databinding.Bindable
    protected PictureSender mViewModel;
    @android.databinding.Bindable
    protected LargePreviewActivity mActivity;
    @NonNull
    public final android.view.View include;
    /**
     * Filled by the concrete binding from the view with id viewpager_large_preview.
     */
    @NonNull
    public final com.fenlerel.messenger.widget.HackyViewPager viewPager;

    protected LargePreviewBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View include
        , com.fenlerel.messenger.widget.HackyViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable PictureSender viewModel);
    @Nullable
    public PictureSender getViewModel() {
        return mViewModel;
    }

    @Nullable
    public LargePreviewActivity getActivity() {
        return mActivity;
    }

    public abstract void setActivity(@Nullable LargePreviewActivity activity);

}
