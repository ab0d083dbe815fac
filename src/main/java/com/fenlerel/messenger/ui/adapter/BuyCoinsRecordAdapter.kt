package com.fenlerel.messenger.ui.adapter

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.AbstractRechargeRecordBinding
import com.fenlerel.messenger.model.RechargeCoin

/**
 * Each recharge row binds one RechargeCoin to the recharge variable of item_buy_coins_record;
 * nothing else is set.
 */
class BuyCoinsRecordAdapter : BaseItemAdapter<RechargeCoin, BaseViewHolder<out AbstractRechargeRecordBinding>>() {
    override fun convert(holder: BaseViewHolder<out AbstractRechargeRecordBinding>, item: RechargeCoin) {
        holder.binding.recharge = item
        super.convert(holder, item)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_buy_coins_record
    }
}
