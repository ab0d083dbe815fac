/*
 * Binds the offline coin-purchase screen: a scroll view whose buy button forwards clicks to the
 * screen's activity. The constructor fills fifteen view slots, passes the button, the include view
 * and the text views to the superclass, and asks for a first full bind. setActivity sets dirty bit
 * 0x2 and requests a rebind. executeBindings reads and clears the dirty bits under the lock. When
 * bit 0x2 or the full-bind bit 0x4 is set, it points the buy button at one reused listener that
 * calls the activity. A change reported by the observed view model sets only bit 0x1.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;

public class BuyCoinsOfflineBindingImpl extends BuyCoinsOfflineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The second number is the slot in the bindings array that mapBindings fills for each view
        // found only by id. Slots 0 to 2 are already the scroll view, the ConstraintLayout and the
        // buy button.
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.textView4, 4);
        sViewsWithIds.put(R.id.textView8, 5);
        sViewsWithIds.put(R.id.textView9, 6);
        sViewsWithIds.put(R.id.textView16, 7);
        sViewsWithIds.put(R.id.textView17, 8);
        sViewsWithIds.put(R.id.textView18, 9);
        sViewsWithIds.put(R.id.textView19, 10);
        sViewsWithIds.put(R.id.textView20, 11);
        sViewsWithIds.put(R.id.textView21, 12);
        sViewsWithIds.put(R.id.textView22, 13);
        sViewsWithIds.put(R.id.tv_buy_coins_offline_tips, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // variables
    private RemittanceClickListener clickHandler;

    public BuyCoinsOfflineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering slots 0 through 14, the highest slot
        // mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BuyCoinsOfflineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0 is handled in onFieldChange.
        // The casts follow the superclass parameter order, not slot order, so slots 7 to 13 come
        // before 4 to 6.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.view.View) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            );
        // The views found through their binding tags get those tags cleared once they are held in
        // fields.
        this.buyButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full bind so the first executeBindings pass wires the button even if
        // setActivity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-bind bit and falls inside the 0x6 mask tested in
                // executeBindings, so a full invalidate always rewires the button.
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
        // Dispatches by variable id; an id this layout does not know leaves everything as is and
        // returns false.
        if (com.fenlerel.messenger.BR.activity == variableId) {
            setActivity((com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.BuyCoinsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 0x2 marks the activity as changed. The property id 8 is then announced to anyone
            // observing this binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.BuyCoinsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed; true means the change made a rebind necessary.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.BuyCoinsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.BuyCoinsViewModel ViewModel, int fieldId) {
        // Field id 0 stands for a change to the whole object; notifications for single properties
        // return false and mark nothing.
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
        // The bits are copied and cleared in one locked step. A change arriving mid-bind then sets
        // fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity activity = mActivity;
        BuyCoinsOfflineBindingImpl.RemittanceClickListener androidViewViewOnClickListenerActivityOnClickRemittance = null;

        // Example: after setActivity the bits are 0x2, and 0x2 & 0x6 is non-zero, so the listener
        // is rebuilt. After only a view-model change the bits are 0x1, 0x1 & 0x6 is 0, and the
        // button is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                // The single RemittanceClickListener is created on first use and then reused, with
                // withActivity swapping its target. A null activity leaves the local null, so the
                // button's listener is cleared.
                if (activity != null) {
                    // read activity::onClickRemittance
                    androidViewViewOnClickListenerActivityOnClickRemittance = (((clickHandler == null) ? (clickHandler = new RemittanceClickListener()) : clickHandler).withActivity(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.buyButton.setOnClickListener(androidViewViewOnClickListenerActivityOnClickRemittance);
        }
    }
    // Listener Stub Implementations
    public static class RemittanceClickListener implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to; it is replaced on each withActivity call.
         */
        private com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity value;
        public RemittanceClickListener withActivity(com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity value) {
            this.value = value;
            // Returns null for a null activity, so callers set no listener rather than one with no
            // target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the activity's handler.
            this.value.onClickRemittance(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
