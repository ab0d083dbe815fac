/*
 * Binds a Common to a row. The primary text shows the content, a space and the USD string; the
 * secondary text shows the id through ViewBindingAdapters.setStringSplit; the selected flag picks
 * the background and text colors. Dirty bits are 0x1 for a new or wholly changed item, 0x2 for
 * property id 14 on the item, and 0x4 for full invalidation. The primary-text block tests 0x7,
 * while the id, background and color block tests 0x5, so a property-14 notification rebuilds only
 * the primary text.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.Common;

/**
 * Binds a selectable Common: the selected flag switches the background and both text colors
 * between orange and black.
 */
public class SelectableItemBinding extends AbstractItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All views are located by tag, so there is no id map.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public SelectableItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, primaryText and secondaryText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectableItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the item.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        this.mRootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks, 0x7 and 0x5, so a full invalidation redraws text, colors
                // and background.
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
        if (com.fenlerel.messenger.BR.item == variableId) {
            setItem((Common) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable Common Item) {
        // Observes the new item in slot 0, so its notifications reach onChangeItem. A null item
        // unregisters the old one.
        updateRegistration(0, Item);
        // Writes the field declared in AbstractItemBinding, which getItem reads back.
        this.mModel = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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

    private boolean onChangeItem(Common Item, int fieldId) {
        // fieldId 0 sets 0x1, which refreshes everything, and fieldId 14 sets 0x2, which refreshes
        // the primary text only. Any other property id returns false with no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set during this pass are kept for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String itemSelectedItemIdPx = null;
        boolean itemSelected = false;
        android.graphics.drawable.Drawable itemSelectedMRootViewGetDrawableFromResourceMRootViewDrawableShapeRectangleDeviderColorOrangeDeepMRootViewGetDrawableFromResourceMRootViewDrawableShapeRectangle1122220 = null;
        int itemId = 0;
        int itemSelectedSecondaryTextGetColorFromResourceSecondaryTextAndroidColorBlackSecondaryTextGetColorFromResourceSecondaryTextColorColorOrangeDeepAndroidColorBlack = 0;
        java.lang.String itemSelectedContentRUSDCN = null;
        int itemSelectedPrimaryTextGetColorFromResourcePrimaryTextAndroidColorBlackPrimaryTextGetColorFromResourcePrimaryTextColorColorOrangeDeepAndroidColorBlack = 0;
        java.lang.String itemSelectedContent = null;
        com.fenlerel.messenger.model.Common item = mModel;

        // Example: content "25" yields "25 " followed by the USD string. A null item or null
        // content yields "null " followed by that string, because Java string concatenation writes
        // null as "null".
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.content
                    itemSelectedContent = item.getContent();
                }


                // read ((item.content) + (" ")) + (primaryText.resources.getString(R.string.USD))
                itemSelectedContentRUSDCN = ((itemSelectedContent) + (" "))+ (primaryText.getResources().getString(R.string.USD));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // A null item leaves id 0 and selected false, giving the unselected look and the
                // secondary text "0".
                if (item != null) {
                    // read item.id
                    itemId = item.getId();
                    // read item.selected
                    itemSelected = item.isSelected();
                }
            // Records the selection branch in the local flag copy only.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


            // read "" + item.id
            itemSelectedItemIdPx = "" + itemId;
            // read item.selected ? @drawable/shape_rectangle_orange : @drawable/shape_rectangle
            itemSelectedMRootViewGetDrawableFromResourceMRootViewDrawableShapeRectangleDeviderColorOrangeDeepMRootViewGetDrawableFromResourceMRootViewDrawableShapeRectangle1122220 = (itemSelected) ? (getDrawableFromResource(mRootView, R.drawable.shape_rectangle_orange)) : (getDrawableFromResource(mRootView, R.drawable.shape_rectangle));
                // Selected means both texts use colorOrangeDeep over shape_rectangle_orange;
                // unselected means both use android black over shape_rectangle.
                if (itemSelected) {
                    itemSelectedSecondaryTextGetColorFromResourceSecondaryTextAndroidColorBlackSecondaryTextGetColorFromResourceSecondaryTextColorColorOrangeDeepAndroidColorBlack = getColorFromResource(secondaryText, R.color.colorOrangeDeep);
                    // read primaryText color for R.color.colorOrangeDeep
                    itemSelectedPrimaryTextGetColorFromResourcePrimaryTextAndroidColorBlackPrimaryTextGetColorFromResourcePrimaryTextColorColorOrangeDeepAndroidColorBlack = getColorFromResource(primaryText, R.color.colorOrangeDeep);
                }
                else {
                    itemSelectedSecondaryTextGetColorFromResourceSecondaryTextAndroidColorBlackSecondaryTextGetColorFromResourceSecondaryTextColorColorOrangeDeepAndroidColorBlack = getColorFromResource(secondaryText, android.R.color.black);
                    // read primaryText color for android.R.color.black
                    itemSelectedPrimaryTextGetColorFromResourcePrimaryTextAndroidColorBlackPrimaryTextGetColorFromResourcePrimaryTextColorColorOrangeDeepAndroidColorBlack = getColorFromResource(primaryText, android.R.color.black);
                }
        }
        // Background, colors and id text share mask 0x5, so they always change together, and a
        // 0x2-only pass leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootView, itemSelectedMRootViewGetDrawableFromResourceMRootViewDrawableShapeRectangleDeviderColorOrangeDeepMRootViewGetDrawableFromResourceMRootViewDrawableShapeRectangle1122220);
                this.primaryText.setTextColor(itemSelectedPrimaryTextGetColorFromResourcePrimaryTextAndroidColorBlackPrimaryTextGetColorFromResourcePrimaryTextColorColorOrangeDeepAndroidColorBlack);
                this.secondaryText.setTextColor(itemSelectedSecondaryTextGetColorFromResourceSecondaryTextAndroidColorBlackSecondaryTextGetColorFromResourceSecondaryTextColorColorOrangeDeepAndroidColorBlack);
                // The id is turned into a string first, so id 42 is passed as "42".
                com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.secondaryText, itemSelectedItemIdPx);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // Mask 0x7 includes the property-14 bit, so this text is refreshed on that
                // notification as well.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, itemSelectedContentRUSDCN);
        }
    }

}
