/*
 * Shows the sticker passed in the intent and lets the user download, buy or gift it. onCreate
 * binds a StickerViewModel and registers listeners that close the loading dialog and show a title
 * or a toast when replies arrive. It then registers with EventDispatcher for file events and
 * requests the purchase state and sticker info. A single AlertHintDialog confirms every action:
 * with no selectedContact it downloads or pays, and with a contact chosen in ChoiceContactActivity
 * it sends a gift. File events carrying this sticker's id update the preview URL, the download
 * state and the progress bar.
 */
package com.fenlerel.messenger.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.StickerDetailBinding
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.MessageListener as TextObserver
import com.fenlerel.messenger.viewmodel.MessageListener
import com.fenlerel.messenger.viewmodel.StickerViewModel
import com.fenlerel.messenger.widget.AlertHintDialog
import java.lang.ref.WeakReference
import org.jetbrains.anko.startActivityForResult

class StickerDetailActivity : BaseActivity<StickerDetailBinding, StickerViewModel>(), TextObserver {

    /**
     * Set only by a contact-picker result, and it switches the dialog's confirm action from
     * buy/download to gift; both dialog buttons and onClickDownload clear it again.
     */
    private var selectedContact: ContactDto? = null
    /**
     * Built on first access in onCreate and reused for every confirmation; its title and content
     * are rewritten before each showDialog.
     */
    private val alertHintDialog: AlertHintDialog by lazy { AlertHintDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = StickerViewModel(WeakReference(this), processorMain)
        mViewModel = binding?.viewModel

        // The caller must put a Sticker under "sticker", because the cast does not accept a
        // missing extra.
        val sticker = intent.getSerializableExtra("sticker") as Sticker
        binding?.viewModel?.currentSticker = sticker
        titleView.text = sticker.title
        mViewModel?.refreshDownloadState(sticker.id)

        // The loading dialog stays up until a reply in one of the listeners below dismisses it;
        // touching outside it also closes it.
        loadView2.showDialog()
        loadView2.setCanceledOnTouchOutside(true)
        mViewModel?.setStickerListener(object : MessageListener<Sticker> {
            override fun onMessagesReady(response: Sticker?, msgType: Int) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    when (msgType) {
                        // Type 2171 re-reads the title from currentSticker instead of the
                        // response, so the view model must update currentSticker before it
                        // notifies.
                        2171 -> titleView.text = mViewModel?.currentSticker?.title
                    }
                }
            }
        })

        mViewModel?.setMessageListener(object : MessageListener<String> {
            override fun onMessagesReady(response: String?, msgType: Int) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    when (msgType) {
                        // Types 2043 and 2313 both show the text reply as a short toast; a null
                        // response shows nothing but still closes the loading dialog.
                        2043 -> response?.let {
                            val toast = Toast.makeText(this@StickerDetailActivity, it, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                        2313 -> response?.let {
                            val toast = Toast.makeText(this@StickerDetailActivity, it, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        })
        // Removal happens in finish() and onDestroy(), so registration is paired with those calls.
        EventDispatcher.addTextObserver(this)
        // asked once the listeners are set, so that a quick reply finds them
        mViewModel?.requestPurchase(sticker.id)
        mViewModel?.requestStickerInfo(sticker.id)

        alertHintDialog.apply {
            // This title is the default; onClickDownload and onActivityResult rewrite it for their
            // flows before showing the dialog.
            setTitle(getString(R.string.buy_sticker_again_tips))
            setContentTextSize(16)
            setOnAlertHintListener(object : AlertHintDialog.OnAlertHintListener{
                override fun onSureClick() {
                    if (selectedContact == null) {
                        // State 2 is set on confirm; onTextEvent later sets it to 1 or 0 when a
                        // type 2312 event reports success or failure.
                        mViewModel?.downloadState?.set(2)
                        // A sticker the user already owns is downloaded directly; otherwise
                        // payment is requested first.
                        if (mViewModel?.isOwnSticker!!.get()!!) {
                            mViewModel?.downloadSticker(sticker.id)
                        } else {
                            mViewModel?.requestPayment(sticker.id)
                        }
                    } else {
                        // Gift the sticker to the contact picked in ChoiceContactActivity
                        loadView2.showDialog()
                        // The !! holds because this branch runs only with a contact set; clearing
                        // the contact afterwards returns the next confirm to the download path.
                        mViewModel?.requestGift(Security.instance.encode(selectedContact?.accountId!!), sticker.id)
                        selectedContact = null
                    }
                }

                override fun onCancelClick() {
                    selectedContact = null
                }
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_sticker_detail

    fun onClickDownload(v: View) {
        selectedContact = null
        // The price text is set only for stickers the user does not own; for an owned sticker the
        // dialog keeps its earlier title and content.
        if (!mViewModel?.isOwnSticker!!.get()!!) {
            alertHintDialog.setTitle(getString(R.string.buy_sticker_again_tips))
            alertHintDialog.setContent("${getString(R.string.will_deducted)} ${mViewModel?.currentSticker?.price} ${getString(R.string.icue_coins)}")
        }
        alertHintDialog.showDialog()
    }

    fun onClickGift(v: View) {
        // Request code 2043 links the picker's result to onActivityResult, and the current sticker
        // is passed as "stickerDetail".
        startActivityForResult<ChoiceContactActivity>(2043, "stickerDetail" to mViewModel?.currentSticker!!)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    override fun onTextEvent(msgType: Int, result: String, file: String, fileType: String, fileId: String) {
        // Only events for the sticker shown here are handled
        if (fileId.toInt() == mViewModel?.currentSticker?.id!!) {
            // For "ok", type 2311 stores the file as the preview URL and type 2312 marks the
            // download as done (1); any other result for type 2312 sets it back to 0.
            when (result) {
                "ok" -> when (msgType) {
                    2311 -> mViewModel?.stickerPreviewUrl?.set(file)
                    2312 -> mViewModel?.downloadState?.set(1)
                }
                else -> when (msgType) {
                    2312 -> mViewModel?.downloadState?.set(0)
                }
            }
        }
    }

    override fun onTimedEvent(msgType: Int, file: String, currentPosition: Long, maxPosition: Long, fileId: String) {
        if (fileId.toInt() == mViewModel?.currentSticker?.id!!
            && msgType == 2312) {
            // The Long positions are narrowed to Int because ProgressBar takes Int values; max is
            // set before progress so the progress is measured against the current maximum.
            binding?.progressBar?.max = maxPosition.toInt()
            binding?.progressBar?.progress = currentPosition.toInt()
        }
    }

    override fun finish() {
        super.finish()
        // Removing the observer here stops events as soon as finishing starts, before onDestroy
        // runs.
        EventDispatcher.removeTextObserver(this)
    }

    override fun onDestroy() {
        EventDispatcher.removeTextObserver(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are dropped before the request code is checked, so backing out of the
        // picker leaves the dialog closed.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            2043 -> {
                // Missing data or a missing "contact" extra gives null, so the dialog is not shown
                // and the gift flow does not start.
                selectedContact = data?.getSerializableExtra("contact") as ContactDto?
                if (selectedContact != null) {
                    alertHintDialog.setTitle("${getString(R.string.operation_confirm)}\n" +
                            "${getString(R.string.will_deducted)} ${mViewModel?.currentSticker?.price} ${getString(R.string.icue_coins)}")
                    alertHintDialog.showDialog()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
