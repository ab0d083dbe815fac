/*
 * Shows a Common's content in a single TextView inside a LinearLayout. setItem observes the item
 * in slot 0 and sets bit 0x1, a field id 14 notification sets 0x2, and invalidateAll sets 0x4.
 * executeBindings rewrites the text whenever any of the three bits is set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextItemBindingImpl extends TextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id map, both views, the root LinearLayout and the TextView, come from layout tags in
     * slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView contentText;
    private long dirtyFlags = -1L;

    public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
    }
    private TextItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base class holds no view fields, so the text view is kept here as contentText; 1
        // observer slot is reserved for the item.
        super(bindingComponent, view, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(view);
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
        // Registering before storing drops the old item's listener, so only the current item's
        // changes mark the binding dirty.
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
        // Field ids 0 (whole object) and 14 are the only notifications that schedule a rebind, and
        // both end in the same text update.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemContent = null;
        com.fenlerel.messenger.model.Common item = this.item;

        // 0x7 covers all three bits. Example: after setItem(null), bit 0x1 passes this test,
        // itemContent stays null and the text view is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

            if (item != null) {
                // read item.content
                itemContent = item.getContent();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, itemContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.content
        flag 2 (0x4L): null
    flag mapping end*/
}
