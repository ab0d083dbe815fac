/*
 * Runs the screen that sends an amount from the logged-in user's balance to another account. The
 * view model's observable account, amount and balance fields are the shared state: onCreate, the
 * scan handler, the transfer button and the 2062 result all read or write them. A transfer runs
 * validation, requestContact and a confirmation dialog, then the payment password dialog and
 * submitPassword, and finally submitTransfer with the string the password listener receives.
 * Replies arrive through three listeners that switch to the UI thread, and the payment result
 * listener acts only on flag 2055.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.TransferBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.WalletViewModel
import com.fenlerel.messenger.widget.AlertHintDialog
import com.fenlerel.messenger.widget.PaymentPwdDialog
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class TransferActivity: BaseActivity<TransferBinding, WalletViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_transfer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.transfer)

        binding?.activity = this
        // The view model gets the activity only through a WeakReference, so it does not keep a
        // finished activity from being collected.
        binding?.viewModel = WalletViewModel(WeakReference(this), processorMain)
        mViewModel = binding?.viewModel

        mViewModel?.requestBalance()
        val tag = intent.getIntExtra("tag", 0)
        val account = intent.getStringExtra("account")

        // The launching intent may carry a "result" extra in the scanner format. It is parsed
        // before the "account" extra, so a non-blank "account" replaces any payee taken from the
        // scan.
        handleScanResult(intent)

        if (!account.isNullOrBlank()) {
            mViewModel?.account?.set(account)
            mViewModel?.requestBalance()
        }

        // With tag 2257 the scanner opens at once, using 2257 as the request code so that its
        // reply reaches handleScanResult through onActivityResult.
        if (tag == 2257) {
            startActivityForResult<QRCodeActivity>(2257, "tag" to 2257)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }

        alertDialog.setTitle(getString(R.string.operation_confirm))
        alertDialog.setContentTextSize(16)//设置内容字体大小
        // The phone and code fields are handed over as weak references, so the list does not hold
        // the views strongly.
        mViewModel?.arrayEditText3?.add(WeakReference(binding!!.phoneEdit))
        mViewModel?.arrayEditText3?.add(WeakReference(binding!!.codeEdit))

        alertDialog.setOnAlertHintListener(object : AlertHintDialog.OnAlertHintListener {
            override fun onSureClick() {
                // Confirming moves straight to the payment password prompt and closes the
                // confirmation.
                paymentDialog.showDialog()
                alertDialog.dismissDialog()
            }

            override fun onCancelClick() {}
        })

        paymentDialog.setOnPaymentPwdListener(object : PaymentPwdDialog.OnPaymentPwdListener {
            override fun onPasswordEntered(value: String) {
                // The loading dialog stays up until the password or payment listener dismisses it.
                loadView2.showDialog()
                mViewModel?.submitPassword(value)
            }
        })

        mViewModel?.setContactListener(object : MessageListener<ContactDto> {
            // Arrives after requestContact and rewrites the confirmation text with the payee's
            // nickname, replacing the text set by showConfirmDialog. A null contact leaves the
            // earlier text shown.
            override fun onMessagesReady(records: ContactDto?, flag: Int) {
                runOnUiThread {
                    records?.let {
                        val content = "${getString(R.string.payee_icue_id)}\n${mViewModel?.account?.get()} (${it.nickname})"+
                                " \n${getString(R.string.transfer_amount)}\n${mViewModel?.amount?.get()}"
                        alertDialog.setContent(content)
                    }
                }
            }
        })

        mViewModel?.setPasswordListener(object : MessageListener<String> {
            override fun onMessagesReady(records: String?, flag: Int) {
                runOnUiThread {
                    if (records.isNullOrBlank()) {
                        loadView2.dismissDialog()
                        Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                    } else {
                        // The three keywords checked below are all shorter than 32 characters, so
                        // they close the loading dialog. A reply of 32 or more characters keeps it
                        // up while submitTransfer runs, until the payment result listener
                        // dismisses it.
                        if (records!!.length < 32) {
                            loadView2.dismissDialog()
                        }

                        when(records) {
                            "notset" -> {
                                Toast.makeText(this@TransferActivity, R.string.not_set, Toast.LENGTH_SHORT).show()
                                startActivity<PaymentPwdActivity>()
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                            }
                            "failure" -> Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            "frequent" -> Toast.makeText(this@TransferActivity, R.string.restricted_account, Toast.LENGTH_SHORT).show()
                            else -> {
                                // Any reply other than the three keywords goes to submitTransfer
                                // as its third argument, together with the current account and
                                // amount.
                                mViewModel?.submitTransfer(mViewModel?.account?.get()!!, mViewModel?.amount?.get()!!, records)
                            }
                        }
                    }
                }
            }
        })

        mViewModel?.setPaymentResultListener(object : MessageListener<String> {

            override fun onMessagesReady(records: String?, flag: Int) {
                runOnUiThread {
                    loadView2.dismissDialog()

                    records?.let {
                        // Only results of the transfer request are handled here
                        if (flag == 2055) {
                            // The reply is lowercased first, so "OK" and "ok" both count as
                            // success.
                            when(it.toLowerCase()) {
                                "ok" -> {
                                    Toast.makeText(this@TransferActivity, R.string.success, Toast.LENGTH_SHORT).show()
                                    // The shown balance is updated locally instead of being
                                    // fetched again: a balance of "100" and an amount of "30"
                                    // become "70". Both fields must hold integer text here.
                                    var balance = mViewModel?.balance?.get()!!.toInt()
                                    var transfer = mViewModel?.amount?.get()!!.toInt()
                                    var finalBalance = balance - transfer
                                    mViewModel?.balance?.set(finalBalance.toString())
                                    //跳转到交易记录界面.
                                    startActivity<TransferRecordActivity>()
                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                                }

                                "notexist" -> {
                                    Toast.makeText(this@TransferActivity, R.string.no_exist, Toast.LENGTH_SHORT).show()
                                    // Clearing the account makes the next onClickTransfer stop at
                                    // its null check with a failure toast, until a new payee is
                                    // entered or scanned.
                                    mViewModel?.account?.set(null)
                                }

                                "timeout", "shutdown" -> Toast.makeText(this@TransferActivity, R.string.server_no_response, Toast.LENGTH_SHORT).show()
                                "insufficient" -> Toast.makeText(this@TransferActivity, R.string.insufficient_funds, Toast.LENGTH_SHORT).show()
                                "limitedaccount" -> Toast.makeText(this@TransferActivity, R.string.transfer_function, Toast.LENGTH_SHORT).show()

                                else -> Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }

    fun onClickTransfer(v: View) {
        // The flag is read under the encrypted last login result plus "_needinitpaymentpassword"
        // and defaults to false. When it is true the user is sent to PaymentPwdActivity, and the
        // transfer goes on only if that screen returns RESULT_OK for request 2062.
        val isPasswordSet = PreferenceStore.getPreference(
                this, Security.encrypt(AppConfig.lastLoginResult) +"_needinitpaymentpassword", false) as Boolean

        if (isPasswordSet) {
            startActivityForResult<PaymentPwdActivity>(2062)//跳转到设置交易密码界面
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        } else {
            val receiveAccount: String = mViewModel?.account?.get() ?: run {
                Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                return
            }

            // An account equal to AppConfig.lastErrorMessage is refused in the same way as a
            // missing one.
            if (receiveAccount == AppConfig.lastErrorMessage) {
                Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
            } else {
                val balanceText: String? = mViewModel?.balance?.get()

                if (balanceText.isNullOrBlank()) {
                    Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                } else {
                    // toInt throws NumberFormatException if the balance text is not an integer; a
                    // blank balance is rejected just above, and a non-integer amount shows a toast.
                    val transfer = mViewModel?.amount?.get()?.toIntOrNull() ?: run {
                        Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val balance = mViewModel?.balance?.get()!!.toInt()

                    // An equal amount passes: a balance of 50 allows a transfer of 50 but not of
                    // 51.
                    if (transfer > balance) {
                        Toast.makeText(this@TransferActivity, R.string.insufficient_funds, Toast.LENGTH_SHORT).show()
                    } else {
                        // requestContact is sent before the dialog opens. The dialog therefore
                        // first shows only the account and amount, and gains the nickname when the
                        // contact listener fires.
                        mViewModel?.requestContact(mViewModel?.account?.get()!!)

                        showConfirmDialog()
                    }
                }
            }
        }
    }

    fun onClickScanner(v: View) {
        startActivityForResult<QRCodeActivity>(2257, "tag" to 2257)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    /**
     * Created on first use. onCreate touches it first, so its listener is set before any click can
     * show it.
     */
    private val alertDialog: AlertHintDialog by lazy{
        AlertHintDialog(this)
    }

    private fun showConfirmDialog() {
        val content = "${getString(R.string.payee_icue_id)}\n${mViewModel?.account?.get()}" +
                "\n${getString(R.string.transfer_amount)}\n${mViewModel?.amount?.get()}"

        alertDialog.setContent(content)
        alertDialog.showDialog()
    }

    private val paymentDialog : PaymentPwdDialog by lazy{
        PaymentPwdDialog(this)
    }

    //创建右上角的菜单,并于交易记录界面绑定.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.record, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_record -> {
                startActivity<TransferRecordActivity>()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    //监听扫描解析二维码完成界面的返回事件.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results return before super.onActivityResult, so the base class only
        // sees RESULT_OK results.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when(requestCode) {
            2257 -> handleScanResult(data)//接收扫描二维码返回的结果.2257 等于普通二维码
            // Returning from PaymentPwdActivity repeats the checks of onClickTransfer's else
            // branch step for step. A change to either copy needs the same change in the other.
            2062 -> {
                val receiveAccount: String = mViewModel?.account?.get() ?: run {
                    Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                    return
                }

                if (receiveAccount == AppConfig.lastErrorMessage) {
                    Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                } else {
                    val balanceText: String? = mViewModel?.balance?.get()

                    if (balanceText.isNullOrBlank()) {
                        Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                    } else {
                        val transfer = mViewModel?.amount?.get()?.toIntOrNull() ?: run {
                            Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                            return
                        }
                        val balance = mViewModel?.balance?.get()!!.toInt()

                        if (transfer > balance) {
                            Toast.makeText(this@TransferActivity, R.string.insufficient_funds, Toast.LENGTH_SHORT).show()
                        } else {
                            mViewModel?.requestContact(mViewModel?.account?.get()!!)

                            showConfirmDialog()
                        }
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleScanResult(data : Intent?) {
        // The result must contain a "|", and the part after it must be a comma list of at least
        // four fields. Field 0 is compared with the encrypted own login, field 1 is the encrypted
        // payee account and field 3 is the amount. For "x|a,b,c,50" the payee becomes the
        // decryption of "b" and the amount becomes 50. A result without "|" is ignored with no
        // message.
        val result = data?.getStringExtra("result")

        if (result != null && result.contains("|")) {
            // Only the part between the first and second "|" is used, and anything after a second
            // "|" is dropped.
            val correct: String = result.split("|")[1]

            if (correct.split(",").size > 3) {
                val self: String? = correct.split(",")[0]
                val friend = correct.split(",")[1]
                val charge = correct.split(",")[3]

                // A code whose first field equals the current user's encrypted login is refused
                // with a failure toast, and the account and amount stay unchanged.
                if (self == Security.encrypt(AppConfig.lastLoginResult)) {
                    Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                    return
                }

                mViewModel?.account?.set(Security.decrypt(friend))
                // A charge that is not a decimal integer, such as the empty amount of a receipt
                // code, counts as 0.
                val transferTemp = charge.toIntOrNull() ?: 0//转出金额.

                // With an amount of 0 or less, only the payee is filled in. A positive amount
                // within the balance goes straight to the contact request and confirmation, while
                // one above the balance is stored with no message.
                if (transferTemp > 0) {
                    mViewModel?.amount?.set(charge)
                    val transfer = mViewModel?.amount?.get()!!.toInt()
                    val balance = mViewModel?.balance?.get()!!.toInt()

                    if (transfer <= balance) {
                        mViewModel?.requestContact(mViewModel?.account?.get()!!)

                        showConfirmDialog()
                    }
                }
            } else {
                // Fewer than four comma fields after the "|" show a failure toast and change
                // nothing.
                Toast.makeText(this@TransferActivity, R.string.fail, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
