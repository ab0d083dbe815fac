/*
 * Shows a Common's content in the title view of an icon-and-title row. setItem stores the item,
 * observes it in slot 0 and marks it dirty. executeBindings then writes the content whenever the
 * item, its content or the whole binding was marked. Observer callbacks and setters only set bits
 * in dirtyFlags, and all view work waits for executeBindings.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.R;

/**
 * Binds a Common's content into the inherited title text view; the icon is only held, with no
 * value bound to it.
 */
public class ItemMoreBinding extends IconTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the icon, in slot 2, is found by id; the root and the title come from layout tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds =
            new SparseIntArray();
    static {
        viewsWithIds.put(R.id.iv_item_more_icon, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: 0 is the root RelativeLayout, 1 is the title and 2 is the icon.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }
    private ItemMoreBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 gives one observer slot, which is used for the item.
        super(bindingComponent, view, 1
                , (AppCompatImageView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of the 0xd mask, so a full invalidation rewrites the title, with null
            // content when no item is set.
            dirtyFlags = 0x8L;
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
        if (com.fenlerel.messenger.BR.item == variableId) {
            setItem((com.fenlerel.messenger.model.Common) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.fenlerel.messenger.model.Common Item) {
        // Registration comes before the field write, so the old item's listener is dropped and the
        // new item's changes reach onChangeItem.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.fenlerel.messenger.model.Common) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.fenlerel.messenger.model.Common Item, int fieldId) {
        // Id 0 (whole object) sets the item bit 0x1 and id 14 sets 0x4, listed as item.content.
        // Other ids report no change, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and resets the flags under the lock; bits set by another thread during
        // the view update remain for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemContent = null;
        com.fenlerel.messenger.model.Common item = this.item;

        // 0xd covers bits 0x1, 0x4 and 0x8. Example: a content-only change sets 0x4, and 0x4 & 0xd
        // is non-zero, so the content is read and the title rewritten.
        if ((dirtyFlags & 0xdL) != 0) {

            if (item != null) {
                // read item.content
                itemContent = item.getContent();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.content
        flag 3 (0x8L): null
    flag mapping end*/
}
