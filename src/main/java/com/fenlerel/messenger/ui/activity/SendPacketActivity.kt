/*
 * Collects a red packet amount and an optional second text, checks the amount, then sends the
 * request through RedPacketViewModel and handles its reply. onCreate builds the binding's view
 * model with a weak reference to this activity, seeds luckyRedPacket2 and the encoded conversation
 * id, mirrors typing into hintText and registers the reply listener. giveRedPacket shows the
 * loading dialog before sending, and only the listener's code 2064 branch dismisses it. The menu
 * hides two of its items and opens the packet record screen.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.SendPacketBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class SendPacketActivity :
    BaseActivity<SendPacketBinding, RedPacketViewModel>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.send_packet)

        binding?.activity = this
        binding?.viewModel = RedPacketViewModel(WeakReference(this))
        // The activity's viewModel is read back from the binding so that both point at the same
        // instance; sendRedPacket and setStringListener below act on it.
        viewModel = binding?.viewModel

        viewModel?.luckyRedPacket2?.set("normal")
        val conversationId = intent.getStringExtra("conversationId")
        // The raw conversationId extra is stored only after Security.encryptor.encodeId has been
        // applied to it.
        viewModel?.conversationId2?.set(Security.encryptor.encodeId(conversationId))

        binding?.inputField?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // Every change copies the whole current input into hintText, so the hint always
                // matches the field.
                binding?.hintText?.text = s
            }
        })

        viewModel?.setStringListener(object : MessageListener<String> {
            override fun onMessagesReady(message: String?, code: Int) {
                // The dialog and toasts are UI work, so the reply is handled on the UI thread
                // whichever thread the view model calls from.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // A null message is ignored, and so is any code other than 2064, which
                        // leaves the loading dialog showing.
                        if (message != null) {
                            // reply to the red packet request
                            if (code == 2064) {
                                // The dialog is dismissed before the outcome is checked, so every
                                // 2064 reply clears it, whether it succeeded or failed.
                                loadDialog.dismissDialog()

                                when (message) {

                                    "ok" -> {
                                        ActivityStack.instance.finishActivity(this@SendPacketActivity)
                                    }

                                    "insufficient" -> {
                                        val toast = Toast.makeText(
                                            this@SendPacketActivity,
                                            R.string.insufficient_funds,
                                            Toast.LENGTH_SHORT
                                        )
                                        toast.show()
                                    }

                                    "blackaccount" -> {
                                        val toast =
                                            Toast.makeText(
                                                this@SendPacketActivity,
                                                R.string.blacklist_account,
                                                Toast.LENGTH_SHORT
                                            )
                                        toast.show()
                                    }

                                    else -> {
                                        // Any string other than "ok", "insufficient" or
                                        // "blackaccount" gets the generic failure toast.
                                        val toast =
                                            Toast.makeText(
                                                this@SendPacketActivity,
                                                getString(R.string.fail),
                                                Toast.LENGTH_SHORT
                                            )
                                        toast.show()
                                    }
                                }
                            }
                        }
                    }
                })
            }
        })

    }

    fun giveRedPacket(view: View) {

        val str = "${binding?.inputField?.text}"
        // An empty field gets focus and an error, and no request is sent.
        if (str.isEmpty()) {
            binding?.inputField?.requestFocus()
            binding?.inputField?.error = getString(R.string.enter_amount)
        } else if (("${binding?.inputField?.text}").toInt() >= 5000) {
            // This branch takes amounts of 5000 and up: 4999 goes on to be sent, while 5000 stops
            // here with the maximum amount error.
            binding?.inputField?.error = getString(R.string.red_packet_max_amount)
        } else {

            loadDialog.showDialog()
            // Sends the literal "account", the amount text, the second field's text and "1"; the
            // reply comes back through the listener registered in onCreate.
            viewModel?.sendRedPacket(
                "account",
                "${binding?.inputField?.text}",
                "${binding?.secondInputField?.text}",
                "1"
            )

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sent_packet, menu)
        // Items are hidden by position, so the order of entries in the sent_packet menu decides
        // which two are hidden.
        menu.getItem(0)?.setVisible(false)
        menu.getItem(1)?.setVisible(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_packet_record) {
            startActivity<RedPacketRecordActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            return true
        }
        // Any item other than the record action is left to the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.activity_send_packet
}
