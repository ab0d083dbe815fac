package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.DailyBonusItemBase
import com.fenlerel.messenger.model.DailyBonus
import com.fenlerel.messenger.viewmodel.WalletViewModel

/**
 * A day of the bonus list with its parts.
 */
class IcueBonusAdapter(private val viewModel: WalletViewModel) :
    BaseItemAdapter<DailyBonus, BaseViewHolder<out DailyBonusItemBase>>() {

    override fun getLayoutRes() = R.layout.item_icue_bonus

    override fun convert(holder: BaseViewHolder<out DailyBonusItemBase>, item: DailyBonus) {
        holder.binding.setDailyBonus(item)
        holder.binding.setViewModel(viewModel)
        super.convert(holder, item)
    }
}
