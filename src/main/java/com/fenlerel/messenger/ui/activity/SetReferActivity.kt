/*
 * Sends a referrer id typed or filled in by the user as messenger command 83 and reacts to the
 * reply. setRefer issues the command and shows the loading dialog. Replies reach ReferCallback,
 * which posts a ReferTask to the UI thread. ReferTask dismisses the dialog and switches on the
 * tag: for tag 83 it maps the reply string to a toast and may close this screen and every
 * NoticeActivity, and for tag 2199 it fills the input from comma-separated data. scanQRCode opens
 * QRCodeActivity with the int extra 2198.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.SetReferBinding
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.MessengerCommands
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.viewmodel.ContactViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class SetReferActivity : BaseActivity<SetReferBinding, ContactViewModel>(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.set_referrer)

        binding?.activity = this
        // The view model gets a weak reference to this activity and the shared processorMain.
        binding?.viewModel = ContactViewModel(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // The input field is added to the view model's arrayEditText list as a weak reference.
        viewModel?.arrayEditText?.add(WeakReference(binding?.inputField!!))

        // ReferCallback keeps a strong reference to this activity for as long as the view model
        // holds the listener.
        viewModel?.setMessageListener(ReferCallback(this@SetReferActivity))
    }

    fun setRefer(view: View) {
        Logger.instance.log(AppConfig2.hostTag, "------setRefer-------")
        val commands = MessengerCommands(processorMain, this@SetReferActivity)

        // Command 83 carries the input text as its single argument; its reply arrives with tag 83
        // in ReferTask.
        commands.onCommand(
            83, *arrayOf(
                "${binding?.inputField?.text}"
            )
        )
        // The dialog is shown only after the command has been issued, and ReferTask dismisses it
        // on the next reply of any tag.
        loadDialog.showDialog()
    }

    fun scanQRCode(view: View) {
        val intent = Intent(this@SetReferActivity, QRCodeActivity::class.java)
        intent.putExtra("tag", 2198)
        startActivity(intent)
    }

    override fun getLayoutId(): Int = R.layout.activity_set_refer

    /**
     * Holds one reply (tag and data) and applies it to the callback's activity when run on the UI
     * thread.
     */
    private class ReferTask(
        private val callback: ReferCallback, private val tag: Int,
        private val data: String?
    ) : Runnable {

        override fun run() {
            // Dismissed for every tag, including tags that have no branch below.
            callback.activity.loadDialog.dismissDialog()
            println(" tag $tag  data $data")
            when {
                // reply to the command sent in setRefer
                tag == 83 -> {

                    // "timeout", "invalid" and "dberror" all show the same generic failure toast.
                    when (data) {
                        "timeout" -> {
                            val toast = Toast.makeText(
                                    callback.activity,
                                    R.string.fail,
                                    Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                        "notexist" -> {
                            val toast =
                                Toast.makeText(
                                        callback.activity,
                                    R.string.no_exist,
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                        }
                        "invalid" -> {
                            val toast = Toast.makeText(
                                    callback.activity,
                                    R.string.fail,
                                    Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                        "notagent" -> {
                            val toast =
                                Toast.makeText(
                                        callback.activity,
                                    R.string.not_agent,
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                        }
                        "set" -> {
                            val toast =
                                Toast.makeText(
                                        callback.activity,
                                    R.string.have_set,
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                        }
                        "exist" -> {
                            val toast =
                                Toast.makeText(
                                        callback.activity,
                                    R.string.exist,
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                        }
                        "pending" -> {
                            val toast = Toast.makeText(
                                    callback.activity,
                                R.string.saepeg_submit_success,
                                    Toast.LENGTH_SHORT
                            )
                            toast.show()

                            // For "pending", the preference is written off the UI thread under a
                            // key made from the encoded lastLoginResult plus "_set_refer", with
                            // the value "-2". The screens close in uiThread only after that write
                            // has returned.
                            callback.doAsync {

                                PreferenceStore.instance.putPreference(
                                        callback.activity,
                                    Security.encryptor.encodeKey(AppConfig2.lastLoginResult) + "_set_refer",
                                    "-2"
                                )

                                uiThread {
                                    ActivityStack.instance.finishActivity(callback.activity)
                                    ActivityStack.instance.finishActivitiesOf(NoticeActivity::class.java)
                                }
                            }
                        }
                        "dberror" -> {
                            val toast = Toast.makeText(
                                    callback.activity,
                                    R.string.fail,
                                    Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }
                        "-1" -> {
                        }
                        else -> {
                            // Any reply not listed above counts as success and closes the screens
                            // at once, without writing the preference that "pending" stores; "-1"
                            // does nothing.
                            val toast = Toast.makeText(
                                callback.activity,
                                R.string.saepeg_submit_success,
                                Toast.LENGTH_SHORT
                            )
                            toast.show()

                            ActivityStack.instance.finishActivity(callback.activity)
                            ActivityStack.instance.finishActivitiesOf(NoticeActivity::class.java)
                        }
                    }
                }

                // Data without a comma is ignored; otherwise the text after the first comma
                // becomes the input.
                tag == 2199 -> {
                    if (data != null && data.contains(",")) {
                        Logger.instance.log(AppConfig2.hostTag, " data : $data")

                        // Keeps the second comma-separated field, so "a,b" fills the input with
                        // "b"; data with no comma, as "failure", leaves the input as it is.
                        callback.activity.binding?.inputField?.setText(data.split(",")[1])
                    }
                }
            }
        }
    }

    /**
     * Adapts the view model's MessageListener to this activity by posting each reply to the UI
     * thread.
     */
    internal class ReferCallback(val activity: SetReferActivity) : MessageListener<String> {

        override fun onMessagesReady(s: String?, i: Int) {
            // The listener passes (message, code), while ReferTask takes them in the order (tag,
            // data).
            activity.runOnUiThread(ReferTask(this, i, s))
        }
    }
}
