/*
 * Lets the user pick one entry from the verified contacts and then either return it to the caller
 * or forward a message to it. The mode depends on whether the intent carries a "message" extra.
 * The list loads on a background thread and goes to the adapter on the UI thread. The item
 * listener stores the chosen contact and fills the dialog views built by initForwardDialog. The
 * dialog's confirm button then reads that contact, sends the message on a background thread, and
 * closes this screen along with any ChoiceChatActivity.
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
import com.fenlerel.messenger.databinding.ChoiceContactBinding
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.base.ItemAdapter
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.ui.adapter.InviteMemberAdapter
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.viewmodel.ContactViewModel2
import com.fenlerel.messenger.widget.EmoticonsTextView

import java.lang.ref.WeakReference

import me.drakeet.multitype.MultiTypeAdapter
import me.panpf.sketch.SketchImageView

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.uiThread

class ChoiceContactActivity : BaseActivity<ChoiceContactBinding, ContactViewModel2>() {


    private var contactAdapter: InviteMemberAdapter? = null

    private var sticker: Sticker? = null

    //forward message - choice contact
    private var message: MessageDto? = null
    /**
     * Written by the item listener and read later by the confirm button; it stays null until the
     * user taps a row.
     */
    private var selectedContact: ContactDto? = null

    //forward message - choice contact item - forward message dialog
    private var forwardDialog: AlertDialog? = null

    /**
     * These four dialog views stay null until initForwardDialog runs at the end of onCreate, so
     * every use goes through safe calls.
     */
    private var avatarView: SketchImageView? = null
    private var nicknameView: TextView? = null
    private var contentImageView: SketchImageView? = null
    private var contentTextView: EmoticonsTextView? = null

    private val multiTypeAdapter = MultiTypeAdapter()
    /**
     * Filled on the background thread inside doAsync, then handed to the adapter only on the UI
     * thread.
     */
    private val contacts = mutableListOf<ContactDto>()

    override fun getLayoutId() = R.layout.activity_choice_contact

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding?.activity = this
        // The view model gets a WeakReference to this activity, so it does not hold the activity
        // strongly.
        binding?.viewModel = ContactViewModel2(WeakReference(this), processorMain)
        viewModel = binding?.viewModel

        // The message extra decides the mode; when it is null, a tap returns the contact instead
        // of opening the forward dialog.
        sticker = intent.getSerializableExtra("stickerDetail") as Sticker?
        message = intent.getSerializableExtra("message") as MessageDto?

        contactAdapter = InviteMemberAdapter(viewModel!!)
        // With multi-select off, a tap on one row is enough to choose a contact.
        contactAdapter?.setMultiSelect(false)
        multiTypeAdapter.register(ContactDto::class.java, contactAdapter!!)

        binding?.searchRecycler?.layoutManager = LinearLayoutManager(this)
        binding?.searchRecycler?.adapter = multiTypeAdapter

        doAsync {
            viewModel?.getVerifiedContacts()?.let { response ->
                message?.let {
                    // Groups are fetched only when forwarding and are added before the contacts,
                    // so they appear at the top of the list. If getVerifiedContacts returns null,
                    // neither groups nor contacts are added and the list stays empty.
                    viewModel?.getGroupList()?.let { groupList ->
                        contacts.addAll(groupList)
                    }
                }
                contacts.addAll(response)
            }

            uiThread {
                // The adapter receives the same mutable list instance, and notifyDataSetChanged
                // redraws every row at once.
                multiTypeAdapter.items = contacts
                multiTypeAdapter.notifyDataSetChanged()
            }
        }

        contactAdapter?.setOnItemListener(object : ItemAdapter.IndexedConsumer<ContactDto> {
            override fun onItem(i: Int, item: ContactDto) {
                selectedContact = item
                if (message != null) {
                    //set forward dialog value
                    avatarView?.options = AppConfig2.avatarDisplayOptions

                    // Contacts with type 3 take their avatar from the group avatar URL; all others
                    // use the personal avatar URL, both keyed by the encrypted accountId.
                    if (item.type == 3) {
                        avatarView?.displayImage(
                            AppHelper.getGroupAvatarUrl(
                                Security.Encryptor.encrypt(item.accountId)
                            )
                        )
                    } else {
                        avatarView?.displayImage(
                            AppHelper.getAvatarUrl(
                                Security.Encryptor.encrypt(item.accountId)
                            )
                        )
                    }

                    // A non-blank memoName always wins. Otherwise, for type 3 the online count is
                    // appended: nickname "Team" with online 5 gives "Team (5)".
                    nicknameView?.text =
                        if (item.memoName.isNullOrBlank()) {
                            if (item.type == 3) {
                                item.nickname + " (" + item.online + ")"
                            } else {
                                item.nickname
                            }
                        } else {
                            item.memoName
                        }

                    //set content
                    when (message!!.msgType) {
                        // Only msgType 1 or 6 fills a content view; any other type shows the
                        // dialog without content.
                        1 -> {
                            contentTextView?.visibility = View.VISIBLE
                            contentTextView?.setText(message!!.msgContent)
                        }
                        6 -> {
                            contentImageView?.visibility = View.VISIBLE
                            contentImageView?.options
                                ?.a(me.panpf.sketch.c.b())
                                ?.a(R.drawable.ic_transparent)
                                ?.a(me.panpf.sketch.g.c(10.0f))

                            // The path prefix and suffixes are stripped and the prefix is then
                            // re-added. For example, photoPath + "abc_thumb.jpg" becomes "abc",
                            // and the image loads from photoPath + "abc".
                            val fileName = message?.msgContent?.let {
                                it.replace(AppConfig2.photoPath, "")
                                    .replace("_thumb.jpg", "")
                                    .replace(".jpg", "")
                            }
                            contentImageView?.displayImage(AppConfig2.photoPath + fileName)
                        }
                    }

                    // The dialog was created in initForwardDialog, which onCreate runs before any
                    // tap can arrive.
                    forwardDialog?.show()
                } else {
                    // The chosen contact goes back in this activity's own intent as the result
                    // extra "contact".
                    intent.putExtra("contact", item)
                    setResult(Activity.RESULT_OK, intent)

                    // Any ChoiceChatActivity instances are closed as well, so the caller below
                    // them receives control directly.
                    ActivityStack.finishActivitiesOf(ChoiceChatActivity::class.java)
                    ActivityStack.finishActivity(this@ChoiceContactActivity)
                }
            }
        })

        initForwardDialog()
    }


    /**
     * Builds the dialog once per activity; the item listener only refills its views and shows it
     * again.
     */
    private fun initForwardDialog() {
        //init forward message dialog
        val forwardMessage =
            layoutInflater.inflate(R.layout.dialog_forward_message, null)

        forwardDialog = AlertDialog.Builder(this)
            .setView(forwardMessage)
            .create()

        avatarView = forwardMessage.find(R.id.iv_dialog_forward_msg_avatar)
        nicknameView = forwardMessage.find(R.id.tv_dialog_forward_msg_nickname)
        contentTextView = forwardMessage.find(R.id.tv_dialog_forward_msg_content)
        contentImageView = forwardMessage.find(R.id.iv_dialog_forward_msg_content)
        val confirmBtn = forwardMessage.find<Button>(R.id.btn_dialog_forward_msg_sure)
        val cancelBtn = forwardMessage.find<Button>(R.id.btn_dialog_forward_msg_cancel)

        //set confirm btn event
        confirmBtn.setOnClickListener {
            // A loading indicator covers the screen while the send runs off the main thread.
            loadView2.showDialog()

            doAsync {
                message?.let { item ->
                    selectedContact?.let { contact ->
                        if (contact.type == 3) {
                            viewModel?.sendMessage(
                                item,
                                contact.accountId,
                                2
                            )
                        } else {
                            viewModel?.sendMessage(
                                item,
                                contact.accountId
                            )
                        }
                    }
                }

                // Cleanup and closing happen after the send returns, whether or not message or
                // selectedContact were set.
                uiThread {
                    loadView2.dismissDialog()
                    forwardDialog?.dismiss()
                    ActivityStack.finishActivitiesOf(ChoiceChatActivity::class.java)
                    ActivityStack.finishActivity(this@ChoiceContactActivity)
                }
            }

        }

        // Cancel only hides the dialog; selectedContact stays set until the next tap replaces it.
        cancelBtn.setOnClickListener {
            forwardDialog?.dismiss()
        }
    }

}
