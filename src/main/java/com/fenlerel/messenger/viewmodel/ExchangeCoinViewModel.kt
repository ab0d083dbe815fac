/*
 * Backs the coin exchange screen by sending numbered commands (2200 coin list, 2272 withdraw, 2057
 * submit, 2322 cancel) through a command handler built on the socket manager. Replies come back
 * via EventDispatcher callbacks (onRecordData, onOtherData, onObjectData) and are routed by the
 * same codes to whichever listeners the screen has set. The view model registers itself with the
 * dispatcher in init. The displayed balance and the pending exchangeCoin are shared between the
 * submit command and its reply. Companion binding adapters turn typed amounts into a usd value and
 * route cancel clicks to the cancel listener.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.ObservableField
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.RecordParser as ICUEServiceControl
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

class ExchangeCoinViewModel(val weakReference: WeakReference<Context>, private val processorMain : SocketManager) : BaseViewModel(), StreamListener {

    val balance: ObservableField<String> by lazy {
        ObservableField("0")
    }

    /**
     * Both lazy helpers dereference the weak context with !!, so first use after the context has
     * been collected throws NullPointerException.
     */
    private val commandHandler: CommandHandler by lazy {  CommandHandler(processorMain, weakReference.get()!!) }

    /**
     * The parser is built with the socket manager's port.
     */
    private val icueServiceControl: ICUEServiceControl by lazy { ICUEServiceControl(weakReference.get()!!, processorMain.port) }

    /**
     * The default of 15000 is replaced in init by the stored "minimum_amount" preference.
     */
    var minimumAmount: Int = 15000
        private set

    val arrayEditText: MutableList<WeakReference<EditText>> by lazy  {
        ArrayList<WeakReference<EditText>>()
    }
    /**
     * Returns the same list instance, not a copy.
     */
    val arrayEditText5 get() = arrayEditText

    private var arrayOtherCoinListener: MessageListener<List<ExchangeCoin>?>? = null

    private var arrayPayPalCoinListener: MessageListener<List<ExchangeCoin>?>? = null

    private var exchangeCoinListener: MessageListener<ExchangeCoin?>? = null

    private var withDrawListener: MessageListener<String?>? = null

    private var cancelListener: MessageListener<String?>? = null

    /**
     * An all-empty placeholder; onSubmit needs its string fields filled in before it is called.
     */
    var exchangeCoin: ExchangeCoin = ExchangeCoin(0L, null, null, null, null, null, null, null, null, 0, 0, null, 0F, null)
        private set

    init {
         EventDispatcher.addDataObserver(this)
         // The stored value is cast to Int, so the preference must hold an Int.
         minimumAmount = PreferenceStore.instance.getPreference(weakReference.get()!!, "minimum_amount", 15000) as Int
    }

      /**
       * Status takes precedence: amountStatus is read only when status is not 8, 1 or 10, e.g.
       * status 5 with amountStatus 2 yields the insufficient funds text.
       */
      fun describeStatus(v: View, status: Int, amountStatus: Int): String {
          val context = v.context
          return when (status) {
              8 -> context.getString(R.string.under_review)
              1 -> context.getString(R.string.processing)
              10 -> context.getString(R.string.cancelled)
              else ->
                  when (amountStatus)
                  {
                     1 -> context.getString(R.string.completed)
                     2 -> context.getString(R.string.insufficient_funds)
                     3 -> context.getString(R.string.data_error)
                     else -> context.getString(R.string.meaningless)
                  }
          }
       }

     // 2200: coin list request
     fun requestCoins(type: Int = 1)
     {
         commandHandler.onCommand(2200,(type.toString()) )
     }

    // 2272: withdraw
    fun onExchange(amount: String, account: String, name: String)
    {
        commandHandler.onCommand(2272, amount, account, name)
    }

    // 2322: cancel an exchange
    fun onCancel(id: Long)
    {
        commandHandler.onCommand(2322, id.toString())
    }

    // 2057: submit the exchange
    fun onSubmit()
    {
       // Each field is forced with !!, so a single null field throws before anything is sent; the
       // handler receives amount, account, account name, bank name, swift, birthday, country, from
       // and address in that order.
       commandHandler.onCommand(2057, exchangeCoin.amount!!,
        exchangeCoin.bankAccount!!, exchangeCoin.bankAccountName!!, exchangeCoin.bankName!!,
        exchangeCoin.swift!!, exchangeCoin.birthday!!, exchangeCoin.country!!, exchangeCoin.from!!,
        exchangeCoin.address!!)
    }

     override fun onRecordData(code: Int, data: RecordStreamDataBean) {
         when (code)
         {
             //Coin list
             2200 -> {
                 // The record is parsed twice, once per listener; an item with a null type fails
                 // the "paypal" check here and lands in the other list below.
                 arrayPayPalCoinListener?.onMessagesReady(icueServiceControl.parseExchangeCoins(data).filter { (it.type?.equals("paypal") ?: false) })
                 arrayOtherCoinListener?.onMessagesReady(icueServiceControl.parseExchangeCoins(data).filter { it.type != "paypal" })
             }
         }
    }

    fun setOtherListener(listener: MessageListener<List<ExchangeCoin>?>)
    {
        arrayOtherCoinListener = listener
    }

    fun setPayPalListener(listener: MessageListener<List<ExchangeCoin>?>)
    {
        arrayPayPalCoinListener = listener
    }

    fun setExchangeListener(listener :  MessageListener<ExchangeCoin?>)
    {
        exchangeCoinListener = listener
    }

    /**
     * For each known code a null result is delivered, and for 2200 both lists are cleared
     * together.
     */
    override fun onOtherData(code: Int, data: Any?)  {
        when (code)
        {
            2272 -> {
                withDrawListener?.onMessagesReady(null)
            }
            2200 -> {
                arrayOtherCoinListener?.onMessagesReady(null)
                arrayPayPalCoinListener?.onMessagesReady(null)
            }
            2057 -> {
                exchangeCoinListener?.onMessagesReady(null)
            }
            2322 -> {
                // The cancel listener takes the code as a second argument, matching the other 2322
                // paths.
                cancelListener?.onMessagesReady(null, 2322)
            }
        }
    }

    fun setWithDrawListener(listener:  MessageListener<String?>) {
        withDrawListener = listener
    }

    fun setCancelListener(listener:  MessageListener<String?>) {
        cancelListener = listener
    }

    override fun onObjectData(code: Int, data: Any?) {
        when (code)
        {
            2272 -> {
                data?.let {
                    withDrawListener?.onMessagesReady(data.toString())
                }
            }

            2200 -> {
                data?.also {
                    // Only "empty" and "failure" notify the list listeners; any other string is
                    // ignored.
                    when (data.toString())
                    {
                        "empty", "failure" -> {
                            arrayOtherCoinListener?.onMessagesReady(null)
                            arrayPayPalCoinListener?.onMessagesReady(null)
                        }
                    }
                }
            }
            2057 -> {
                data?.let {
                when(data.toString())
                {
                    "ok" -> {
                        // Both values are parsed with toInt, e.g. balance "20000" minus amount
                        // "15000" gives "5000"; a non-numeric value throws NumberFormatException.
                        balance.set( ( balance.get()!!.toInt() - exchangeCoin.amount!!.toInt()).toString())
                        exchangeCoinListener?.onMessagesReady(exchangeCoin)
                    }
                    "timeout", "shutdown" -> {
                        // Timeout, shutdown and any other reply all give the listener null.
                        exchangeCoinListener?.onMessagesReady(null)
                    }
                    else -> {
                        exchangeCoinListener?.onMessagesReady(null)
                    }
                }
                }
            }
            2322 -> {
                data?.let {
                    cancelListener?.onMessagesReady(data.toString(), 2322)
                }
            }
        }
    }

    //binding_adapter

    companion object BindingAdapters {
        @JvmStatic
        @BindingAdapter("editTextWatcher")
        fun bindTextWatcher(e: EditText, exchange: ExchangeCoin)
        {
            // Each binding adds another watcher, and none is ever removed.
            e.addTextChangedListener( object : TextWatcher{
                override fun afterTextChanged(p0: Editable?) {
                    if (p0.isNullOrBlank() )
                    {
                        exchange.usd = 0F
                    }
                    else if (p0?.get(0) == '0') {
                        e.setText("")
                        return
                    }
                    else
                    {
                        // The typed value is divided by 100, e.g. "2500" gives 25.0; unparsable
                        // text counts as 0.
                        exchange.usd = (p0.toString().toFloatOrNull() ?: 0F) / 100
                    }
                    // notify bindings of the changed usd value
                    exchange.notifyPropertyChanged(10)
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }
            })
        }

        @JvmStatic
        @BindingAdapter("onClickCancel", "viewModel")
        fun bindCancelClick(v: View, data: ExchangeCoin, viewModel: ExchangeCoinViewModel) {
            v.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The click does not call onCancel; it passes the listener the item id plus
                    // "_onClick", e.g. id 42 gives "42_onClick".
                    viewModel.cancelListener?.onMessagesReady("${data.id}_onClick", 2322)
                }
            })
        }
    }

}
