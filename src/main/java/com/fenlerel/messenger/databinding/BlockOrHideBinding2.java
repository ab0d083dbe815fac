/*
 * Binds a block-or-hide screen's title to its activity's type. Type 0 shows the block list tips
 * string, and any other type shows the hide list tips string. Setters and observable callbacks OR
 * bits into mDirtyFlags under the object lock and request a rebind. executeBindings then takes and
 * clears those bits in one locked step and updates only the views whose input bits are set. The
 * include and the recycler view are found by id and receive no bound values.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.ui.activity.BlockOrHideActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel;

public class BlockOrHideBinding2 extends BlockOrHideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots: the include goes to slot 2 and the recycler view to slot
        // 3. Slots 0 and 1 are the tagged root and title text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.recyclerview_block_or_hide, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public BlockOrHideBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array, indexed as in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BlockOrHideBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0, which onFieldChange routes to the view
        // model.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.mRootView = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the binding tags the layout gave these views now that they have been mapped into
        // fields.
        this.mRootView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first pass fills in the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. Both masks in executeBindings (0x6) include
                // it, so the title is always recomputed after this call.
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
        // Returns false for any variable id this layout does not declare.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((BlockOrHideActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable BlockOrHideActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 marks the activity as changed, which the 0x6 masks pick up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel ViewModel) {
        // Stores the view model only: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ContactViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ContactViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets bit 0x1 and reports true. Other
        // property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleTextResourcesGetStringRBlockListTipsTitleTextResourcesGetStringRHideListTipsString = null;
        boolean activityModeInt0 = false;
        com.fenlerel.messenger.ui.activity.BlockOrHideActivity activity = mActivity;
        int activityModeJavaLangIntInt0 = 0;

        // 0x6 means the activity was set (0x2) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null activity the type stays 0, so the block list tips string is chosen.
                if (activity != null) {
                    // read activity.type
                    activityModeJavaLangIntInt0 = activity.getType();
                }


                // read activity.mode == 0
                activityModeInt0 = (activityModeJavaLangIntInt0) == (0);
            // Records which branch was taken, in the local copy of the flags only.
            if((dirtyFlags & 0x6L) != 0) {
                if(activityModeInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (activity.mode == 0) ? titleText.resources.getString(R.string.block_list_tips) : titleText.resources.getString(R.string.hide_list_tips)
                titleTextResourcesGetStringRBlockListTipsTitleTextResourcesGetStringRHideListTipsString = (activityModeInt0) ? (titleText.getResources().getString(R.string.block_list_tips)) : (titleText.getResources().getString(R.string.hide_list_tips));
        }
        // Applies the title under the same mask that computed it, so the text is never set from an
        // unread value.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextResourcesGetStringRBlockListTipsTitleTextResourcesGetStringRHideListTipsString);
        }
    }

}
