/*
 * Shows the offline coin-purchase screen. It binds a BuyCoinsViewModel and this activity into the
 * layout and fills a helper text. A button click opens the remittance screen and the record menu
 * item opens the purchase history, both with the same left-push transition.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.BuyCoinsOfflineBinding
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivity

class BuyCoinsOfflineActivity : BaseActivity<BuyCoinsOfflineBinding, BuyCoinsViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.buy_coins_offline)
        binding?.viewModel = BuyCoinsViewModel(WeakReference(this), processorMain)
        binding?.activity = this
        viewModel = binding?.viewModel

        // The memo, remittance tips and purchase tips are joined into one text, each on its own
        // line.
        binding?.helperText?.text = getString(R.string.remit_memo) + "\n" +
                getString(R.string.remit_tips) + "\n" +
                getString(R.string.buy_coins_tips)
    }

    fun onClickRemittance(v: View) {
        startActivity<RemittanceActivity>()

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflating the record menu supplies the action_record item handled below; returning true
        // makes the menu show.
        this.menuInflater.inflate(R.menu.record, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_record -> {
                startActivity<BuyCoinsRecordActivity>()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                return true
            }
        }
        // Every item other than action_record is passed to the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.activity_buy_coins_offline
}
