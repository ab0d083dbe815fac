package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.DailyBonus;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

/**
 * Base for the daily bonus card: the date and total texts, a label and a value text per bonus
 * kind, and the DailyBonus and WalletViewModel variables whose setters the subclass supplies.
 */
public abstract class DailyBonusItemBase extends ViewDataBinding {

    @NonNull
    public final Guideline guideline9;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView textView103;
    @NonNull
    public final AppCompatTextView totalAmountText;
    @NonNull
    public final AppCompatTextView textView105;
    @NonNull
    public final AppCompatTextView textView106;
    @NonNull
    public final AppCompatTextView textView107;
    @NonNull
    public final AppCompatTextView personalLabel;
    @NonNull
    public final AppCompatTextView adGroupLabel;
    @NonNull
    public final AppCompatTextView adPromotionLabel;
    @NonNull
    public final AppCompatTextView consumerPromotionLabel;
    @NonNull
    public final AppCompatTextView consumerGroupLabel;
    @NonNull
    public final AppCompatTextView recommendLabel;
    @NonNull
    public final AppCompatTextView personalText;
    @NonNull
    public final AppCompatTextView adGroupText;
    @NonNull
    public final AppCompatTextView adPromotionText;
    @NonNull
    public final AppCompatTextView consumerPromotionText;
    @NonNull
    public final AppCompatTextView consumerGroupText;
    @NonNull
    public final AppCompatTextView recommendText;

    @Bindable
    protected DailyBonus dailyBonus;
    @Bindable
    protected WalletViewModel viewModel;

    protected DailyBonusItemBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Guideline guideline9, AppCompatTextView dateText, AppCompatTextView textView103
            , AppCompatTextView totalAmountText, AppCompatTextView textView105, AppCompatTextView textView106
            , AppCompatTextView textView107, AppCompatTextView personalLabel, AppCompatTextView adGroupLabel
            , AppCompatTextView adPromotionLabel, AppCompatTextView consumerPromotionLabel
            , AppCompatTextView consumerGroupLabel, AppCompatTextView recommendLabel, AppCompatTextView personalText
            , AppCompatTextView adGroupText, AppCompatTextView adPromotionText, AppCompatTextView consumerPromotionText
            , AppCompatTextView consumerGroupText, AppCompatTextView recommendText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline9 = guideline9;
        this.dateText = dateText;
        this.textView103 = textView103;
        this.totalAmountText = totalAmountText;
        this.textView105 = textView105;
        this.textView106 = textView106;
        this.textView107 = textView107;
        this.personalLabel = personalLabel;
        this.adGroupLabel = adGroupLabel;
        this.adPromotionLabel = adPromotionLabel;
        this.consumerPromotionLabel = consumerPromotionLabel;
        this.consumerGroupLabel = consumerGroupLabel;
        this.recommendLabel = recommendLabel;
        this.personalText = personalText;
        this.adGroupText = adGroupText;
        this.adPromotionText = adPromotionText;
        this.consumerPromotionText = consumerPromotionText;
        this.consumerGroupText = consumerGroupText;
        this.recommendText = recommendText;
    }

    public abstract void setDailyBonus(@Nullable DailyBonus dailyBonus);

    public abstract void setViewModel(@Nullable WalletViewModel viewModel);
}
