/*
 * Binds the web page screen. The constructor gathers the root and four id-tagged views (include,
 * progress bar, web view and error text) into a slot array, hands them to WebBindingBase and
 * schedules a first pass. The activity and view model are only stored by their setters, and a
 * change on observable slot 0 marks bit 0x1. executeBindings just takes and clears the pending
 * bits, writing nothing to the views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.WebActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public class WebBinding extends WebBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to its slot in the array mapBindings fills. Slot 0 is the root, so the size
     * passed below is 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.pb_web, 2);
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.tv_web_error, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so a pass counts as pending before invalidateAll narrows the bits
     * to 0x4.
     */
    private long dirtyFlags = -1L;

    public WebBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private WebBinding(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves observable slot 0. The slots are taken in the base constructor's
        // parameter order, so the error text comes from slot 4 before the web view from slot 3.
        super(bindingComponent, view, 1
                , (android.view.View) bindings[1] // includeLayout
                , (android.widget.ProgressBar) bindings[2] // progressBar
                , (android.support.v7.widget.AppCompatTextView) bindings[4] // errorText
                , (android.webkit.WebView) bindings[3] // webView
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The full-refresh bit replaces whatever bits were pending.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than activity and viewModel leave variableSet false.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((WebActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores only, and marks no bit.
     */
    @Override
    public void setActivity(@Nullable WebActivity Activity) {
        this.activity = Activity;
    }
    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.viewModel = ViewModel;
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
     * Only fieldId 0 sets 0x1 and asks for a rebind; other ids return false.
     */
    private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so that bits set mid-pass survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): null
      flag mapping end
    */
}
