/*
 * Collects an exchange amount and account details, checks the amount against the balance passed in
 * and a minimum, asks for confirmation, then has the view model carry out the exchange. The view
 * model is built and bound in onCreate before the dialog and result listener are wired, so
 * onClickSure and the dialog depend on onCreate having run. Results come back as a status string
 * through the withdraw listener and are turned into toasts on the UI thread; "ok" also opens the
 * record screen.
 */
package com.fenlerel.messenger.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ExchangePaypalBinding
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.AlertHintDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import java.lang.ref.WeakReference

class ExchangePaypalActivity : BaseActivity<ExchangePaypalBinding, ExchangeCoinViewModel>() {

    /**
     * Built on first use, which is the listener setup in onCreate, so the title is already set
     * before the dialog is first shown.
     */
    private val alertDialog: AlertHintDialog by lazy {
        AlertHintDialog(this).apply {
            setTitle(getString(R.string.operation_confirm))
        }
    }

    /**
     * Set once in onCreate; onClickSure asserts it non-null and shows it as the hint for an
     * unparseable or too-small amount.
     */
    private var minimumAmountText: String? = null

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.exchange_paypal)

        mBinding?.setActivity(this)
        // The view model gets only a weak reference to this activity, so it does not keep the
        // screen alive.
        mBinding?.setViewModel(ExchangeCoinViewModel(WeakReference(this), processorMain))
        setViewModel(mBinding?.viewModel)

        // The balance comes from the "balance" intent extra and is the ceiling onClickSure
        // compares the amount against.
        mViewModel?.balance?.set(intent.getStringExtra("balance"))

        // The second format argument is minimumAmount divided by 100; the `!!` throws if the view
        // model is null.
        minimumAmountText = getString(
            R.string.exchange_minimum_amount,
            mViewModel?.minimumAmount,
            mViewModel?.minimumAmount!! / 100
        )

        mBinding?.hintText?.text = minimumAmountText

        // The three inputs are handed over as weak references; each `!!` throws if the binding
        // lacks that view.
        mViewModel?.arrayEditText5?.add(WeakReference(mBinding?.addressInput!!))
        mViewModel?.arrayEditText5?.add(WeakReference(mBinding?.bankAccountInput!!))
        mViewModel?.arrayEditText5?.add(WeakReference(mBinding?.birthdayInput!!))


        alertDialog.setOnAlertHintListener(object : AlertHintDialog.OnAlertHintListener {
            override fun onSureClick() {
                // The loading dialog opens before the request and is closed by the withdraw
                // listener whatever the result.
                loadView2.showDialog()
                // Amount, account and account name are all asserted non-null, so an unfilled field
                // throws here instead of sending.
                mViewModel?.onExchange(
                    mViewModel?.exchangeCoin?.amount!!,
                    mViewModel?.exchangeCoin?.bankAccount!!,
                    mViewModel?.exchangeCoin?.bankAccountName!!
                )
            }

            // Cancelling sends nothing and leaves the form as it is.
            override fun onCancelClick() {

            }
        })


        mViewModel?.setWithDrawListener(object : MessageListener<String?> {
            override fun onMessagesReady(message: String?, status: Int) {
                // The result may arrive off the main thread, so dialog and toast work is posted to
                // the UI thread.
                runOnUiThread {
                    loadView2.dismissDialog()
                    // "timeout" and "shutdown" show the same server message; blank or unrecognised
                    // strings count as failure.
                    when {
                        message.isNullOrBlank() -> toast(R.string.fail)
                        message == "ok" -> {
                            toast(R.string.success)
                            startActivity<ExchangePaypalRecordActivity>()
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                        message == "timeout" -> toast(R.string.server_no_response)
                        message == "limitedaccount" -> toast(R.string.insufficient_permissions)
                        message == "shutdown" -> toast(R.string.server_no_response)
                        else -> toast(R.string.fail)
                    }
                }
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange_paypal
    }

    fun onClickSure(v: View) {
        // A non-numeric amount such as "abc" yields null and only shows the hint.
        val amount = mViewModel?.exchangeCoin?.amount?.toIntOrNull()
        if (amount == null) {
            toast(minimumAmountText!!);return
        }
        when {
            // The balance is parsed with toInt, so empty or non-numeric balance text throws; an
            // empty or non-numeric amount only shows the hint text. The
            // balance check comes first, so an amount over the balance reports insufficient funds
            // even if it is below 5000.
            amount > mViewModel?.balance?.get()!!.toInt() -> {
                toast(R.string.insufficient_funds)
            }
            else -> {
                // amounts below the minimum only show the hint text
                if (mViewModel?.exchangeCoin?.amount!!.toInt() < 5000) {
                    toast(minimumAmountText!!);return
                }
                // Only amounts of at least 5000 and no more than the balance get here; with a
                // balance of 8000, 6000 opens the dialog and 9000 reports insufficient funds.
                alertDialog.showDialog()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.record, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the same record screen, with the same slide animation, as a successful
            // exchange.
            R.id.action_record -> {
                startActivity<ExchangePaypalRecordActivity>()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }
}
