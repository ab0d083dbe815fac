/*
 * Moves an amount from the balance passed in the "balance" extra, under one of two transfer types
 * picked by two buttons. Each button stores its type, checks the typed amount against the balance
 * and opens a confirmation dialog. Confirming submits the payment through the view model. The
 * submit listener dismisses the loading dialog, opens the record screen on "ok", and shows a toast
 * in every case. The options menu is a second way to reach the record screen.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.TransferThirdBinding
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.WalletViewModel
import com.fenlerel.messenger.widget.AlertHintDialog

import org.jetbrains.anko.startActivity

import java.lang.ref.WeakReference

class TransferThirdActivity : BaseActivity<TransferThirdBinding, WalletViewModel>() {
    /**
     * Set by the button pressed last. onSureClick reads it, and both click handlers set it before
     * they open the dialog.
     */
    private var transferType: String?=null
    private val alertDialog: AlertHintDialog by lazy {
        AlertHintDialog(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.transfer_to_saepeg)
        binding?.activity = this
        binding?.viewModel = WalletViewModel(WeakReference(this), processorMain)
        mViewModel = binding?.viewModel
        mViewModel?.balance?.set(intent.getStringExtra("balance"))
        val string = getString(R.string.operation_confirm)
        alertDialog.setTitle(string)
        // The amount field is handed to the view model through a weak reference, so the view model
        // does not keep the view alive.
        mViewModel?.arrayEditText3?.add(WeakReference(binding?.amountInput!!))
        alertDialog.setOnAlertHintListener(object : AlertHintDialog.OnAlertHintListener {
            override fun onSureClick() {
                loadView2.showDialog()
                // Sends the typed amount and the stored type, passed through
                // AppHelper.encodeSpecialChars. The loading dialog stays up until the submit
                // listener answers.
                mViewModel?.submitPayment(getString(R.string.SAEPEG), mViewModel?.amount?.get()!!, AppHelper.encodeSpecialChars(transferType!!))
            }

            override fun onCancelClick() {

            }
        })
        mViewModel?.setSubmitListener(object : MessageListener<String> {
            override fun onMessagesReady(result: String?, index: Int) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    result?.let {
                        // On "ok" the record screen opens, and the toast below still shows the
                        // result text.
                        if (it == "ok") {
                            startActivity<TransferThirdRecordActivity>()
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                        }
                        val toast = Toast.makeText(this@TransferThirdActivity, result, Toast.LENGTH_SHORT)
                        toast.show()
                    } ?: run {
                        val toast = Toast.makeText(this@TransferThirdActivity, R.string.fail, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }

            }
        })
    }

    fun onClickChange(v: View) {
        transferType = "僅轉換ICUE幣"
        // Empty or non-numeric text is ignored. With amount "150" and balance "100" the
        // toast shows; "100" against "100" opens the dialog.
        var amount = mViewModel?.amount?.get()?.toIntOrNull() ?: return
        // The balance extra must hold an integer string.
        val balance = mViewModel?.balance?.get()!!.toInt()
        if (amount > balance) {
            val toast = Toast.makeText(this, R.string.insufficient_funds, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            alertDialog.showDialog()
        }
    }

    fun onClickShare(v: View) {
        transferType = "直接購買股權"
        // Same check as onClickChange; only the stored transfer type differs.
        var amount = mViewModel?.amount?.get()?.toIntOrNull() ?: return
        val balance = mViewModel?.balance?.get()!!.toInt()
        if (amount > balance) {
            val toast = Toast.makeText(this, R.string.insufficient_funds, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            alertDialog.showDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transfer_third
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.record, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the record item handled; other items go to the base class.
        if (item.itemId == R.id.action_record) {
            startActivity<TransferThirdRecordActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
