/*
 * Binds the help layout. It maps five slots into the HelpBinding base and loads into the WebView
 * the URL that the AccountViewModel returns for the root view's context. The view model is
 * observed as slot 0. Setting it, or a fieldId-0 change on it, sets flag 0x1, and invalidateAll
 * sets 0x4. executeBindings takes and clears these bits under the lock and reloads the page when
 * either is present. The activity is only stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.HelpActivity;
import com.fenlerel.messenger.util.ViewBindingAdapters;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class HelpBindingImpl extends HelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the WebView, is left out of this map; the constructor reads it and clears its
        // tag. The header view, progress bar and error text sit at slots 2 to 4, found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.pb_help, 3);
        sViewsWithIds.put(R.id.tv_help_error, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public HelpBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HelpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only the view model is observed.
        super(bindingComponent, root, 1
                , (View) bindings[2]
                , (ProgressBar) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (WebView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Forces a first pass, so loadUrl is called once even before a view model is set, in that
        // case with a null URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x5 mask, so invalidation alone is enough to ask for the URL
            // again.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((HelpActivity) variable);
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
    public void setActivity(@Nullable HelpActivity activity) {
        this.helpActivity = activity;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel viewModel) {
        // Observes the new view model in slot 0 before storing it, so its later changes come back
        // through onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AccountViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x1; any other property id is ignored.
     */
    private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together, so a change made during the pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String helpUrl = null;
        AccountViewModel viewModel = this.viewModel;

        // 0x5 is 0x1 | 0x4. For example, dirtyFlags 0x1 after setViewModel gives 0x1 & 0x5 = 0x1,
        // so getHelpUrl runs with the root view's context. With a null view model, helpUrl stays
        // null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHelpUrl(getRoot().getContext())
                    helpUrl = viewModel.getHelpUrl(getRoot().getContext());
                }
        }
        // The URL is recomputed and the page reloaded under the same test, so a pass with neither
        // bit set leaves the WebView as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapters.loadUrl(this.webView, helpUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
