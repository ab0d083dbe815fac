package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.IedetailBean
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference

/**
 * 交易明细
 */
class IedetailViewModel(val weakReference: WeakReference<Context?>,
                        private val processorMain: SocketManager
) : BaseViewModel(), StreamListener {

    private var listener: MessageListener<List<IedetailBean>?>? = null

    /**
     * Created on the first requestDetails call, not at construction; the weak reference must still
     * hold a Context then, or the !! throws.
     */
    private val commandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }


    // 记录解析处理
    private val icueServiceControl by lazy {
        // Built lazily on the first onRecordData for action 2063, so the port is read from
        // processorMain at that moment; the Context must still be reachable then, or the !!
        // throws.
        ICUEServiceControl(weakReference.get()!!, processorMain.getPort())
    }

    init {
        EventDispatcher.addDataObserver(this)
    }


    /**
     * 处理交易明细的回调文字显示
     */
    fun formatRecordText(tv: TextView, iedetailBean: IedetailBean): List<String> {
        // The description is nullable because some branches copy codeChange directly, and
        // codeChange may be null.
        var transactionDetailsTitle = ""
        var transactionDetailsDescription: String? = ""
        // Splits the raw comma-separated detail into positional fields, e.g. "5,icuemallcost,USDT"
        // gives [5, icuemallcost, USDT]. Each branch reads its own field positions and checks the
        // size before indexing.
        val changeCode = iedetailBean.codeChange?.split(",")
        // This is the fallback icon. Branches replace it for BBA, mall and third-party entries;
        // every other code keeps it.
        var icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_notice_small_white_icon) // 默认图标
        // When code is null, no title, description or icon is set, and the method returns ["",
        // ""].
        iedetailBean.code?.let { code ->
            when (code.toLowerCase()) {
                "bonus1" ->{
                    // The when compares the lower-cased code, so "Bonus1" and "bonus1" match the
                    // same branch. The sticker check after the when uses the original case.
                    transactionDetailsTitle = tv.context.getString(R.string.vip_ad_bonus)
                }
                "bonus2" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.purchase_and_family_bonus)
                }
                "bonus3" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.purchase_spread_bonus)
                }
                "bonus4" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.ad_and_family_bonus)
                }
                "bonus5" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.ad_spread_bonus)
                }
                "bonus6" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.gift_bouns)
                }
                "bonus7" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.vip_ad_introduce_bonus)
                }
                "bonus8" ->{ // 表情奖励
                    transactionDetailsTitle = tv.context.getString(R.string.sticker_bonus)
                }
                "bonus9" ->{ // 商家奖励
                    transactionDetailsTitle = tv.context.getString(R.string.business_bonus)
                }
                "transfercoin" ->{ // 提币
                    transactionDetailsTitle = tv.context.getString(R.string.withdrawals)
                    // The withdrawal description is the third field, e.g. "a,b,addr" gives "addr".
                    // Fewer than three fields gives an empty description.
                    transactionDetailsDescription = if (changeCode != null && changeCode.size > 2){
                        changeCode[2]
                    }else{
                        ""
                    }
                }
                "adlink" ->{ // 广告
                    transactionDetailsTitle = tv.context.getString(R.string.AD)
                }
                "redpacketmoney" ->{ //红包
                    transactionDetailsTitle = tv.context.getString(R.string.icue_red_packet)
                    if (changeCode != null){
                        transactionDetailsDescription = tv.context.getString(
                            if (changeCode.isNotEmpty() && changeCode[0] == "normal"){
                                R.string.normal_red_packet
                            }else{
                                R.string.lucky_red_packet
                            } )
                    }
                }
                "receivedcoin" ->{ //转入币
                    transactionDetailsTitle = tv.context.getString(R.string.deposit)
                    // Needs at least three fields. The second field is tested for substrings in
                    // this order, and the first match picks the text and icon. For example,
                    // "5,icuemallcost,USDT" yields "USDT- " plus the cost-return text. Unmatched
                    // sources use "-" with no space, e.g. "USDT-other".
                    if (changeCode != null && changeCode.size > 2){
                        if (changeCode[1].contains("icuebba")){
                            transactionDetailsDescription = changeCode[2] + "- " + changeCode[1]
                            icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_bba_icon)
                        }else if (changeCode[1].contains("icuemallcost")){
                            transactionDetailsDescription = changeCode[2] + "- " + tv.context.getString(R.string.cost_return)
                            icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_mall_icon)
                        }else if (changeCode[1].contains("icuemallcommission")){
                            transactionDetailsDescription = changeCode[2] + "- " + tv.context.getString(R.string.agency_commission)
                            icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_mall_icon)
                        }else if (changeCode[1].contains("icuemall_macb")){
                            transactionDetailsDescription = changeCode[2] + "- " + tv.context.getString(R.string.associated_center_bouns)
                            icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_mall_icon)
                        }else{
                            transactionDetailsDescription = changeCode[2] + "-" +changeCode[1]
                        }
                    }
                }
                "icuebba" ->{
                    icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_bba_icon)
                    transactionDetailsTitle = tv.context.getString(R.string.BBA)
                    // A payment is detected by substring on the whole raw string. Its description
                    // needs at least five fields: "(to pay)" + field 0 + "-" + field 4. A payment
                    // with fewer fields keeps the empty description, while a non-payment shows the
                    // raw codeChange.
                    if (iedetailBean.codeChange!!.contains("icuebbapayment")){
                        if (changeCode != null && changeCode.size > 4){
                            transactionDetailsDescription = "(" + tv.context.getString(R.string.to_pay) + ")" + changeCode[0] + "-" + changeCode[4]
                        }
                    }else{
                        transactionDetailsDescription =  iedetailBean.codeChange
                    }

                }
                "icuemall" ->{
                    icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_mall_icon)
                    transactionDetailsTitle = tv.context.getString(R.string.MALL)
                    transactionDetailsDescription = iedetailBean.codeChange
                }
                "icuemallv5" ->{
                    icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_mall_icon)
                    transactionDetailsTitle = tv.context.getString(R.string.MALL)
                    transactionDetailsDescription = "v5" + tv.context.getString(R.string.certification_fee)
                }
                "giftcard" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.icue_gift_card)
                    if (changeCode != null && changeCode.size > 2){
                        transactionDetailsDescription = changeCode[2]
                    }
                }
                "giftcardmoney" ->{ //礼品卡
                    transactionDetailsTitle = tv.context.getString(R.string.icue_gift_card)
                    if (changeCode != null && changeCode.isNotEmpty()){
                        // The first field is the card amount, followed by the face-value label.
                        transactionDetailsDescription = changeCode[0] + tv.context.getString(R.string.face_value)  //面值
                    }
                }
                "redpacket" ->{
                    transactionDetailsTitle = tv.context.getString(R.string.icue_red_packet)
                    if (changeCode != null && changeCode.size > 2){
                        transactionDetailsDescription = changeCode[2]
                    }
                }
                "sterilization" ->{
                    if (changeCode != null){
                        // The title switches to the mall name and icon only when the first field
                        // contains "icuemall"; otherwise it uses the app name. The description is
                        // the second field, if present.
                        transactionDetailsTitle = if (changeCode.isNotEmpty() && changeCode[0].contains("icuemall")){
                            icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_mall_icon)
                            tv.context.getString(R.string.MALL)
                        }else{
                            tv.context.getString(R.string.app_name)
                        }
                        transactionDetailsDescription =  if (changeCode.size > 1) changeCode[1] else ""
                    }
                }
                "rechargecoin" ->{ // 线下充值交易
                    transactionDetailsTitle = tv.context.getString(R.string.buy_coins_offline)
                    transactionDetailsDescription = ""
                }
                "transfercointothirdpart" ->{  // 转第三方币
                    // Here the title comes from the data itself rather than a string resource.
                    transactionDetailsTitle = if (changeCode != null && changeCode.isNotEmpty()) changeCode[0] else ""
                    icon = ContextCompat.getDrawable(tv.context, R.drawable.ic_saepeg_icon)
                    transactionDetailsDescription = ""
                }

            }
            // This runs after the when and is case-sensitive, so any code containing "sticker"
            // overrides whatever title the when set. Gift stickers need four fields, e.g.
            // "3,x,y,pack" gives "3 " + the present text + " .pack". Other sticker codes use the
            // first field.
            if (code.contains("sticker")){ // 表情
                transactionDetailsTitle = tv.context.getString(R.string.sticker) //表情
                if (code.contains("giftsticker")){
                    if (changeCode != null && changeCode.size > 3){
                        transactionDetailsDescription =  changeCode[0] + " " + tv.context.getString(R.string.present) +  //送出去
                                " ." + changeCode[3]
                    }
                }else{
                   if (changeCode != null && changeCode.isNotEmpty()){
                       transactionDetailsDescription = changeCode[0]
                   }
                }
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum
            // size is applied first. When getDrawable returned null, the view gets no left
            // drawable.
            icon?.setBounds(0, 0, icon!!.minimumWidth, icon!!.minimumHeight)
            tv.setCompoundDrawables(icon, null, null, null)
        }
        // The title and description are joined with "_" and split back apart, so the list normally
        // holds [title, description]. An underscore inside either part yields extra items, and a
        // null description becomes the text "null".
        return ("$transactionDetailsTitle" +  "_" + "$transactionDetailsDescription").split("_")
    }

    /**
     * 请求数据
     */
    fun requestDetails(page:Int = 1) {
        // 2063: 交易明细命令
        commandHandler.onCommand(2063, " $page")
    }

    override fun onObjectData(action: Int, data: Any?) {
        // Only replies for command 2063, the one requestDetails sends, are handled; all other
        // actions are ignored.
        if (2063==action) {
            if (null != data) {
                // Both "empty" and "failure" are reported to the listener as null. Any other
                // string, or null data, produces no callback.
                when (data.toString()) {
                    "empty" -> {
                        listener?.onMessagesReady(null)
                    }
                    "failure" -> {
                        listener?.onMessagesReady(null)
                    }
                }
            }

        }
    }

    override fun onRecordData(action: Int, data: RecordStreamDataBean) {
        if (2063==action) {
            // The record stream is parsed into the bean list on the calling thread and passed
            // directly to the listener.
            listener?.onMessagesReady(icueServiceControl.parseIeDetails(data))
        }
    }

    override fun onOtherData(action: Int, data: Any?) {
        if (2063==action) {
            // Any other kind of reply for 2063 is treated like an empty result and reported as
            // null.
            listener?.onMessagesReady(null)
        }
    }

    fun setListener(listener: MessageListener<List<IedetailBean>?>) {
        // Only one listener is kept; a later call replaces the earlier one. Replies that arrive
        // before any listener is set are dropped.
        this.listener = listener
    }

}
