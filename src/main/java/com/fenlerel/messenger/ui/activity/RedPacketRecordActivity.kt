/*
 * Shows the user's red-packet record, sent or received, for one year, as a single list whose first
 * row is a summary header and whose other rows are packets. setupList registers three row binders
 * on one MultiTypeAdapter, routes rows through RedPacketTypeRouter by receiveType, puts a
 * placeholder header first and asks RedPacketViewModel for the first page. Replies come back
 * through the two listeners set in onCreate, a space-separated string one and a
 * RecordStreamDataBean one, both keyed by code: 2320 opens a packet's detail, 2066 and 2067 load
 * sent and received records. The list replies fill the header through updateHeader, append rows to
 * packets and hand the adapter a fresh copy. onLoadMore, the year dialog and the menu share
 * packets, the count field and stateCode, which is used as the page number.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ActivityRedPacketRecordBinding
import com.fenlerel.messenger.model.RedPacket
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.GivePacketAdapter
import com.fenlerel.messenger.ui.adapter.GivePacketHeaderAdapter
import com.fenlerel.messenger.ui.adapter.ReceivePacketAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import com.fenlerel.messenger.widget.DatePickerYearDialog
import com.lorvolio.bean.RecordStreamDataBean
import java.lang.ref.WeakReference
import java.util.Calendar
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity

/**
 * 红包记录页面
 */

class RedPacketRecordActivity : BaseActivity<ActivityRedPacketRecordBinding, RedPacketViewModel>(), OnLoadMoreListener {

    /**
     * Picks the binder for each row by receiveType: "title" is the header row made by buildHeader,
     * "give" is a sent packet, and any other value, null included, is a received packet. setupList
     * registers all three binders, so each class returned here has a registered instance.
     */
    object RedPacketTypeRouter : ClassLinker<RedPacket> {
        override fun index(t: RedPacket): Class<out ItemViewBinder<RedPacket, *>> {
            return when {
                t.receiveType == "title" -> GivePacketHeaderAdapter::class.java
                t.receiveType == "give" -> GivePacketAdapter::class.java
                else -> ReceivePacketAdapter::class.java
            }
        }
    }

    /**
     * Its items are replaced with packets.toList() after every change, so edits to packets appear
     * only after that assignment and notifyDataSetChanged.
     */
    private val adapter = MultiTypeAdapter()
    /**
     * Index 0 holds the header written by buildHeader and updated in place by updateHeader; later
     * indexes hold parsed packet rows in the order the pages arrived.
     */
    private val packets: MutableList<RedPacket> = mutableListOf()
    /**
     * Total record count from the latest header reply, kept as text; onLoadMore compares it with
     * the number of packet rows. Starting at "0" means no paging is asked for before a header
     * reply arrives.
     */
    private var count = "0"
    /**
     * Taken once when the activity is built; menu switches reset the view model's year to this
     * value, not to the year picked in the dialog.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private val contact by lazy { ChatDataHelper.instance.getSelfContact() }
    private val control by lazy { ICUEServiceControl(this, AppConfig2.lastLoginResult.toInt()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.received_red_packet)
        mBinding?.activity = this
        // The view model reaches the activity only through a WeakReference, and mViewModel is set
        // to the same instance the binding holds, so both names refer to one object.
        mBinding?.viewModel = RedPacketViewModel(WeakReference(this))
        mViewModel = mBinding?.viewModel

        // Read once to choose the first request; the !! throws if the view model or its flag is
        // null.
        val giveFlag = mViewModel?.isGiveRedPacket?.get()!!

        //红包记录头与红包详情的查询结果
        mViewModel?.setStringListener(object : MessageListener<String> {
            // Replies are posted to the UI thread as a whole, and each reply is split on spaces
            // and read by fixed token positions.
            override fun onMessagesReady(message: String?, code: Int) {
                runOnUiThread {
                    when (code) {
                        2320 -> {
                            loadView.dismissDialog()
                            message?.let {
                                // For a detail reply, token 3 must be "ok" and tokens 4 to 13 fill
                                // the packet in order. A shorter reply throws
                                // IndexOutOfBoundsException, and a non-numeric token 11 throws
                                // NumberFormatException; for example, "500" at token 11 gives
                                // amount 500.
                                if ("failure" != message) {
                                    val list = it.split(" ")
                                    when (list[3]) {
                                        "ok" -> {//读取红包详情
                                            val packet = RedPacket().apply {
                                                accountId = list[4]
                                                account = list[5]
                                                nickName =
                                                    AppHelper.decodeSpecialChars(list[6])
                                                receiveType = list[7]//红包获取类型
                                                redPacketType = list[9]
                                                this.count = list[10]
                                                amount = list[11].toInt()
                                                date = list[12]
                                                appendMsg = AppHelper.decodeSpecialChars(list[13])
                                            }
                                            Logger.logger.log(AppConfig2.hostTag, "redPacket : $packet")
                                            // The packet goes to the detail screen under the key
                                            // "redPacket"; this string path sends no
                                            // "redPacketList", unlike the stream path.
                                            startActivity<RedPacketRecordDetailActivity>("redPacket" to packet)
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                        }
                                        "failure" -> {//查询红包失败

                                        }
                                    }
                                }
                            }
                        }
                        // A sent-header reply lowers stateCode by one unless it is already 1, so 3
                        // becomes 2 while 1 stays 1. When token 4 is "ok", tokens 5 and 6 become
                        // the count and total, and perfect is fixed at 0 for sent packets.
                        2066 -> {//读取已发的红包记录头
                            loadView.dismissDialog()
                            message?.let {
                                if (stateCode > 1) {
                                    stateCode--
                                }
                                if ("failure" == message) {
                                } else {
                                    val list = it.split(" ")
                                    when (list[4]) {
                                        "ok" -> {
                                            updateHeader(
                                                "${contact.nickname} ${getString(R.string.total_sent)}",
                                                list[5],
                                                list[6],
                                                0
                                            )
                                            // Republishing is needed because updateHeader only
                                            // changes the header object inside packets.
                                            adapter.items = packets.toList()
                                            adapter.notifyDataSetChanged()
                                        }
                                        "failure" -> {
                                        }
                                    }
                                }
                            }
                        }
                        // Same as the sent case, except the label says received and token 7 is
                        // parsed as the perfect value, so a non-numeric token throws before the
                        // list is refreshed.
                        2067 -> {//读取收到的红包记录头
                            loadView.dismissDialog()
                            message?.let {
                                if (stateCode > 1) {
                                    stateCode--
                                }
                                if ("failure" == message) {
                                } else {
                                    val list = it.split(" ")
                                    when (list[4]) {
                                        "ok" -> {
                                            updateHeader(
                                                "${contact.nickname} ${getString(R.string.total_received)}",
                                                list[5],
                                                list[6],
                                                list[7].toInt()
                                            )
                                            adapter.items = packets.toList()
                                            adapter.notifyDataSetChanged()
                                        }
                                        "failure" -> {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        mViewModel?.streamListener = object : MessageListener<RecordStreamDataBean> {
            override fun onMessagesReady(bean: RecordStreamDataBean?, code: Int) {
                // Parsing runs on the calling thread; UI calls, header updates and list changes
                // run in runOnUiThread.
                when (code) {
                    // The spinner and dialog are posted to the UI thread first, so they close even
                    // if the bean is null or has no requestCommand.
                    2320 -> {//打开红包详情
                        runOnUiThread {
                            mBinding?.refreshList?.swipeRefreshLayout?.isLoadingMore = false
                            loadView.dismissDialog()
                        }

                        bean?.let { data ->
                            val packetsList = ICUEServiceControl(this@RedPacketRecordActivity,
                                AppConfig2.lastLoginResult.toInt()).parseRedPacketSummaries(data)
                            // Detail fields sit one token later than in the string reply (tokens 5
                            // to 14 against 4 to 13); without requestCommand nothing opens.
                            data.requestCommand?.let { cmd ->
                                for (str in cmd) {
                                    Logger.logger.log(AppConfig2.hostTag,
                                        "TAG_REC_RED_PACKET_DETAIL ： $str")
                                }
                                val packetDetail  = RedPacket().apply {
                                    accountId = cmd[5]
                                    account = cmd[6]
                                    nickName = AppHelper.decodeSpecialChars(cmd[7])
                                    receiveType = cmd[8]//红包获取类型
                                    redPacketType = cmd[10]
                                    count = cmd[11]
                                    amount = cmd[12].toInt()
                                    date = cmd[13]
                                    appendMsg = AppHelper.decodeSpecialChars(cmd[14])
                                }
                                Logger.logger.log(AppConfig2.hostTag, "redPacket : $packetDetail")
                                // The detail screen gets both the chosen packet and the parsed
                                // summaries, under "redPacket" and "redPacketList".
                                startActivity<RedPacketRecordDetailActivity>(
                                    "redPacket" to packetDetail,
                                    "redPacketList" to packetsList
                                )
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                            }
                        }
                    }
                    // Each page reply is parsed before posting to the UI thread, and the header is
                    // rewritten with every page, so count always reflects the latest reply.
                    2066 -> {//读取已发的红包列表
                        bean?.let { data ->
                            data.requestCommand.let { list ->
                                for (str in list) {
                                    Logger.logger.log(AppConfig2.hostTag, "发出红包的list ： $str")
                                }
                                // control is created on first use, with the last login result as
                                // an Int.
                                val parsed = control.parseGivenRedPackets(data)
                                runOnUiThread {
                                    updateHeader(
                                        "${contact.nickname} ${getString(R.string.total_sent)}",
                                        list[6],
                                        list[7],
                                        0
                                    )
                                    // Appending keeps the header at index 0, where updateHeader
                                    // expects it. The header list fields sit one position later
                                    // here than in the string reply (count at 6, total at 7).
                                    packets.addAll(parsed)
                                    mBinding?.refreshList?.swipeRefreshLayout?.isLoadingMore = false
                                    loadView.dismissDialog()
                                    adapter.items = packets.toList()
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // Mirrors the sent case; list[8] becomes the perfect value and is parsed
                    // inside the UI runnable, so a bad token throws there before rows are added.
                    2067 -> {//读取收到的红包列表
                        bean?.let { data ->
                            data.requestCommand.let { list ->
                                for (str in list) {
                                    Logger.logger.log(AppConfig2.hostTag, "收到红包的list ： $str")
                                }
                                val parsed = control.parseReceivedRedPackets(data)
                                runOnUiThread {
                                    updateHeader(
                                        "${contact.nickname} ${getString(R.string.total_received)}",
                                        list[6],
                                        list[7],
                                        list[8].toInt()
                                    )
                                    packets.addAll(parsed)
                                    mBinding?.refreshList?.swipeRefreshLayout?.isLoadingMore = false
                                    loadView.dismissDialog()
                                    adapter.items = packets.toList()
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
        // asked once the listeners are set, so that a quick reply finds them
        setupList(giveFlag)
    }

    /**
     * The order matters: binders and layout are set, the placeholder header is added, listeners
     * are attached, and only then is the first page requested, since every reply writes into
     * packets[0].
     */
    private fun setupList(isGive: Boolean) {
        // The header binder gets the bound view model, the same one that holds currentYear and the
        // direction flag.
        val header = GivePacketHeaderAdapter(mBinding?.viewModel!!)
        header.setSelectable(false)
        val givenAdapter = GivePacketAdapter()
        givenAdapter.setSelectable(false)
        val receivedAdapter = ReceivePacketAdapter()
        receivedAdapter.setSelectable(false)
        mViewModel?.currentYear?.set(currentYear.toString())
        // All three binders serve the one RedPacket class; MultiTypeAdapter asks
        // RedPacketTypeRouter which one to use for each item.
        adapter.register(RedPacket::class.java)
            .to(
                header,
                givenAdapter,
                receivedAdapter
            )
            .withClassLinker(RedPacketTypeRouter)
        mBinding?.refreshList?.recyclerView?.adapter = adapter
        mBinding?.refreshList?.recyclerView?.layoutManager = LinearLayoutManager(this)
        // Puts the placeholder header at index 0 before any reply can call updateHeader or add
        // rows after it.
        buildHeader()

        mBinding?.refreshList?.swipeRefreshLayout?.setOnLoadMoreListener(this)

        // Sent and received rows both open the packet by its redPacketFlag, and the !! throws if
        // the flag is null. The answer comes back under code 2320 on either listener.
        givenAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<RedPacket> {
            override fun onItem(index: Int, item: RedPacket) {
                //打开红包
                loadView.showDialog()
                mViewModel?.openRedPacket(item.redPacketFlag!!)
            }
        })

        receivedAdapter.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<RedPacket> {
            override fun onItem(index: Int, item: RedPacket) {
                //打开红包
                loadView.showDialog()
                mViewModel?.openRedPacket(item.redPacketFlag!!)
            }
        })
        // The first request passes only the year, while the menu switches also pass page 1.
        if (isGive) {
            mViewModel?.loadGiveRedPackets(currentYear.toString())
        } else {
            mViewModel?.loadReceiveRedPackets(currentYear.toString())
        }
        // The dialog is closed by whichever listener handles the reply.
        loadView.showDialog()

        // Picking the year that is already shown does nothing. A different year resets the page to
        // 1, clears the rows, adds a new placeholder header and shows that near-empty list, then
        // requests the new year in the current direction.
        header.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<RedPacket> {
            override fun onItem(index: Int, item: RedPacket) {
                //选择查看年份
                val dialog = DatePickerYearDialog(this@RedPacketRecordActivity)
                dialog.setOnConfirmListener(object : DatePickerYearDialog.OnConfirmListener {
                    override fun onYearConfirmed(string: String) {
                        Logger.logger.log(AppConfig2.hostTag, "string ： $string")
                        if (string != mViewModel?.currentYear?.get()) {
                            mViewModel?.currentYear?.set(string)
                            this@RedPacketRecordActivity.stateCode = 1
                            packets.clear()
                            loadView.showDialog()
                            buildHeader()
                            adapter.items = packets.toList()
                            adapter.notifyDataSetChanged()
                            if (mViewModel?.isGiveRedPacket?.get()!!) {
                                mViewModel?.loadGiveRedPackets(string)
                            } else {
                                mViewModel?.loadReceiveRedPackets(string)
                            }
                        }
                    }
                })
                dialog.showDialog()
            }
        })
    }

    /**
     * Always inserts at index 0, so callers clear packets first or call it on an empty list;
     * otherwise two headers would stack. The label follows the current direction flag, and count,
     * total and perfect stay empty or 0 until updateHeader fills them.
     */
    private fun buildHeader() {
        val nickName =
            contact.nickname + if (mViewModel?.isGiveRedPacket?.get()!!) " ${getString(R.string.total_sent)}"
            else " ${getString(R.string.total_received)}"
        val accountId = contact.accountId
        packets.add(
            0,
            RedPacket().apply {
                // Only the encrypted form of the account id is stored on the header row.
                this.accountId = Security.encryptor.encrypt(accountId)
                this.nickName = nickName
                count = ""
                receiveType = "title"
                redTotalAmount = ""
                perfect = 0
            }
        )
    }

    /**
     * Changes the header object in place and copies count into the activity field that onLoadMore
     * reads; it needs a header already at index 0, because an empty list throws
     * IndexOutOfBoundsException.
     */
    private fun updateHeader(nickName: String, count: String, redTotal: String, perfect: Int) {
        packets[0].apply {
            this.nickName = nickName
            this.count = count
            redTotalAmount = redTotal
            this.perfect = perfect
        }
        this.count = count
    }

    override fun getLayoutId() = R.layout.activity_red_packet_record

    /**
     * packets.size - 1 leaves out the header. With the header plus 20 rows and count "25", 20 <
     * 25, so stateCode goes from 1 to 2 and page 2 is requested. With count "20" the test fails
     * and the load-more spinner is turned off. A non-numeric count throws here.
     */
    override fun onLoadMore() {
        if (packets.size - 1 < this.count.toInt()) {
            this.stateCode +=1
            //需要翻页
            if (mViewModel?.isGiveRedPacket?.get()!!) {
                mViewModel?.loadGiveRedPackets(mViewModel?.currentYear?.get()!!, this.stateCode)
            } else {
                mViewModel?.loadReceiveRedPackets(mViewModel?.currentYear?.get()!!, this.stateCode)
            }
        } else {
            mBinding?.refreshList?.swipeRefreshLayout?.isLoadingMore = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sent_packet, menu)
        // Hides the third item of the inflated menu.
        menu.getItem(2)?.isVisible = false
        return true
    }

    /**
     * Both switches reset in the same order: page 1, title, direction flag, year back to the
     * current year, cleared rows, a new placeholder header, the near-empty list shown, then page 1
     * requested.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_received_packet_record -> {//切换到收到的红包记录
                this.stateCode = 1
                titleView.setText(R.string.received_red_packet)
                mViewModel?.isGiveRedPacket?.set(false)
                mViewModel?.currentYear?.set(currentYear.toString())
                packets.clear()
                loadView.showDialog()
                buildHeader()
                adapter.items = packets.toList()
                adapter.notifyDataSetChanged()
                mViewModel?.loadReceiveRedPackets(currentYear.toString(), 1)
                return true
            }
            R.id.action_sent_packet_record -> {//切换到发出的红包记录
                this.stateCode = 1
                titleView.setText(R.string.sent_red_packet)
                mViewModel?.isGiveRedPacket?.set(true)
                mViewModel?.currentYear?.set(currentYear.toString())
                packets.clear()
                loadView.showDialog()
                buildHeader()
                adapter.items = packets.toList()
                adapter.notifyDataSetChanged()
                mViewModel?.loadGiveRedPackets(currentYear.toString(), 1)
                return true
            }
        }
        // Any other item is left to the base class.
        return super.onOptionsItemSelected(item)
    }
}
