/*
 * Builds the screen for sending a red packet to a group chat, where an amount (noteInput) and a
 * count (phoneInput) are entered and a derived figure is shown in tipText. onCreate binds a new
 * RedPacketViewModel, stores the decrypted conversation id in it, and adds two text watchers that
 * recompute tipText when either field changes. The mode is the string in luckyRedPacket2: "normal"
 * shows the amount times quantity2, while "lucky" shows the amount as entered, and
 * changeRedPacketType switches between them. giveRedPacket validates the fields, calls
 * sendRedPacket and shows the load dialog, which the listener dismisses when code 2064 arrives.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.SendGroupPacketBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.RedPacketViewModel
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class SendGroupPacketActivity :  BaseActivity<SendGroupPacketBinding, RedPacketViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.send_packet)
        binding?.activity = this
        // The view model gets only a weak reference to this activity, and viewModel is read back
        // from the binding so both refer to the same instance.
        binding?.viewModel = RedPacketViewModel(WeakReference(this))
        viewModel = binding?.viewModel

        val conversationId = intent.getStringExtra("conversationId")
        viewModel?.conversationId2?.set(Security.decrypt(conversationId))

        binding?.noteInput?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            // A leading '0' is replaced by "1", and that setText runs this watcher again with the
            // new text, so typing "0" leaves "1" in the field.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    binding?.tipText?.text = null
                } else {
                    val s2 = s.toString().toCharArray()
                    if (s2[0] == '0') {
                        binding?.noteInput?.setText("1")
                    } else {
                        if (viewModel?.luckyRedPacket2?.get()!! == "normal") {
                            // In normal mode the total is the amount times quantity2, with 1 used
                            // when quantity2 is null or not a number: an amount of "20" with
                            // quantity2 "3" shows 60.
                            val quantity = s.toString().toInt() * (viewModel?.quantity2?.get()?.toIntOrNull() ?: 1)
                            binding?.tipText?.setText(quantity.toString())
                        } else {
                            // In lucky mode the amount is already the total, so it is shown
                            // unchanged.
                            binding?.tipText?.text = s
                        }
                    }
                }
            }
        })
        binding?.phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            // Uses the same leading-zero rule for the count field, but tipText is still derived
            // from the amount field rather than from the count typed here.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    // Clearing the count keeps the amount visible in lucky mode and blanks tipText
                    // in normal mode.
                    binding?.tipText?.text = if (viewModel?.luckyRedPacket2?.get() == "lucky") binding?.noteInput?.text?.toString() else null
                } else {
                    val s2 = s.toString().toCharArray()
                    if (s2[0] == '0') {
                        binding?.phoneInput?.setText("1")
                    } else {
                        if (viewModel?.luckyRedPacket2?.get()!! == "normal") {
                            val amount = binding?.noteInput?.text?.toString()
                            if (amount == null || amount.isEmpty()) {
                                // No amount entered yet, so there is no total to show
                                binding?.tipText?.setText("")
                            } else {
                                // The multiplier is quantity2 from the view model, not the count
                                // entered in this field.
                                val quantity = amount.toInt() * (viewModel?.quantity2?.get()?.toIntOrNull() ?: 1)
                                binding?.tipText?.setText(quantity.toString())
                            }
                        } else {
                            val note = binding?.noteInput?.text?.toString()
                            binding?.tipText?.setText(note)
                        }
                    }
                }
            }
        })

        // Replies are moved onto the UI thread before any view is touched. Only code 2064 with a
        // non-null message is handled, so any other reply leaves the load dialog showing.
        viewModel?.setStringListener(object : MessageListener<String> {
            override fun onMessagesReady(b: String?, c: Int) {
                runOnUiThread {
                    if (b != null) {
                        when (c) {
                            2064 -> {
                                loadDialog.dismissDialog()
                                // "ok" closes this screen through ActivityStack, and any reply the
                                // code does not recognise shows the generic failure toast.
                                when (b) {
                                    "ok" -> ActivityStack.finishActivity(this@SendGroupPacketActivity)
                                    "insufficient" -> Toast.makeText(this@SendGroupPacketActivity, this@SendGroupPacketActivity.getString(R.string.insufficient_funds), Toast.LENGTH_SHORT).show()
                                    "blackaccount" -> Toast.makeText(this@SendGroupPacketActivity, R.string.blacklist_account, Toast.LENGTH_SHORT).show()
                                    else -> Toast.makeText(this@SendGroupPacketActivity, getString(R.string.fail), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }

            }
        })

    }

    /**
     * Each call switches to the other mode and updates the labels and tipText to match, so two
     * calls restore the starting state. Normal mode clears the title icon, and lucky mode sets
     * ic_random.
     */
    fun changeRedPacketType(view: View) {
        if (viewModel?.luckyRedPacket2?.get() == "lucky") {
            binding?.countText?.setText(getString(R.string.change_random_amount))
            binding?.amountLabel?.setText(getString(R.string.identical_amount))

            binding?.titleText?.setCompoundDrawables(null, null, null, null)
            viewModel?.luckyRedPacket2?.set("normal")
            // Without both an amount and quantity2 there is no product to show, so tipText is
            // blanked.
            if (binding?.noteInput?.text?.toString().isNullOrEmpty() || viewModel?.quantity2?.get().isNullOrEmpty()) {
                binding?.tipText?.setText("")
            } else {
                binding?.tipText?.setText((binding?.noteInput?.text?.toString()?.toInt()!! * (viewModel?.quantity2?.get()?.toIntOrNull() ?: 1)).toString())
            }
        } else {
            val wrapped = ContextCompat.getDrawable(this, R.drawable.ic_random)
            binding?.countText?.setText(getString(R.string.change_identical_amount))
            binding?.amountLabel?.setText(getString(R.string.random_amount))
            viewModel?.luckyRedPacket2?.set("lucky")
            // setCompoundDrawables draws nothing until bounds are set, so the drawable's minimum
            // size is applied first.
            wrapped?.setBounds(0, 0, wrapped.minimumWidth, wrapped.minimumHeight)
            binding?.titleText?.setCompoundDrawables(wrapped, null, null, null)
            binding?.tipText?.setText(binding?.noteInput?.text?.toString())
        }
    }

    /**
     * The checks run in order and stop at the first failure, focusing the field at fault and
     * setting its error. They require an amount, a count, a count of at most 999, an amount of at
     * most 5000, and in lucky mode an amount strictly greater than the count. For example, lucky
     * mode with amount 5 and count 5 is rejected, while normal mode accepts it.
     */
    fun giveRedPacket(view: View) {
        Logger.log(AppConfig.hostTag, "人数 ： "+binding?.phoneInput?.text?.toString())
        if (binding?.noteInput?.text.toString().length == 0) {
            binding?.noteInput?.requestFocus()
            binding?.noteInput?.error = getString(R.string.enter_amount)
            return
        }
        if (binding?.phoneInput?.text.toString().length == 0) {
            binding?.phoneInput?.requestFocus()
            binding?.phoneInput?.error = getString(R.string.enter_number)
            return
        }
        if (binding?.phoneInput?.text.toString().toInt() > 999) {
            binding?.phoneInput?.requestFocus()
            binding?.phoneInput?.error = getString(R.string.number_can_not_be_greater_than_999)
            return
        }
        if (binding?.noteInput?.text.toString().toInt() > 5000) {
            binding?.noteInput?.requestFocus()
            binding?.noteInput?.error = getString(R.string.red_packet_max_amount)
            return
        }
        if (binding?.noteInput?.text.toString().toInt() <= binding?.phoneInput?.text.toString().toInt() && viewModel?.luckyRedPacket2?.get() == "lucky") {
            binding?.noteInput?.requestFocus()
            binding?.noteInput?.error = getString(R.string.red_packet_amount_greater_than_people)
            return
        }
        // The fields are passed as raw strings under the type "chatgroup", and the dialog shown
        // next stays up until the listener gets code 2064.
        viewModel?.sendRedPacket("chatgroup",binding?.noteInput?.text.toString(),binding?.messageInput?.text.toString(),binding?.phoneInput?.text.toString())
        loadDialog.showDialog()
    }

    override fun getLayoutId(): Int = R.layout.activity_send_group_packet

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sent_packet, menu)
        // The first two items of the sent_packet menu are hidden, so only the later items appear.
        menu.getItem(0)?.setVisible(false)
        menu.getItem(1)?.setVisible(false)
        return true
    }

    /**
     * The packet-record item opens RedPacketRecordActivity with a push-left transition, and every
     * other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var id = item.itemId
        if (id == R.id.action_packet_record) {
            startActivity<RedPacketRecordActivity>()
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }


}
