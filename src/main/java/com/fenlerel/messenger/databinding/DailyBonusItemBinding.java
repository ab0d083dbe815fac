/*
 * Renders one day's bonus breakdown in a card: a date, a total produced by
 * WalletViewModel.bindTotalAmount, and six amount rows, each a label plus a value text. Every
 * amount and its post flag are Strings on DailyBonus. An amount exactly equal to "0" hides both
 * the label and the value, and a post flag exactly equal to "yes" turns the value text
 * holo_red_light instead of black. setDailyBonus registers the bonus on slot 0 and marks 0x1.
 * executeBindings then recomputes everything when 0x1 or the invalidation bit 0x4 is set and
 * writes all views in one block.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.model.DailyBonus;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public class DailyBonusItemBinding extends DailyBonusItemBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by resource id instead of tag; each entry gives a
     * slot in the bindings array, so indices 15 to 19 follow the tagged views at 0 to 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView103, 15);
        sViewsWithIds.put(R.id.textView105, 16);
        sViewsWithIds.put(R.id.textView106, 17);
        sViewsWithIds.put(R.id.guideline9, 18);
        sViewsWithIds.put(R.id.textView107, 19);
    }
    // views
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    /**
     * All bits set at first; the constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public DailyBonusItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array: 15 tagged views plus the 5 mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Index 0 is the root card; indices 15 to 19 come from the id map and the rest from binding
     * tags, and the argument order follows the base class constructor. The 2 passed up is the
     * number of observable slots that onFieldChange handles.
     */
    private DailyBonusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.support.constraint.Guideline) bindings[18]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[15]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.support.v7.widget.AppCompatTextView) bindings[17]
            , (android.support.v7.widget.AppCompatTextView) bindings[19]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            );
        // Only the tagged views get their tag cleared here; the id-mapped views at 15 to 19 are
        // left as they are.
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.dateText.setTag(null);
        this.totalAmountText.setTag(null);
        this.personalLabel.setTag(null);
        this.adGroupLabel.setTag(null);
        this.adPromotionLabel.setTag(null);
        this.consumerPromotionLabel.setTag(null);
        this.consumerGroupLabel.setTag(null);
        this.recommendLabel.setTag(null);
        this.personalText.setTag(null);
        this.adGroupText.setTag(null);
        this.adPromotionText.setTag(null);
        this.consumerPromotionText.setTag(null);
        this.consumerGroupText.setTag(null);
        this.recommendText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x5 mask, so it alone is enough to rewrite every view.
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
        // Accepts only the dailyBonus and viewModel ids; any other id returns false, so the caller
        // can tell that nothing was applied.
        if (com.fenlerel.messenger.BR.dailyBonus == variableId) {
            setDailyBonus((DailyBonus) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((WalletViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDailyBonus(@Nullable DailyBonus dailyBonus) {
        // Slot 0 follows the current bonus, so a change it later reports with field id 0 reaches
        // onChangeDailyBonus and marks 0x1 again.
        updateRegistration(0, dailyBonus);
        this.dailyBonus = dailyBonus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDailyBonus((DailyBonus) object, fieldId);
            case 1 :
                return onChangeViewModel((WalletViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDailyBonus(DailyBonus dailyBonus, int fieldId) {
        // Only a change reported with field id 0 marks the card dirty; any other field id returns
        // false, and nothing is rebound for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WalletViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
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
            // Read and clear under the lock, so bits set by a setter during this pass remain for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.model.DailyBonus dailyBonus = this.dailyBonus;
        java.lang.String dailyBonusAdGroupPost = null;
        java.lang.String dailyBonusConsumerGroup = null;
        java.lang.String dailyBonusAdGroup = null;
        java.lang.String dailyBonusRecommend = null;
        java.lang.String dailyBonusConsumerPromotion = null;
        java.lang.String dailyBonusPersonal = null;
        java.lang.String dailyBonusConsumerGroupPost = null;
        java.lang.String dailyBonusRecommendPost = null;
        java.lang.String dailyBonusConsumerPromotionPost = null;
        java.lang.String dailyBonusDate = null;
        java.lang.String dailyBonusPersonalPost = null;
        java.lang.String dailyBonusAdPromotion = null;
        java.lang.String dailyBonusAdPromotionPost = null;
        boolean dailyBonusAdGroupPostEqualsYes = false;
        boolean dailyBonusConsumerGroupEquals0 = false;
        boolean dailyBonusAdGroupEquals0 = false;
        boolean dailyBonusRecommendEquals0 = false;
        boolean dailyBonusConsumerPromotionEquals0 = false;
        boolean dailyBonusPersonalEquals0 = false;
        boolean dailyBonusConsumerGroupPostEqualsYes = false;
        boolean dailyBonusRecommendPostEqualsYes = false;
        boolean dailyBonusConsumerPromotionPostEqualsYes = false;
        boolean dailyBonusPersonalPostEqualsYes = false;
        boolean dailyBonusAdPromotionEquals0 = false;
        boolean dailyBonusAdPromotionPostEqualsYes = false;
        int dailyBonusAdGroupPostColor = 0;
        int dailyBonusConsumerGroupVisibility = 0;
        int dailyBonusAdGroupVisibility = 0;
        int dailyBonusRecommendVisibility = 0;
        int dailyBonusConsumerPromotionVisibility = 0;
        int dailyBonusPersonalVisibility = 0;
        int dailyBonusConsumerGroupPostColor = 0;
        int dailyBonusRecommendPostColor = 0;
        int dailyBonusConsumerPromotionPostColor = 0;
        int dailyBonusPersonalPostColor = 0;
        int dailyBonusAdPromotionVisibility = 0;
        int dailyBonusAdPromotionPostColor = 0;

        // 0x5 means a new or changed bonus (0x1) or a full invalidation (0x4). With a null bonus
        // every string stays null and every comparison below is false, so all six rows are shown
        // with black text, and null is handed to the date setter, bindTotalAmount and each
        // setStringSplit.
        if ((dirtyFlags & 0x5L) != 0) {



                // Thirteen strings are read in one null check: the date, six amounts and six post
                // flags. None is null-checked on its own apart from the guarded comparisons that
                // follow.
                if (dailyBonus != null) {
                    // read dailyBonus.adGroupPost
                    dailyBonusAdGroupPost = dailyBonus.getAdGroupPost();
                    // read dailyBonus.consumerGroup
                    dailyBonusConsumerGroup = dailyBonus.getConsumerGroup();
                    // read dailyBonus.adGroup
                    dailyBonusAdGroup = dailyBonus.getAdGroup();
                    // read dailyBonus.recommend
                    dailyBonusRecommend = dailyBonus.getRecommend();
                    // read dailyBonus.consumerPromotion
                    dailyBonusConsumerPromotion = dailyBonus.getConsumerPromotion();
                    // read dailyBonus.personal
                    dailyBonusPersonal = dailyBonus.getPersonal();
                    // read dailyBonus.consumerGroupPost
                    dailyBonusConsumerGroupPost = dailyBonus.getConsumerGroupPost();
                    // read dailyBonus.recommendPost
                    dailyBonusRecommendPost = dailyBonus.getRecommendPost();
                    // read dailyBonus.consumerPromotionPost
                    dailyBonusConsumerPromotionPost = dailyBonus.getConsumerPromotionPost();
                    // read dailyBonus.date
                    dailyBonusDate = dailyBonus.getDate();
                    // read dailyBonus.personalPost
                    dailyBonusPersonalPost = dailyBonus.getPersonalPost();
                    // read dailyBonus.adPromotion
                    dailyBonusAdPromotion = dailyBonus.getAdPromotion();
                    // read dailyBonus.adPromotionPost
                    dailyBonusAdPromotionPost = dailyBonus.getAdPromotionPost();
                }
            // Each amount and flag is compared by exact String.equals behind a null guard. "0"
            // hides a row but "0.0" or " 0" does not, and "yes" turns a value red but "Yes" or
            // "YES" does not.
            if((dirtyFlags & 0x5L) != 0) {
                // read dailyBonus.adGroupPost.equals("yes")
                dailyBonusAdGroupPostEqualsYes = dailyBonusAdGroupPost != null ? dailyBonusAdGroupPost.equals("yes") : false;
            // Bits from 0x8 up to 0x4000000 are per-pass branch markers, one pair per comparison,
            // recording which side of each choice was taken; they live only in the local copy and
            // never reach mDirtyFlags.
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusAdGroupPostEqualsYes) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
                // read dailyBonus.consumerGroup.equals("0")
                dailyBonusConsumerGroupEquals0 = dailyBonusConsumerGroup != null ? dailyBonusConsumerGroup.equals("0") : false;
            // Example: consumerGroup "0" sets 0x40000 and later hides both consumerGroupLabel and
            // consumerGroupText; "1500" sets 0x20000 and leaves both visible.
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusConsumerGroupEquals0) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read dailyBonus.adGroup.equals("0")
                dailyBonusAdGroupEquals0 = dailyBonusAdGroup != null ? dailyBonusAdGroup.equals("0") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusAdGroupEquals0) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read dailyBonus.recommend.equals("0")
                dailyBonusRecommendEquals0 = dailyBonusRecommend != null ? dailyBonusRecommend.equals("0") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusRecommendEquals0) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // read dailyBonus.consumerPromotion.equals("0")
                dailyBonusConsumerPromotionEquals0 = dailyBonusConsumerPromotion != null ? dailyBonusConsumerPromotion.equals("0") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusConsumerPromotionEquals0) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                // read dailyBonus.personal.equals("0")
                dailyBonusPersonalEquals0 = dailyBonusPersonal != null ? dailyBonusPersonal.equals("0") : false;
            // personal "0" hides personalLabel and personalText together, because both receive the
            // same visibility value in the write-out block.
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusPersonalEquals0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read dailyBonus.consumerGroupPost.equals("yes")
                dailyBonusConsumerGroupPostEqualsYes = dailyBonusConsumerGroupPost != null ? dailyBonusConsumerGroupPost.equals("yes") : false;
            // Post flags decide colour only; visibility depends solely on the matching amount, so
            // a "yes" flag on a hidden row has no visible effect.
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusConsumerGroupPostEqualsYes) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read dailyBonus.recommendPost.equals("yes")
                dailyBonusRecommendPostEqualsYes = dailyBonusRecommendPost != null ? dailyBonusRecommendPost.equals("yes") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusRecommendPostEqualsYes) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // read dailyBonus.consumerPromotionPost.equals("yes")
                dailyBonusConsumerPromotionPostEqualsYes = dailyBonusConsumerPromotionPost != null ? dailyBonusConsumerPromotionPost.equals("yes") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusConsumerPromotionPostEqualsYes) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read dailyBonus.personalPost.equals("yes")
                dailyBonusPersonalPostEqualsYes = dailyBonusPersonalPost != null ? dailyBonusPersonalPost.equals("yes") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusPersonalPostEqualsYes) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
                // read dailyBonus.adPromotion.equals("0")
                dailyBonusAdPromotionEquals0 = dailyBonusAdPromotion != null ? dailyBonusAdPromotion.equals("0") : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusAdPromotionEquals0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read dailyBonus.adPromotionPost.equals("yes")
                dailyBonusAdPromotionPostEqualsYes = dailyBonusAdPromotionPost != null ? dailyBonusAdPromotionPost.equals("yes") : false;
            // Colours are resolved through getColorFromResource against the value view they will
            // be applied to, using the framework colours holo_red_light and black.
            if((dirtyFlags & 0x5L) != 0) {
                if(dailyBonusAdPromotionPostEqualsYes) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read dailyBonus.adGroupPost.equals("yes") ? @android:color/holo_red_light : @android:color/black
                dailyBonusAdGroupPostColor = ((dailyBonusAdGroupPostEqualsYes) ? (getColorFromResource(adGroupText, android.R.color.holo_red_light)) : (getColorFromResource(adGroupText, android.R.color.black)));
                // read dailyBonus.consumerGroup.equals("0") ? View.GONE : View.VISIBLE
                dailyBonusConsumerGroupVisibility = ((dailyBonusConsumerGroupEquals0) ? (View.GONE) : (View.VISIBLE));
                // read dailyBonus.adGroup.equals("0") ? View.GONE : View.VISIBLE
                dailyBonusAdGroupVisibility = ((dailyBonusAdGroupEquals0) ? (View.GONE) : (View.VISIBLE));
                // read dailyBonus.recommend.equals("0") ? View.GONE : View.VISIBLE
                dailyBonusRecommendVisibility = ((dailyBonusRecommendEquals0) ? (View.GONE) : (View.VISIBLE));
                // read dailyBonus.consumerPromotion.equals("0") ? View.GONE : View.VISIBLE
                dailyBonusConsumerPromotionVisibility = ((dailyBonusConsumerPromotionEquals0) ? (View.GONE) : (View.VISIBLE));
                // read dailyBonus.personal.equals("0") ? View.GONE : View.VISIBLE
                dailyBonusPersonalVisibility = ((dailyBonusPersonalEquals0) ? (View.GONE) : (View.VISIBLE));
                // read dailyBonus.consumerGroupPost.equals("yes") ? @android:color/holo_red_light : @android:color/black
                dailyBonusConsumerGroupPostColor = ((dailyBonusConsumerGroupPostEqualsYes) ? (getColorFromResource(consumerGroupText, android.R.color.holo_red_light)) : (getColorFromResource(consumerGroupText, android.R.color.black)));
                // read dailyBonus.recommendPost.equals("yes") ? @android:color/holo_red_light : @android:color/black
                dailyBonusRecommendPostColor = ((dailyBonusRecommendPostEqualsYes) ? (getColorFromResource(recommendText, android.R.color.holo_red_light)) : (getColorFromResource(recommendText, android.R.color.black)));
                // read dailyBonus.consumerPromotionPost.equals("yes") ? @android:color/holo_red_light : @android:color/black
                dailyBonusConsumerPromotionPostColor = ((dailyBonusConsumerPromotionPostEqualsYes) ? (getColorFromResource(consumerPromotionText, android.R.color.holo_red_light)) : (getColorFromResource(consumerPromotionText, android.R.color.black)));
                // read dailyBonus.personalPost.equals("yes") ? @android:color/holo_red_light : @android:color/black
                dailyBonusPersonalPostColor = ((dailyBonusPersonalPostEqualsYes) ? (getColorFromResource(personalText, android.R.color.holo_red_light)) : (getColorFromResource(personalText, android.R.color.black)));
                // read dailyBonus.adPromotion.equals("0") ? View.GONE : View.VISIBLE
                dailyBonusAdPromotionVisibility = ((dailyBonusAdPromotionEquals0) ? (View.GONE) : (View.VISIBLE));
                // read dailyBonus.adPromotionPost.equals("yes") ? @android:color/holo_red_light : @android:color/black
                dailyBonusAdPromotionPostColor = ((dailyBonusAdPromotionPostEqualsYes) ? (getColorFromResource(adPromotionText, android.R.color.holo_red_light)) : (getColorFromResource(adPromotionText, android.R.color.black)));
            }
        }
        // All views are written together whenever 0x5 is set; there is no finer split, so any
        // change to the bonus rewrites the whole card.
        if ((dirtyFlags & 0x5L) != 0) {

            // The date string is shown as delivered, with no formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dailyBonusDate);
            // The total comes from WalletViewModel.bindTotalAmount, which receives the whole bonus
            // object, null included, rather than a precomputed value.
            com.fenlerel.messenger.viewmodel.WalletViewModel.bindTotalAmount(this.totalAmountText, dailyBonus);
            // Each label shares its visibility value with its value text written below, so a row's
            // label and value appear or vanish together.
            this.personalLabel.setVisibility(dailyBonusPersonalVisibility);
            this.adGroupLabel.setVisibility(dailyBonusAdGroupVisibility);
            this.adPromotionLabel.setVisibility(dailyBonusAdPromotionVisibility);
            this.consumerPromotionLabel.setVisibility(dailyBonusConsumerPromotionVisibility);
            this.consumerGroupLabel.setVisibility(dailyBonusConsumerGroupVisibility);
            this.recommendLabel.setVisibility(dailyBonusRecommendVisibility);
            // For each value text the colour, visibility and content are set in turn;
            // setStringSplit receives the raw amount string, the same one tested against "0".
            this.personalText.setTextColor(dailyBonusPersonalPostColor);
            this.personalText.setVisibility(dailyBonusPersonalVisibility);
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.personalText, dailyBonusPersonal);
            this.adGroupText.setTextColor(dailyBonusAdGroupPostColor);
            this.adGroupText.setVisibility(dailyBonusAdGroupVisibility);
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.adGroupText, dailyBonusAdGroup);
            this.adPromotionText.setTextColor(dailyBonusAdPromotionPostColor);
            this.adPromotionText.setVisibility(dailyBonusAdPromotionVisibility);
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.adPromotionText, dailyBonusAdPromotion);
            this.consumerPromotionText.setTextColor(dailyBonusConsumerPromotionPostColor);
            this.consumerPromotionText.setVisibility(dailyBonusConsumerPromotionVisibility);
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.consumerPromotionText, dailyBonusConsumerPromotion);
            this.consumerGroupText.setTextColor(dailyBonusConsumerGroupPostColor);
            this.consumerGroupText.setVisibility(dailyBonusConsumerGroupVisibility);
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.consumerGroupText, dailyBonusConsumerGroup);
            this.recommendText.setTextColor(dailyBonusRecommendPostColor);
            this.recommendText.setVisibility(dailyBonusRecommendVisibility);
            com.fenlerel.messenger.util.ViewBindingAdapters.setStringSplit(this.recommendText, dailyBonusRecommend);
        }
    }
}
