/*
 * Binds nothing from its variables. It maps the splash layout's views, stores the activity and
 * view model when they are set, and keeps the usual dirty-flag bookkeeping. invalidateAll sets a
 * bit and asks for a rebind, and onChangeViewModel sets a bit. executeBindings only takes and
 * clears those bits, so no view is updated from the activity or the view model.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.SplashActivity;
import com.fenlerel.messenger.viewmodel.StubViewModel;

public class SplashBindingImpl extends SplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 1 is the view with id include, passed on as dividerView. Index 2 is the view with
        // id imageView18, passed on as imageView. Index 0 is the root, which makes three slots in
        // all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.imageView18, 2);
    }
    // dirty flags
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observation slot, the one that onFieldChange handles as 0.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[2]
            , (View) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x4 and asks for a first pass, even though
        // that pass only clears the flags.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts the activity and viewModel ids; any other id returns false. A value of the wrong
        // type fails at the cast.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((SplashActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((StubViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable SplashActivity Activity) {
        // Both setters only store the value. They mark nothing dirty and trigger no refresh, so
        // hasPendingBindings() is unaffected.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable StubViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StubViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x1; other property ids return false and leave the flags unchanged.
     */
    private boolean onChangeViewModel(StubViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock means hasPendingBindings() returns false after a pass until c() or
        // onChangeViewModel sets a bit again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
