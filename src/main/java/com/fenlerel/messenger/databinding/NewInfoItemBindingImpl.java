/*
 * Fills the title and datetime of an item row from a NewInfoBean. CDATA markers are stripped from
 * the title and the datetime passes through unchanged, while the icon and extra text views are
 * only held. setNewInfo and whole-object change notifications set bit 0x1 and invalidateAll sets
 * 0x2. executeBindings acts on either bit and clears them first.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.fenlerel.messenger.R;

public class NewInfoItemBindingImpl extends NewInfoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 3 and 4, the icon and the extra text, are found by id; slots 0 to 2 come from layout
     * tags.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds =
            new SparseIntArray();
    static {
        viewsWithIds.put(R.id.imageView7, 3);
        viewsWithIds.put(R.id.textView163, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public NewInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: 0 is the root ConstraintLayout, 1 the title, 2 the datetime, 3 the icon and
        // 4 the extra text.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
    }
    private NewInfoItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
                , (ImageView) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.datetime.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is inside the 0x3 mask, so a full invalidation rewrites both texts, to null when
            // no bean is set.
            dirtyFlags = 0x2L;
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
        if (com.fenlerel.messenger.BR.newInfo == variableId) {
            setNewInfo((com.fenlerel.messenger.model.NewInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNewInfo(@Nullable com.fenlerel.messenger.model.NewInfoBean NewInfo) {
        // Slot 0 now observes the new bean, so a whole-object change on it reaches onChangeNewInfo
        // and sets 0x1.
        updateRegistration(0, NewInfo);
        this.newInfo = NewInfo;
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
                return onChangeNewInfo((com.fenlerel.messenger.model.NewInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewInfo(com.fenlerel.messenger.model.NewInfoBean NewInfo, int fieldId) {
        // Only field id 0 counts; notifications for single properties of the bean return false and
        // leave the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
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
        String contentCDATA = null;
        String stringDds = null;
        com.fenlerel.messenger.model.NewInfoBean newInfo = this.newInfo;
        java.lang.String stringTitlecD = null;

        // 0x3 is the bean bit 0x1 plus the invalidate bit 0x2, and both texts are recomputed
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

                // contentCDATA receives the raw title here, and stringDds receives the datetime.
                if (newInfo != null) {
                    // read newInfo.title
                    contentCDATA = newInfo.getTitle();
                    // read newInfo.datetime
                    stringDds = newInfo.getDatetime();
                }

                // Example: the title "<![CDATA[Update]]>" loses its opening marker here and its
                // closing one below, leaving "Update". A null title skips both steps, and the
                // title view is set to null.
                if (contentCDATA != null) {
                    // read newInfo.title.replace("<![CDATA[", "")
                    stringTitlecD = contentCDATA.replace("<![CDATA[", "");
                }
            if (stringTitlecD != null) {
                // read newInfo.title.replace("<![CDATA[", "").replace("]]>", "")
                stringTitlecD = stringTitlecD.replace("]]>", "");
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The datetime is shown exactly as the bean returns it, with no formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringTitlecD);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.datetime, stringDds);
        }
    }
    /* flag mapping
        flag 0 (0x1L): newInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
