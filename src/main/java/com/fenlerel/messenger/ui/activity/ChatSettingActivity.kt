/*
 * Shows the settings screen for one conversation passed in as a serialized extra, and hands a
 * result back to the screen that opened it. On creation it reads the conversation and, for group
 * conversations, looks up the stored group to decide whether the group-detail entry is shown. It
 * also wires up the bottom-sheet dialog's buttons. Confirming in that dialog runs the view model's
 * markConversationRead off the main thread, then sets RESULT_OK with a clearHistory flag.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ChatSettingBinding
import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.db.model.GroupsDto
import com.fenlerel.messenger.viewmodel.ConversationViewModel
import com.fenlerel.messenger.widget.MyBottomSheetDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class ChatSettingActivity : BaseActivity<ChatSettingBinding, ConversationViewModel>() {

    /**
     * Set in onCreate from the "conversation" extra; the cast there throws if the extra is
     * missing.
     */
    private lateinit var conversation: ConversationHistoryDto

    override fun getLayoutId() = R.layout.activity_chat_setting

    /**
     * Stays null for non-group conversations or when no stored group matches, which hides the
     * detail entry and makes onClickDetail do nothing.
     */
    private var group: GroupsDto? = null

    private val groupDao: GroupsDao by lazy {
        GroupsDao()
    }

    /**
     * Built on first use in bindDialogButtons, so the bottom-sheet layout is inflated before its
     * buttons are looked up.
     */
    private val clearHistoryDialog: MyBottomSheetDialog by lazy {
        MyBottomSheetDialog(this).apply {
            setContentView(R.layout.clear_chat_history_dialog_bottom_sheet)
        }
    }

    private var clearHistory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = ConversationViewModel(WeakReference(this))
        setViewModel(binding?.viewModel)
        titleView.text = getString(R.string.chat_setting)
        conversation = intent.getSerializableExtra("conversation") as ConversationHistoryDto
        // Type 2 conversations belong to a group
        if (conversation.type == 2) {
            group = groupDao.queryById(conversation.conversationId)
            group?.let {
                viewModel?.showGroupDetail2?.set(true)
            } ?: kotlin.run {
                viewModel?.showGroupDetail2?.set(false)
            }
        }
        bindDialogButtons()

    }

    fun onClickDetail(v: View) {
        group?.let {
            startActivity<GroupDetailActivity>("group" to it)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }

    fun onClickClearChatHistory(v: View) {
        clearHistoryDialog.show()
    }

    private fun bindDialogButtons() {
        val btnClear = clearHistoryDialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_clear) as TextView
        val btnCancel =
            clearHistoryDialog.findViewById<View>(R.id.tv_dialog_bottom_sheet_cancel) as TextView
        btnClear.setOnClickListener(ClearHistoryClickListener())
        btnCancel.setOnClickListener {
            clearHistoryDialog.dismiss()
        }
    }

    private inner class ClearHistoryClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            loadView.showDialog()
            // Only ever set to true, and it is the value returned as the clearHistory extra.
            clearHistory = true
            doAsync {
                viewModel?.markConversationRead(conversation)
                uiThread {
                    loadView.dismissDialog()
                    // Reuses the launch intent as the result, so the caller also gets the
                    // conversation extra back.
                    intent.putExtra("clearHistory", clearHistory)
                    setResult(Activity.RESULT_OK, intent)
                }
            }

            // Runs at once, while the background work and loading view are still going.
            clearHistoryDialog.dismiss()
        }
    }
}
