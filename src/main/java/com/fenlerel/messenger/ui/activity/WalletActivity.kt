/*
 * Wallet hub screen: it binds a WalletViewModel, sets the visibility of the balance and status
 * texts once in onCreate, and asks for the balance again on every resume. Each click handler opens
 * another wallet screen with a slide-left transition. Most handlers pass the balance last loaded
 * into balance2 as a "balance" string extra.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.WalletBinding
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.WalletViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class WalletActivity : BaseActivity<WalletBinding, WalletViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.icue_wallet)
        binding?.activity = this
        binding?.viewModel = WalletViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // The total's visibility depends on AppConfig2.pinCode, while the other texts get the
        // default rule.
        AppHelper.applyAccountVisibility(AppConfig2.pinCode, binding?.totalText)
        AppHelper.applyDefaultVisibility(binding?.statusText)
        AppHelper.applyDefaultVisibility(binding?.hintText)
        AppHelper.applyDefaultVisibility(binding?.coinNameText)
        AppHelper.applyDefaultVisibility(binding?.amountText)
    }

    override fun getLayoutId() = R.layout.activity_wallet
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the balance is fetched again whenever the user comes back
        // from a screen opened here.
        viewModel?.requestBalance()
    }

    fun onClickExchange(v: View) {
        // The balance falls back to an empty string when none has loaded, so the extra is always a
        // String.
        val balance = viewModel?.balance2?.get() ?: ""
        startActivity<ExchangeActivity>(Pair("balance", balance))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickReceiptCode(v: View) {
        startActivity<ReceiptCodeActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickScanQR(v: View) {
        val balance = viewModel?.balance2?.get() ?: ""
        // This opens the same target as onClickTransfer, but adds a tag extra of 2257 and the
        // balance, and onClickTransfer passes neither.
        startActivity<TransferActivity>(Pair("tag", 2257),Pair("balance", balance))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }


    fun onClickPaypalExchange(v: View) {
        val balance = viewModel?.balance2?.get() ?: ""
        startActivity<ExchangePaypalActivity>(Pair("balance", balance))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickTransfer(v: View) {
        startActivity<TransferActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickTransferSAEPEG(v: View) {
        val balance = viewModel?.balance2?.get() ?: ""
        startActivity<TransferThirdActivity>(Pair("balance", balance))
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    fun onClickRedPacketRecord(v: View) {
        startActivity<RedPacketRecordActivity>()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

}
