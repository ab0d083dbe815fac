/*
 * Binds a VIP plan card: the level icon, the upgrade condition, the purchase bonus qualifications
 * and maximum limit texts, and the visibility of three sections. The VipPlan is observed in slot 0
 * and sets bit 0x1, while bit 0x2 is a full invalidation. executeBindings reads the plan once and
 * unboxes its level with a default of 0. It hides the bonus, qualification and update sections
 * only when the level equals 1, and shows them for every other level, including a missing one.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.VipPlan;
import com.fenlerel.messenger.util.ViewBindingAdapters;

public class VipPlanBinding extends VipPlanBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The id map covers views with no binding expression, so mapBindings can still put them in
        // the bindings array at fixed indices 8 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout0, 8);
        sViewsWithIds.put(R.id.textView141, 9);
        sViewsWithIds.put(R.id.textView143, 10);
        sViewsWithIds.put(R.id.textView145, 11);
        sViewsWithIds.put(R.id.textView146, 12);
        sViewsWithIds.put(R.id.textView147, 13);
    }
    // views
    @NonNull
    private final CardView cardView;
    // requirement flag; -1 means all variables
    private long mDirtyFlags = -1L;

    public VipPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 14 slots: 0 is the card root, 1 to 7 are the views that receive values, and 8
        // to 13 are the views found through the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private VipPlanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives 13 views in its declared parameter order, and the CardView at index 0
        // stays in this class.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[7]
            );
        // The card and the seven views that receive values have their tags cleared; the id-mapped
        // views are never written to by this binding.
        this.bonusLayout.setTag(null);
        this.qualificationLayout.setTag(null);
        this.updateLayout.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.levelText.setTag(null);
        this.updateConditionText.setTag(null);
        this.qualificationText.setTag(null);
        this.maxLimitText.setTag(null);
        // root
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, and the 0x3 mask in executeBindings includes it, so a full
            // invalidation refreshes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.vipPlan == variableId) {
            setVipPlan((VipPlan) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVipPlan(@Nullable VipPlan vipPlan) {
        // Slot 0 is switched to the new plan, so its whole-object changes set bit 0x1 without
        // another setVipPlan call.
        updateRegistration(0, vipPlan);
        this.vipPlan = vipPlan;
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
                return onChangeVipPlan((VipPlan) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVipPlan(VipPlan vipPlan, int fieldId) {
        // Only a whole-object notice marks the plan dirty; a single-property change returns false.
        if (fieldId == com.fenlerel.messenger.BR._all) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the same lock the setters use, so no change
            // is lost between the read and the reset.
            mDirtyFlags = 0;
        }
        VipPlan vipPlan = this.vipPlan;

        String vipPlanUpdateCondition = null;
        Integer vipPlanLevel = null;
        int vipPlanLevelUnboxed = 0;
        boolean vipPlanLevelEquals = false;
        String vipPlanPurchaseBonusQualifications = null;
        int vipPlanLevelEqualsViewVISIBLEViewGONE = 0;
        String vipPlanPurchaseBonusMaxLimit = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null plan, every text and the boxed level stay null.
            if (vipPlan != null) {
                // read vipPlan.updateCondition
                vipPlanUpdateCondition = vipPlan.getUpdateCondition();
                // read vipPlan.level
                vipPlanLevel = vipPlan.getLevel();
                // read vipPlan.purchaseBonusQualifications
                vipPlanPurchaseBonusQualifications = vipPlan.getPurchaseBonusQualifications();
                // read vipPlan.purchaseBonusMaxLimit
                vipPlanPurchaseBonusMaxLimit = vipPlan.getPurchaseBonusMaxLimit();
            }
            // read vipPlan.level == 1
            vipPlanLevelUnboxed = ViewDataBinding.safeUnbox(vipPlanLevel);
            // safeUnbox turns a null level into 0, so a missing level behaves like any level other
            // than 1. For example, a null level becomes 0, is not equal to 1, and leaves the
            // sections visible.
            vipPlanLevelEquals = vipPlanLevelUnboxed == 1;
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x4 record the level-1 branch in the local copy only.
                if(vipPlanLevelEquals) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Level 1 hides all three sections with GONE, and any other level shows them.
            if (vipPlanLevelEquals) {
                vipPlanLevelEqualsViewVISIBLEViewGONE = View.GONE;
            }
            else {
                vipPlanLevelEqualsViewVISIBLEViewGONE = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.bonusLayout.setVisibility(vipPlanLevelEqualsViewVISIBLEViewGONE);
            this.qualificationLayout.setVisibility(vipPlanLevelEqualsViewVISIBLEViewGONE);
            this.updateLayout.setVisibility(vipPlanLevelEqualsViewVISIBLEViewGONE);
            // The unboxed level, 0 when the plan or its level is null, is handed to
            // ViewBindingAdapters.setLeftDrawable for the level text.
            ViewBindingAdapters.setLeftDrawable(this.levelText, vipPlanLevelUnboxed);
            // The three plan strings go straight to their text views, null included, with no
            // formatting.
            TextViewBindingAdapter.setText(this.updateConditionText, vipPlanUpdateCondition);
            TextViewBindingAdapter.setText(this.qualificationText, vipPlanPurchaseBonusQualifications);
            TextViewBindingAdapter.setText(this.maxLimitText, vipPlanPurchaseBonusMaxLimit);
        }
    }
}
