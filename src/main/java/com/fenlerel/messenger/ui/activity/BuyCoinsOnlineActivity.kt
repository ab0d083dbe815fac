/*
 * Lets the user buy coins online by picking a preset from a three-column grid or typing an amount,
 * then sends that amount through BuyCoinsViewModel and waits for its result listener. The preset
 * grid and the text field share the view model's amount field: choosing a preset clears the field,
 * and focusing the field notifies the grid adapter. A result of at least 32 characters is passed
 * as a token in a payment page address opened in WebActivity, and this screen closes. A shorter
 * result shows a failure toast.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.BuyCoinsOnlineBinding
import com.fenlerel.messenger.model.Common
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.ui.adapter.BuyCoinsOnlineAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivity

class BuyCoinsOnlineActivity : BaseActivity<BuyCoinsOnlineBinding, BuyCoinsViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.buy_coins_online)

        binding?.activity = this
        binding?.viewModel = BuyCoinsViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel
        val adapter = MultiTypeAdapter()
        val itemAdapter = BuyCoinsOnlineAdapter()
        // A preset tap drops focus and text from the typed field, so the amount field holds only
        // the chosen preset's id.
        itemAdapter.setCallback(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(index: Int, selected: Boolean) {
                binding?.amountInput?.clearFocus()
                binding?.amountInput?.setText(null)

                viewModel?.amount?.set((adapter.items[index] as Common).id.toString())
            }

            override fun onComplete() {
            }
        })
        adapter.register(Common::class.java, itemAdapter)
        binding?.coinsList?.adapter = adapter
        binding?.coinsList?.layoutManager = GridLayoutManager(this, 3)
        // The options are taken from the view model once, at creation; nothing in this screen
        // reloads the grid later.
        adapter.items = binding?.viewModel?.getCoinOptions()!!
        adapter.notifyDataSetChanged()

        binding?.amountInput?.onFocusChangeListener = FocusChangeHandler(itemAdapter)
        viewModel?.setOnResultListener(object : MessageListener<String> {
            override fun onMessagesReady(value: String?, page: Int) {
                // The loading dialog, toast and navigation are all handled on the UI thread.
                runOnUiThread {
                    loadDialog2.dismissDialog()
                    value?.let {
                        // shorter results are treated as a failed request
                        if (value.length >= 32) {
                            // The language parameter joins the first two entries from
                            // getLocaleParts with an underscore.
                            val key = AppHelper.getLocaleParts()[0] + '_' + AppHelper.getLocaleParts()[1]
                            val url = "https://pay.app.example/paypal/rechargecoin/payment.aspx?account=" + AppConfig2.lastErrorMessage + "&rctoken=" + value + "&hl=" + key
                            startActivity<WebActivity>("url" to url)
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                            // This screen is closed after the web page opens, so backing out of
                            // the payment page skips the purchase form.
                            ActivityStack.finishActivity(this@BuyCoinsOnlineActivity)
                        } else {
                            Toast.makeText(this@BuyCoinsOnlineActivity, R.string.fail, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }

    fun onClickSure(v: View) {
        viewModel?.amount?.get()?.let { amountText ->
            if (!amountText.isBlank()) {
                // The result listener dismisses this dialog before it checks the value, so any
                // result closes it, including null.
                loadDialog2.showDialog()
                // The entered amount is divided by 100 with integer division, so "500" is
                // submitted as "5".
                viewModel?.submitAmount((Integer.parseInt(amountText) / 100).toString())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_buy_coins_online

    private class FocusChangeHandler(private val itemAdapter: BuyCoinsOnlineAdapter) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Gaining focus tells the grid adapter through onFocused; losing focus hides the soft
            // keyboard for that view.
            if (hasFocus) {
                itemAdapter.onFocused()
            } else {
                UiUtils.hideKeyboard(v)
            }
        }
    }
}
