/*
 * Binds a screen whose title shows the view model's copy content and whose button copies it.
 * Setting the view model registers it in observable slot 1 and marks it dirty. Changes from the
 * model or from its copy-content field set bits in mDirtyFlags, and executeBindings later reads
 * and clears those bits to pick which views to update. Bit 1 is the copy-content field, bit 2 the
 * view model and bit 8 a full refresh. The activity variable is only stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.RecommendLinkActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class ActivityRecommendLinkBinding extends RecommendLinkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ConstraintLayout constraintLayout;
    /**
     * Reused across rebinds, so a new view model only swaps the target inside the same listener.
     */
    private ClickListener mOldListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.iv_recommend_link_qrcode, 6);
    }


    public ActivityRecommendLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array: slot 0 is the root, slots 1 to 3 are views
        // carrying binding tags, and slots 4 to 6 are views found by id through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityRecommendLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the copy-content field, 1 for the view model.
        super(bindingComponent, root, 2, (Button) bindings[3], (AppCompatImageView) bindings[5], (View) bindings[4], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[2]);
        this.button.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Schedules a first pass so the views are set even before any view model arrives.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside both masks, 10 and 11, used in executeBindings, so every view is
            // refreshed.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((RecommendLinkActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable RecommendLinkActivity Activity) {
        // Only stored; executeBindings never reads the activity, so no rebind is requested.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel viewModel1) {
        // Moves slot 1's observation to the new object; a null argument drops the old
        // registration.
        this.updateRegistration(1, viewModel1);
        this.viewModel = viewModel1;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelName((ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModel((AccountViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelName(ObservableField<String> observableField, int fieldId) {
        // Only id 0, a whole-object change, sets bit 1; returning true makes the base class
        // request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModel(AccountViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        ObservableField<String> viewModelName = null;
        synchronized (this) {
            // Snapshot and clear under the lock the setters use, so a change arriving mid-pass
            // sets bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String viewModelNameGet = null;
        AccountViewModel viewModel = this.viewModel;
        ClickListener viewModelOnCopyToClipboardAndroidViewViewAndroidDatabindingObservableObservableField = null;
        // Example: only the copy-content field changed, so dirtyFlags is 1; 1 & 11 is 1 and the
        // title is refreshed, while 1 & 10 is 0 and the click listener is left alone.
        if ((dirtyFlags & 11L) != 0L) {
            if (viewModel != null) {
                viewModelName = viewModel.getCopyContent();
            }
            // Re-points slot 0 at the current model's field, or clears it when there is no model.
            this.updateRegistration(0, viewModelName);

            if (viewModelName != null) {
                viewModelNameGet = viewModelName.get();
            }

            if ((dirtyFlags & 10L) != 0L) {
                if (viewModel != null) {
                    if (this.mOldListener == null) {
                        this.mOldListener = new ClickListener();
                    }

                    viewModelOnCopyToClipboardAndroidViewViewAndroidDatabindingObservableObservableField = this.mOldListener.setViewModel(viewModel);
                }
            }
        }

        // With no view model the local listener stays null and the button loses its click handler.
        if ((dirtyFlags & 10L) != 0L) {
            this.button.setOnClickListener(viewModelOnCopyToClipboardAndroidViewViewAndroidDatabindingObservableObservableField);
        }

        if ((dirtyFlags & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelNameGet);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        private AccountViewModel viewModel;

        /**
         * Returns this only for a non-null model, so the result can go straight to
         * setOnClickListener.
         */
        public ClickListener setViewModel(AccountViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.copyToClipboard(arg0);
        }
    }
}
