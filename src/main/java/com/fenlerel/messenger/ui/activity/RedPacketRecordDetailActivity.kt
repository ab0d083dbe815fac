/*
 * Builds the detail list for one red packet. The packet from the "redPacket" extra gets a summary
 * line stored in redDetail and goes first, followed by any packets in the "redPacketList" extra. A
 * MultiTypeAdapter routed by RedPacketTypeRouter picks the row layout for each item.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ActivityRedPacketRecordDetailBinding
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.ui.adapter.RedPacketAdapter
import com.fenlerel.messenger.ui.adapter.RedPacketTitleAdapter
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import java.lang.ref.WeakReference
import java.math.BigDecimal
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Description:红包记录详情
 */
class RedPacketRecordDetailActivity : BaseActivity<ActivityRedPacketRecordDetailBinding, RedPacketViewModel>() {
    private val adapter = MultiTypeAdapter()
    private var packets = mutableListOf<RedPacket>()

    override fun getLayoutId(): Int = R.layout.activity_red_packet_record_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = RedPacketViewModel(WeakReference(this))
        viewModel = binding?.viewModel
        // The extra is required: the non-null cast throws if it is missing or of another type.
        val redPacket = intent.getSerializableExtra("redPacket") as RedPacket
        // The title reads "sent" when the packet's accountId equals AppConfig2.lastLoginResult and
        // "received" otherwise.
        if (redPacket.accountId == AppConfig2.lastLoginResult) {
            titleView.setText(R.string.sent_red_packet)
        } else {
            titleView.setText(R.string.received_red_packet)
        }
        val redStringBuffer = StringBuffer()
        // Format: count, piece label, red-packet label and a comma, then the total label, the
        // amount, a space and the coins label.
        redStringBuffer.append(redPacket.count.toString() + getString(R.string.piece) + getString(R.string.icue_red_packet) + ","
                + getString(R.string.total) + redPacket.amount + " " + getString(R.string.icue_coins))
        val date = redPacket.date
        if (date != null) {
            var seconds = date.toInt()
            // The date is read as an age in seconds, and nothing is appended when it is zero,
            // negative or null.
            if (seconds > 0) {
                var unit = R.string.seconds_gone
                // Ages from 3600 up become hours and ages from 60 to 3599 become minutes, both
                // rounded half up: 5400 gives 2 hours, 90 gives 2 minutes and 45 stays 45 seconds.
                if (seconds > 3599) {
                    seconds = BigDecimal(seconds).divide(BigDecimal(3600), 0, BigDecimal.ROUND_HALF_UP).intValueExact()//转为小时
                    unit = R.string.hours_gone
                } else if (seconds > 59) {
                    seconds = BigDecimal(seconds).divide(BigDecimal(60), 0, BigDecimal.ROUND_HALF_UP).intValueExact()//转为分钟
                    unit = R.string.minutes_gone
                }
                Logger.info(AppConfig2.hostTag, "date : $seconds")
                redStringBuffer.append(seconds.toString() + getString(unit))
            }
        }
        redPacket.redDetail = redStringBuffer.toString()
        // The list is still empty at this point, so the summarised packet becomes the first row.
        packets.add(0, redPacket)
        val list: List<RedPacket>? = intent.getSerializableExtra("redPacketList") as MutableList<RedPacket>?
        if (list != null) {
            packets.addAll(list)
        }
        val adapter = MultiTypeAdapter()
        // Both binders are registered for the one RedPacket class, and the router picks one of
        // them for each item.
        adapter.register(RedPacket::class.java).to(RedPacketTitleAdapter(), RedPacketAdapter()).withClassLinker(RedPacketTypeRouter)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter receives a copy, so later changes to packets do not reach it.
        adapter.items = packets.toMutableList()
        adapter.notifyDataSetChanged()
    }

}
