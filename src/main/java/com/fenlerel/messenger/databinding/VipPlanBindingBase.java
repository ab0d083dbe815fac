package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.model.VipPlan;

/**
 * Base for one VIP plan card: the level, the bonus, qualification and update sections, with the
 * VipPlan variable whose setter the subclass supplies.
 */
public abstract class VipPlanBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout layout0;
    @NonNull
    public final LinearLayout bonusLayout;
    @NonNull
    public final LinearLayout qualificationLayout;
    @NonNull
    public final LinearLayout updateLayout;
    @NonNull
    public final AppCompatTextView levelText;
    @NonNull
    public final AppCompatTextView textView141;
    @NonNull
    public final AppCompatTextView updateConditionText;
    @NonNull
    public final AppCompatTextView textView143;
    @NonNull
    public final AppCompatTextView qualificationText;
    @NonNull
    public final AppCompatTextView textView145;
    @NonNull
    public final AppCompatTextView textView146;
    @NonNull
    public final AppCompatTextView textView147;
    @NonNull
    public final AppCompatTextView maxLimitText;

    @Bindable
    protected VipPlan vipPlan;

    protected VipPlanBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , LinearLayout layout0, LinearLayout bonusLayout, LinearLayout qualificationLayout
            , LinearLayout updateLayout, AppCompatTextView levelText, AppCompatTextView textView141
            , AppCompatTextView updateConditionText, AppCompatTextView textView143, AppCompatTextView qualificationText
            , AppCompatTextView textView145, AppCompatTextView textView146, AppCompatTextView textView147
            , AppCompatTextView maxLimitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout0 = layout0;
        this.bonusLayout = bonusLayout;
        this.qualificationLayout = qualificationLayout;
        this.updateLayout = updateLayout;
        this.levelText = levelText;
        this.textView141 = textView141;
        this.updateConditionText = updateConditionText;
        this.textView143 = textView143;
        this.qualificationText = qualificationText;
        this.textView145 = textView145;
        this.textView146 = textView146;
        this.textView147 = textView147;
        this.maxLimitText = maxLimitText;
    }

    @Nullable
    public VipPlan getVipPlan() {
        return vipPlan;
    }

    public abstract void setVipPlan(@Nullable VipPlan vipPlan);
}
