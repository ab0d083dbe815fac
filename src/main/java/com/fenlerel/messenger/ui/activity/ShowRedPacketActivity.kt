/*
 * Shows the detail of a single red packet: the sender's nickname and append message, the amount
 * when the packet went to an account, and a count-and-total line only when the revealed sender
 * equals AppConfig2.lastLoginResult. onCreate reads the message, the packet and an optional
 * received list from intent extras. The first received entry is put into the view model's
 * redPacket, and the message content is parsed as a TemplateBean for the remark text.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ShowRedPacketBinding
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.model.TemplateBean
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import java.lang.ref.WeakReference

class ShowRedPacketActivity : BaseActivity<ShowRedPacketBinding, RedPacketViewModel>() {

    private var message: MessageDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.text = getString(R.string.red_packet_detail)
        binding?.activity = this
        binding?.viewModel = RedPacketViewModel(WeakReference(this))
        viewModel = binding?.viewModel

        this.message = intent.getSerializableExtra("data") as MessageDto?
        val redPacket = intent.getSerializableExtra("redPacket") as RedPacket
        intent.getSerializableExtra("redPacketList")?.let {
            // When the list extra is present it must hold at least one entry, since index 0 is
            // read.
            viewModel?.redPacket?.set((it as ArrayList<RedPacket>)[0])
        }
        // amountText is shown only for the account receive type; otherwise its layout visibility
        // stands.
        if (redPacket.receiveType == "account") {
            binding?.amountText?.visibility = View.VISIBLE
            binding?.amountText?.text = redPacket.amount.toString()
        }
        val redEntity = this.message?.let { data ->
            viewModel?.conversationId?.set(Security.reveal(data.sender))
            if (Security.reveal(data.sender) == AppConfig2.lastLoginResult) {
                // The total is printed as a Double, so a total of 2 reads as 2.0.
                binding?.detailText?.text = "${redPacket.count}${getString(R.string.red_packet)}," +
                        "${getString(R.string.total)} ${redPacket.redTotalAmount?.toDouble()} ${getString(R.string.icue_coins)}"
            } else {
                binding?.detailText?.visibility = View.GONE
            }
            Logger.log(AppConfig2.hostTag, "data : $data")
            Gson().fromJson(data.msgContent, TemplateBean::class.java)
        }
        ContactDao().apply {
            // The lookup uses the unrevealed sender and needs the message, since the !! throws
            // without it. With no matching contact, the nickname and remark views keep their
            // layout values.
            this.queryById(message?.sender!!)?.let {
                binding?.nicknameText?.text = it.nickname
                binding?.remarkText?.text = redEntity?.data?.first
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_show_red_packet

}
