/*
 * Wires the chat screen's inflated view tree to a binding object. The constructor collects the
 * root and four id-tagged views into a slot array, hands them to ChatBindingBase and schedules a
 * first pass. The fragment and view model are only stored by their setters, and a change reported
 * on observable slot 0 marks bit 0x1 in dirtyFlags, which the binding's own monitor guards.
 * executeBindings only takes and clears those bits, so a pass writes nothing to the views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.fragment.ChatFragment;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatBinding2 extends ChatBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array mapBindings fills. Index 0 is the root and the
     * four ids take 1 to 4, which is why the array size passed below is 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout_fragment_chat, 1);
        sViewsWithIds.put(R.id.recyclerview_fragment_chat_title, 2);
        sViewsWithIds.put(R.id.layout_chat_search, 3);
        sViewsWithIds.put(R.id.recyclerview_chat, 4);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the bits to 0x4.
     */
    private long dirtyFlags = -1L;

    public ChatBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ChatBinding2(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which is the only index onFieldChange
        // handles. Each cast takes the array index assigned in sViewsWithIds.
        super(bindingComponent, view, 1
                , (android.support.design.widget.AppBarLayout) bindings[1] // appBarLayout
                , (android.widget.RelativeLayout) bindings[3] // searchLayout
                , (android.support.v7.widget.RecyclerView) bindings[4] // recyclerView
                , (android.support.v7.widget.RecyclerView) bindings[2] // titleRecyclerView
        );
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag. setRootTag then tags the root with this binding so the binding
        // can be found from the view.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs, so any pending bits collapse to the single
                // full-refresh bit 0x4.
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
        if (com.fenlerel.messenger.BR.fragment == variableId) {
            setFragment((ChatFragment) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested.
     */
    @Override
    public void setFragment(@Nullable ChatFragment Fragment) {
        this.fragment = Fragment;
    }
    @Override
    public void setViewModel(@Nullable ChatViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true to ask for a rebind; any other id returns
     * false.
     */
    private boolean onChangeViewModel(ChatViewModel ViewModel, int fieldId) {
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
        // Reading and clearing under the lock lets a change that arrives during the pass set fresh
        // bits for a later pass. With no view expressions here, the snapshot is not used further.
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
