/*
 * Builds a TimelineListBinding from a view tree. mapBindings fills seven slots: 0 root, 1
 * SwipeToLoadLayout, 2 RecyclerView, 3 to 5 found by id, and 6 the binding of the included
 * include_et_timeline_comment layout. Flags use bit 0x1 for a comment-binding change, 0x2 for the
 * view model and 0x4 for a full invalidation. invalidateAll and hasPendingBindings also cover the
 * nested binding. executeBindings hands the model down, wires scrolling once per full
 * invalidation, then runs the nested pass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public class TimelineListBindingImpl extends TimelineListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    static {
        // Seven slots; slot 6 is filled from the include_et_timeline_comment layout and cast to
        // StickerPanelBinding in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{ "include_et_timeline_comment" }
                , new int[]{ 6 }
                , new int[]{ R.layout.include_et_timeline_comment });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.swipe_refresh_header, 4);
        sViewsWithIds.put(R.id.swipe_load_more_footer, 5);
    }

    public TimelineListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private TimelineListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the comment binding and 1 for the view model, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[3]
                , (com.fenlerel.messenger.databinding.StickerPanelBinding) bindings[6]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[4]
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) bindings[1]
        );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The recycler and swipe views are slots 1 and 2, found without id entries; their tags are
        // cleared here along with the root's.
        this.recyclerView.setTag(null);
        this.swipeToLoadLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone is what triggers addScroll, so scroll wiring happens on the
            // constructor's call and on any later full invalidation.
            mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated as well, so its own bindings re-run.
        commentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((TimelineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TimelineViewModel ViewModel) {
        // Observes the new model in slot 1, dropping any previous one.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 matches mask 0x6, so the next pass passes the model on to commentBinding but
            // does not call addScroll again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommentBinding((com.fenlerel.messenger.databinding.StickerPanelBinding) object, fieldId);
            case 1:
                return onChangeViewModel((TimelineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommentBinding(StickerPanelBinding CommentBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is not in either mask in executeBindings; it only makes
                // hasPendingBindings true until the next pass.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(TimelineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimelineViewModel viewModel = this.viewModel;
        // Mask 0x6 covers a new model and a full invalidation. A null model is passed through to
        // commentBinding as is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.commentBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.fenlerel.messenger.util.ViewBindingAdapters.addScroll(this.recyclerView, this.swipeToLoadLayout);
        }
        // Runs after setViewModel on the nested binding, so the nested pass can already use the
        // new model.
        executeBindingsOn(commentBinding);
    }
}
