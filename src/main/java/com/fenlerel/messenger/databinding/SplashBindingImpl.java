package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.SplashActivity;
import com.fenlerel.messenger.viewmodel.StubViewModel;

/**
 * Nothing is bound from the activity or the view model; a pass only clears the pending flags.
 */
public class SplashBindingImpl extends SplashBinding  {

    @Nullable
    private static final ViewDataBinding.b sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.imageView18, 2);
    }
    // dirty flags
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public SplashBindingImpl(@Nullable e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SplashBindingImpl(e bindingComponent, View root, Object[] bindings) {
        // One local field id, 0, routed to onChangeViewModel.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[2]
            , (View) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        c();
    }
    @Override
    public void c() {
        synchronized(this) {
                // No branch tests 0x4; only b() clears it.
                dirtyFlags = 0x4L;
        }
        g();
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable SplashActivity Activity) {
        // Both setters only store the value. They mark nothing dirty and trigger no refresh, so
        // d() is unaffected.
        this.activity = Activity;
    }

    @Override
    public void setViewModel(@Nullable StubViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((StubViewModel) object, fieldId);
        }
        return false;
    }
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
    protected void b() {
        // Clearing under the lock means d() returns false after a pass until c() or
        // onChangeViewModel sets a bit again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
