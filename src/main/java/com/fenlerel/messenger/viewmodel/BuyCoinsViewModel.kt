/*
 * A view model for buying coins that holds the form's observable fields, offers a fixed list of
 * coin options and sends numbered commands through a command handler built on the socket manager.
 * Replies arrive later through handleStream, handleResult and handleError, matched by the same
 * command codes, and go to one of two listeners. The coins listener gets the parsed coin list, or
 * null when none is available. The result listener gets the outcome strings for submissions. A
 * binding adapter scales typed whole numbers by 100 into the amount field.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.model.RechargeCoin
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

class BuyCoinsViewModel(val weakReference: WeakReference<Context>,private val processorMain:SocketManager):BaseViewModel() {
    /**
     * This is built on first use, so the context must still be alive then, or get()!! throws.
     */
    private val  commandHandler:CommandHandler by lazy{CommandHandler(processorMain,(weakReference.get()!!))}
    val  remitter: ObservableField<String> by lazy { ObservableField<String>() }
    val  bank:ObservableField<String> by lazy { ObservableField<String>() }
    val  amount:ObservableField<String> by lazy { ObservableField<String>() }
    val  remarks:ObservableField<String> by lazy { ObservableField<String>() }
    var  selectedCoin = CommonItem(0,0,"")
        private set

    init{
        EventDispatcher.addDataObserver(this)
    }
    fun submitRemittance(){
        // The amount, bank and remitter fields must all be set before this call, or the !!
        // operators throw; a missing remarks value is sent as an empty string.
        CommandHandler(processorMain,(weakReference.get()!!)).onCommand(2056, amount.get()!!, bank.get()!!, remitter.get()!!, remarks.get()?:"")
    }
    /**
     * Each item's second value is its label times 100, the same scaling the amount watcher uses.
     * For example, label "5" pairs with 500.
     */
    fun getCoinOptions():MutableList<CommonItem>{

        val list  = mutableListOf<CommonItem>()
        list.add(CommonItem(0,100,"1"))
        list.add(CommonItem(1,500,"5"))
        list.add(CommonItem(2,1000,"10"))
        list.add(CommonItem(3,5000,"50"))
        list.add(CommonItem(4,10000,"100"))
        list.add(CommonItem(5,30000,"300"))
        list.add(CommonItem(5,100000,"1000"))
        return list
    }
    /**
     * The optional limit is sent as text, so the default sends "1".
     */
    fun  requestCoins(upto:Int=1){
        commandHandler.onCommand(21982,upto.toString())
    }
    fun submitAmount(amountText: String) {
        commandHandler.onCommand(2304,amountText)
    }
    private var coinsListener: MessageListener<List<RechargeCoin>?>?=null
    @JvmField var resultListener:MessageListener<String>?=null
    fun setOnCoinsListener(listener: MessageListener<List<RechargeCoin>?>) {
        coinsListener = listener
    }
    fun setOnResultListener(listener: MessageListener<String>) {
        resultListener = listener
    }
    private val icueServiceControl:ICUEServiceControl  by  lazy {ICUEServiceControl(weakReference.get()!!,processorMain.port)}
    /**
     * Only code 21982 is handled here: the stream is parsed into RechargeCoin items and passed on;
     * all other codes are ignored.
     */
    override  fun  handleStream(code:Int, streamDataBean: RecordStreamDataBean){
        when(code){
            21982->{
                coinsListener?.onMessagesReady(icueServiceControl.parseRechargeCoins(streamDataBean))
            }
        }
    }
    override fun  handleResult(code: Int, data: Any?) {
        println(" BuyCoinsVM any "+ data)
        when(code){
            21982->{
                if(data!=null){
                    // Both "empty" and "failure" report null to the coins listener; any other
                    // string, or null data, reports nothing.
                    when(data.toString()){
                        "empty"->{
                            coinsListener?.onMessagesReady(null)
                        }
                        "failure"->{
                            coinsListener?.onMessagesReady(null)
                        }
                    }
                }
            }
            2056->{
                // Interpolating null gives "null", so a missing result also counts as failure.
                when("$data"){
                    "ok"->{
                        resultListener?.onMessagesReady("ok")
                    }
                    else->{
                        resultListener?.onMessagesReady("failure")
                    }
                }
            }
            2304->{
                // Every reply except "failure", including "null", is forwarded as its string form.
                when("$data"){
                    "failure"->{
                        resultListener?.onMessagesReady("failure")
                    }
                    else ->{
                        resultListener?.onMessagesReady("$data")
                    }
                }
            }
        }
    }

    /**
     * Errors send the same signal as a failed result for each known code.
     */
    override fun  handleError(code: Int, data: Any?) {
        when (code) {
            21982->{
                coinsListener?.onMessagesReady(null)
            }
            2056->{
                resultListener?.onMessagesReady("failure")
            }
            2304->{
                resultListener?.onMessagesReady("failure")
            }
        }
    }

companion  object  BindingAdapters{
    @JvmStatic
    @BindingAdapter("usdEditTextWatcher","viewModel")
    fun  bindAmountWatcher(e:EditText,common: CommonItem, viewModel: BuyCoinsViewModel) {
        e.addTextChangedListener(
            object :TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, before: Int, p3: Int) {
                }
                override fun afterTextChanged(p0: Editable?) {
                    // Blank input clears the stored amount instead of parsing it.
                    if(p0==null || p0.isBlank()) {
                        common.content=""
                        viewModel.amount.set(common.content)
                        common.notifyPropertyChanged(14)
                        return
                    }
                    // Clearing the text fires this watcher again with empty text, which takes the
                    // blank branch above.
                    if(p0[0]=='0'){
                        e.setText(""); return }
                    // For example, "25" is stored as "2500"; text that toLong cannot parse throws
                    // here.
                    common.content=(p0.toString().toLong()*100).toString()
                    viewModel.amount.set(common.content)
                    common.notifyPropertyChanged(14)
                }
            }
        )
    }
}
}
