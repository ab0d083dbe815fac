/*
 * Collects a redemption form, checks it, and sends it through ExchangeCoinViewModel. onCreate
 * builds the view model, loads the balance from the launching intent, prepares the minimum-amount
 * message, and registers the result listener. It must run before onSure, which reads mViewModel
 * and minimumAmountText. onSure shows a loading dialog and submits. The listener then hides the
 * dialog on the UI thread and either opens the record screen or shows a failure toast.
 */
package com.fenlerel.messenger.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ExchangeBinding
import com.fenlerel.messenger.model.ExchangeCoin
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.widget.DatePickerDialog
import java.lang.ref.WeakReference

class ExchangeActivity : BaseActivity<ExchangeBinding, ExchangeCoinViewModel>() {


    private val datePickerDialog: DatePickerDialog by lazy { DatePickerDialog(this) }
    private var minimumAmountText: String? = null

    override fun getLayoutId() = R.layout.activity_exchange

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.exchange_icue_coins)
        // The view model gets a weak reference to this activity. mViewModel is read back from the
        // binding so both point to the same instance.
        binding?.viewModel = ExchangeCoinViewModel(WeakReference(this), processorMain)
        binding?.activity = this
        mViewModel = binding?.viewModel
        // The balance comes only from the "balance" extra. onSure later compares against it as a
        // whole number.
        mViewModel?.balance?.set(intent.getStringExtra("balance"))
        // The format receives the minimum and the minimum divided by 100; a minimum of 500 yields
        // 500 and 5. The text is kept so onSure can reuse it for its toast and field error.
        minimumAmountText = getString(R.string.exchange_minimum_amount,
                mViewModel?.minimumAmount, mViewModel?.minimumAmount!!.div(100))
        binding?.label7Text?.text = minimumAmountText
        datePickerDialog.setOnDateChangeListener(object : DatePickerDialog.OnDateChangeListener {
            override fun onDateSet(year: Int, month: Int, day: Int) {
                // The date is written as year-month-day with no zero padding. onSure only checks
                // that this text is not empty.
                binding?.titleText?.text = "$year-$month-$day"
            }
        })
        mViewModel?.setExchangeListener(object : MessageListener<ExchangeCoin?> {
            override fun onMessagesReady(dataList: ExchangeCoin?, status: Int) {
                // The result may arrive off the main thread, so dialog and toast work is posted to
                // the UI thread.
                runOnUiThread {
                    loadView2.dismissDialog()
                    // A non-null ExchangeCoin counts as success, whatever the status value.
                    if (dataList != null) {
                        Toast.makeText(this@ExchangeActivity, R.string.success, Toast.LENGTH_SHORT).show()
                        ActivityStack.finishActivity(this@ExchangeActivity)
                        startActivity(Intent(this@ExchangeActivity, ExchangeRecordActivity::class.java))
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                    } else {
                        Toast.makeText(this@ExchangeActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    fun onSure(v: View) {
        // Fields are checked in this fixed order, and only the first empty one gets an error per
        // tap.
        if (binding?.countEdit?.text.toString().isEmpty()) {
            binding?.countEdit?.error = getString(R.string.not_empty)
        } else if (binding?.codeEdit?.text.toString().isEmpty()) {
            binding?.codeEdit?.error = getString(R.string.not_empty)
        } else if (binding?.remarkEdit?.text.toString().isEmpty()) {
            binding?.remarkEdit?.error = getString(R.string.not_empty)
        } else if (binding?.nameEdit?.text.toString().isEmpty()) {
            binding?.nameEdit?.error = getString(R.string.not_empty)
        } else if (binding?.addressEdit?.text.toString().isEmpty()) {
            binding?.addressEdit?.error = getString(R.string.not_empty)
        } else if (binding?.emailEdit?.text.toString().isEmpty()) {
            binding?.emailEdit?.error = getString(R.string.not_empty)
        } else if (binding?.phoneEdit?.text.toString().isEmpty()) {
            binding?.phoneEdit?.error = getString(R.string.not_empty)
        } else if (binding?.priceEdit?.text.toString().isEmpty()) {
            binding?.priceEdit?.error = getString(R.string.not_empty)
        } else if (binding?.titleText?.text.toString().isEmpty()) {
            binding?.titleText?.error = getString(R.string.not_empty)
        } else if (mViewModel?.exchangeCoin?.amount!!.toInt() < mViewModel?.minimumAmount!!) {
            Toast.makeText(this, minimumAmountText!!, Toast.LENGTH_SHORT).show()
            binding?.countEdit?.error = minimumAmountText
        } else if (mViewModel?.exchangeCoin?.amount!!.toInt() > mViewModel?.balance?.get()!!.toInt()) {
            Toast.makeText(this, R.string.insufficient_funds, Toast.LENGTH_SHORT).show()
            binding?.countEdit?.error = getString(R.string.insufficient_funds)
        } else {
            // The dialog is shown before submitting and is dismissed only in the exchange
            // listener.
            loadView2.showDialog()
            mViewModel?.onSubmit()
        }
    }

    fun onClickBirth(v: View) {
        datePickerDialog.showDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.record, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_record) {
            startActivity(Intent(this, ExchangeRecordActivity::class.java))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
