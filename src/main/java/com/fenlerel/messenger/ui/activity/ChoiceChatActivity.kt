/*
 * Lets the user pick a recent conversation, either to forward a message to it or to hand the
 * contact back to the caller. onCreate reads an optional message from the intent and loads recent
 * conversations on a background thread through the view model. It then shows them in a list. When
 * a forward message is present, a tap fills the confirmation dialog built by initDialog, and its
 * confirm button sends the message off the UI thread before closing the activity. Otherwise the
 * tapped contact is returned as the activity result. The tapped item is kept in selectedContact so
 * the confirm button knows the target.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.databinding.ChoiceChatBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.InviteMemberAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.ContactViewModel2
import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class ChoiceChatActivity : BaseActivity<ChoiceChatBinding, ContactViewModel2>() {
    private val multiTypeAdapter = MultiTypeAdapter()
    private val contacts: MutableList<ContactDto> = mutableListOf()
    private var forwardMessage: MessageDto? = null
    private var contactAdapter: InviteMemberAdapter? = null
    /**
     * Set on every item tap and read later by the dialog's confirm button; stays null until the
     * first tap.
     */
    private var selectedContact: ContactDto? = null

    override fun getLayoutId(): Int = R.layout.activity_choice_chat

    private var dialog: AlertDialog? = null
    private var avatarView: SketchImageView? = null
    private var nicknameView: TextView? = null
    private var contentTextView: TextView? = null
    private var contentImageView: SketchImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = ContactViewModel2(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // A null extra means selection mode, which returns a contact instead of forwarding.
        forwardMessage = intent.getSerializableExtra("message") as MessageDto?
        contactAdapter = InviteMemberAdapter(viewModel!!).apply { isSelectable = false }
        multiTypeAdapter.register(ContactDto::class.java, contactAdapter!!)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = multiTypeAdapter
        doAsync {
            // Loaded rows are appended to contacts off the UI thread; the same list is handed to
            // the adapter only afterwards, on the UI thread.
            viewModel?.getRecentConversations()?.let { contacts.addAll(it) }
            uiThread {
                multiTypeAdapter.items = contacts
                multiTypeAdapter.notifyDataSetChanged()
            }
        }
        // The dialog view fields it uses are null until initDialog runs at the end of onCreate, so
        // every access is null-safe.
        contactAdapter?.setOnItemClickListener(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(index: Int, item: ContactDto) {
                selectedContact = item
                // When forwarding, confirm the target in a dialog; otherwise return the chosen contact
                if (forwardMessage != null) {
                    avatarView?.options = AppConfig2.avatarDisplayOptions
                    // Type 3 contacts load their avatar from the group avatar URL; all others use
                    // the personal one.
                    if (item.type == 3) {
                        avatarView?.displayImage(AppHelper.getGroupAvatarUrl(Security.encodeId(item.accountId)))
                    } else {
                        avatarView?.displayImage(AppHelper.getAvatarUrl(Security.encodeId(item.accountId)))
                    }
                    // A non-blank memo name wins; otherwise a type 3 contact with nickname "Team"
                    // and online 5 shows "Team (5)".
                    val nickname = if (item.memoName?.isNotBlank() == true) item.memoName
                    else if (item.type == 3) item.nickname + " (" + item.online + ")"
                    else item.nickname
                    nicknameView?.text = nickname
                    // Only message types 1 and 6 fill in a preview; any other type shows the
                    // dialog with just avatar and name.
                    when (forwardMessage!!.msgType) {
                        1 -> {
                            contentTextView?.visibility = View.VISIBLE
                            contentTextView?.text = forwardMessage!!.msgContent
                        }
                        6 -> {
                            contentImageView?.visibility = View.VISIBLE
                            contentImageView?.options?.a(me.panpf.sketch.c.b())?.a(R.drawable.ic_transparent)?.a(me.panpf.sketch.g.c(10.0f))
                            // Strip the photo directory and file suffixes to get the bare photo name
                            val photoFileId = forwardMessage?.msgContent?.replace(AppConfig2.getSavePhotoPath(), "")?.replace("_thumb.jpg", "")?.replace(".jpg", "")
                            contentImageView?.displayImage(AppConfig2.getSavePhotoPath() + photoFileId)
                        }
                    }
                    dialog?.show()
                } else {
                    // The chosen contact travels back in the activity's own intent under the
                    // "contact" key.
                    intent.putExtra("contact", item)
                    setResult(Activity.RESULT_OK, intent)
                    ActivityStack.instance.finishActivity(this@ChoiceChatActivity)
                }
            }
        })
        initDialog()
    }

    private fun initDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_forward_message, null)
        dialog = AlertDialog.Builder(this@ChoiceChatActivity).setView(view).create()

        avatarView = view.findViewById<View>(R.id.iv_dialog_forward_msg_avatar) as SketchImageView
        nicknameView = view.findViewById<View>(R.id.tv_dialog_forward_msg_nickname) as TextView
        contentTextView = view.findViewById<View>(R.id.tv_dialog_forward_msg_content) as TextView
        contentImageView = view.findViewById<View>(R.id.iv_dialog_forward_msg_content) as SketchImageView
        val sureButton = view.findViewById<View>(R.id.btn_dialog_forward_msg_sure) as Button
        val cancelButton = view.findViewById<View>(R.id.btn_dialog_forward_msg_cancel) as Button

        // Shows the loading overlay, sends the message on a background thread, then closes both
        // dialogs and the activity on the UI thread. Nothing is sent if no contact was tapped, but
        // the activity still closes.
        sureButton.setOnClickListener {
            loadView2.showDialog()
            doAsync {
                if (forwardMessage != null) {
                    selectedContact?.let {
                        // Type 3 targets are sent with the extra argument 2.
                        if (it.type == 3) {
                            viewModel?.sendMessage(forwardMessage!!, it.accountId, 2)
                        } else {
                            viewModel?.sendMessage(forwardMessage!!, it.accountId)
                        }
                    }
                }

                uiThread {
                    loadView2.dismissDialog()
                    dialog?.dismiss()
                    ActivityStack.instance.finishActivity(this@ChoiceChatActivity)
                }
            }
        }
        cancelButton.setOnClickListener { dialog?.dismiss() }
    }

    /**
     * Does nothing when there is no forward message. Otherwise it opens ChoiceContactActivity with
     * the same message and a slide-in transition.
     */
    fun onClickChoiceContact(v: View) = forwardMessage?.let {
        startActivity<ChoiceContactActivity>("message" to it)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
}
