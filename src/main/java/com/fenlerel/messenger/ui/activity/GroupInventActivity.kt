/*
 * Shows a group chat invitation and sends the user's answer. The conversation arrives as the
 * serializable "conversation" extra and is stored in the view model's conversationField.
 * onClickJoin and onClickRefuse read its id from there, encrypt it and pass it to respondToJoin
 * with "agree" or "refuse", after showing the loadView2 dialog. The listener set in onCreate gets
 * the reply, closes the dialog and, for reply code 2103, shows a toast and finishes on success.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.GroupInviteBinding
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger as AppLogger
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.viewmodel.GroupViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.lang.ref.WeakReference

class GroupInventActivity
    : BaseActivity<GroupInviteBinding, GroupViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.setText(R.string.group_chat_invitation)
        mBinding?.activity = this
        mBinding?.viewModel = GroupViewModel(WeakReference(this), processorMain)
        setViewModel(mBinding?.viewModel)

        // The cast is to a nullable type, so a missing extra gives null here instead of a cast
        // failure.
        var conversationHistoryDto = intent.getSerializableExtra("conversation") as ConversationHistoryDto?
        AppLogger.Logger.log(AppConfig2.hostTag, "conversation : " + conversationHistoryDto?.toString())
        viewModel?.conversationField?.set(conversationHistoryDto)

        viewModel?.setListener(object : MessageListener<String?> {
            override fun onMessagesReady(m: String?, i: Int) {
                runOnUiThread {

                    // The dialog is dismissed for every reply code, so the one opened by either
                    // button always closes once a reply arrives.
                    loadView2.dismissDialog()

                    // Only code 2103 leads to a toast. A non-null message counts as success and a
                    // null one as failure, which leaves the invitation open for another try.
                    if (i == 2103) {
                        if (m != null) {
                            val toast = Toast.makeText(
                                    this@GroupInventActivity, R.string.success, Toast.LENGTH_SHORT
                            )
                            toast.show()
                            ActivityStack.finishActivity(this@GroupInventActivity)

                        } else {
                            val toast = Toast.makeText(
                                    this@GroupInventActivity, R.string.fail, Toast.LENGTH_SHORT
                            )
                            toast.show()
                        }

                    }
                }
            }
        })

    }

    override fun getLayoutId() = R.layout.activity_group_invent


    // This needs a conversation with a non-null id, because the !! throws otherwise.
    fun onClickJoin(v: View) {
        loadView2.showDialog()
        viewModel?.respondToJoin("agree", Security.encrypt(viewModel?.conversationField?.get()?.conversationId!!) )
    }

    fun onClickRefuse(v: View) {
        loadView2.showDialog()
        viewModel?.respondToJoin("refuse",  Security.encrypt(viewModel?.conversationField?.get()?.conversationId!!) )
    }


}
