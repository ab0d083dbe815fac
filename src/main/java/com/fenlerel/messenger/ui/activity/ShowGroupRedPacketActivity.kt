/*
 * Shows the detail of a group red packet as a list, with a header entry for the sender followed by
 * the packets already received. onCreate reads the message, the packet and the received list from
 * intent extras. It parses the message content as a TemplateBean to get the header's append
 * message, then fills the header's summary from the packet state. The header is inserted at index
 * 0 and the whole list goes to a MultiTypeAdapter, where ItemTypeSelector picks a binder for each
 * entry by whether it has an append message.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ShowGroupRedPacketBinding
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.GroupMemberDao
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.model.TemplateBean
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.RedPacketAdapter
import com.fenlerel.messenger.ui.adapter.RedPacketTitleAdapter
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList

class ShowGroupRedPacketActivity : BaseActivity<ShowGroupRedPacketBinding, RedPacketViewModel>() {

    private var message: MessageDto? = null
    private val redPacketList = mutableListOf<RedPacket>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = RedPacketViewModel(WeakReference(this))
        viewModel = binding?.viewModel
        titleView.setText(R.string.icue_red_packet)
        this.message = intent.getSerializableExtra("data") as MessageDto?
        val redPacket = intent.getSerializableExtra("redPacket") as RedPacket
        val redEntity = this.message?.let {
            viewModel?.conversationId?.set(Security.reveal(it.sender))
            Gson().fromJson(it.msgContent, TemplateBean::class.java)
        }

        val accountPacket = RedPacket().apply {
            // The intent must carry a message, since the !! throws without one. The lookups use
            // the raw sender, while the stored accountId is the revealed form.
            val accountId = this@ShowGroupRedPacketActivity.message?.sender!!
            val sender = ContactDao().queryById(accountId)
            if (null != sender) {
                this.accountId = Security.reveal(accountId)
                nickName = sender.nickname + getString(R.string.red_packet)
                appendMsg = redEntity?.data?.first
                redPacketType = redPacket.redPacketType
                amount = redPacket.amount
            } else {
                // Falls back to the group member table when the sender isn't a contact. If neither
                // table holds the account, the header keeps whatever fields RedPacket() gives it.
                val groupMember = GroupMemberDao().queryBuilder()?.where()?.eq("accountId", accountId)?.queryForFirst()
                if (null != groupMember) {
                    this.accountId = Security.reveal(accountId)
                    nickName = groupMember.nickname + getString(R.string.red_packet)
                    appendMsg = redEntity?.data?.first
                    redPacketType = redPacket.redPacketType
                    amount = redPacket.amount
                }
            }
        }

        val redPacketReceivedList = intent.getSerializableExtra("redPacketList")
        var receivedCount = 0
        if (null != redPacketReceivedList) {
            // Counted before the header is added, so this is the number of received packets only.
            receivedCount = (redPacketReceivedList as ArrayList<*>).size
            redPacketList.addAll(redPacketReceivedList as ArrayList<RedPacket>)
        }
        Logger.log(AppConfig2.hostTag, "redPacketList : " + redPacketList.toString())
        // An ended packet shows its total to everyone. Otherwise a summary is set only when the
        // revealed sender equals AppConfig2.lastLoginResult, and the expired notice appears only
        // as a prefix of that summary.
        if (redPacket.redPacketState == "ended") {
            accountPacket.redDetail = "${getString(R.string.red_packet_gone)}! ${getString(R.string.total)}${redPacket.redTotalAmount} ${getString(R.string.icue_coins)}"
        } else {
            val packetMessage: String = if (redPacket.redPacketState == "expired") {
                getString(R.string.the_red_packet_has_expired)
            } else {
                ""
            }
            if (Security.reveal(message?.sender!!) == AppConfig2.lastLoginResult) {
                var redPacketAmount = redPacket.redTotalAmount?.toInt()
                var amount = redPacket.amount
                // For normal packets redTotalAmount is multiplied out per packet: count 5,
                // redTotalAmount 2 and 3 received give redPacketAmount 10 and amount 6, shown as
                // 3/5 and 6/10. Other types use redTotalAmount and redPacket.amount unchanged.
                if (redPacket.redPacketType == "normal") {
                    redPacketAmount = redPacket.count?.toInt()!! * redPacket.redTotalAmount?.toInt()!!
                    amount = redPacket.redTotalAmount?.toInt()!! * receivedCount
                }
                accountPacket.redDetail = "$packetMessage${getString(R.string.have_received)}$receivedCount/${redPacket.count}，" +
                        "${getString(R.string.total)}${amount}/$redPacketAmount ${getString(R.string.icue_coins)}"
            }
        }
        // The header goes first so that it renders above the received entries.
        redPacketList.add(0, accountPacket)
        val redPacketAdapter = MultiTypeAdapter()
        val packetMessageAdapter = RedPacketAdapter()
        val packetTitleAdapter = RedPacketTitleAdapter()

        // Both binders serve RedPacket, and the linker chooses one of them per item.
        redPacketAdapter.register(RedPacket::class.java).to(packetTitleAdapter, packetMessageAdapter).withClassLinker(ItemTypeSelector)

        binding?.redPacketList?.let {
            redPacketAdapter.let { adapter ->
                it.adapter = adapter
            }
        }
        binding?.redPacketList?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // toList hands the adapter a copy, so later changes to redPacketList don't reach the list
        // until setItems is called again.
        redPacketAdapter.setItems(redPacketList.toList())
        redPacketAdapter.notifyDataSetChanged()
    }

    // Entries without an append message use RedPacketAdapter, the others RedPacketTitleAdapter
    private object ItemTypeSelector : ClassLinker<RedPacket> {
        override fun index(item: RedPacket): Class<out ItemViewBinder<RedPacket, *>> {
            return if (item.appendMsg.isNullOrEmpty()) {
                RedPacketAdapter::class.java
            } else {
                RedPacketTitleAdapter::class.java
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_show_group_red_packet

}
