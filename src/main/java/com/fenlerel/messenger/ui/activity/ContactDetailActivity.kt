/*
 * Shows one contact's details screen. It takes a ContactDto from the launching intent and binds it
 * to a ContactViewModel, then lets the user set a memo name, preview the avatar, open a chat or a
 * search, and block, hide or delete the contact. Memo and status changes go through a second
 * account view model, whose status listener is keyed by request id: it dismisses the loading
 * dialog, shows a toast, and either updates the shown name or closes the screen. Once the message
 * listener is set, an account token request is sent, and a topic 2100 reply is parsed into a
 * Timeline and rendered. Files that arrive later through the text observer, registered in onCreate
 * and removed in onDestroy, add thumbnails or reveal the video.
 */
package com.fenlerel.messenger.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.ContactDetailBinding
import com.fenlerel.messenger.db.dao.ContactDao
import com.fenlerel.messenger.db.dao.ConversationHistoryDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.ConversationHistoryDto
import com.fenlerel.messenger.model.PreviewImage
import com.fenlerel.messenger.model.Timeline
import com.fenlerel.messenger.module.ActivityStack
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger as AppLogger
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.MessageListener
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.UiUtils
import com.fenlerel.messenger.viewmodel.ContactViewModel
import com.fenlerel.messenger.viewmodel.MessageListener as MessageListener2
import com.fenlerel.messenger.viewmodel.AccountViewModel2 as PerInfoVM
import com.fenlerel.messenger.widget.ProfileDialog
import com.j256.ormlite.stmt.QueryBuilder
import me.panpf.sketch.Sketch
import me.panpf.sketch.SketchImageView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import java.io.File
import java.lang.ref.WeakReference

class ContactDetailActivity : BaseActivity<ContactDetailBinding, ContactViewModel>(), MessageListener {
    /**
     * Stays null until renderTimeline meets a post with image thumbnails, so file events before
     * that add no pictures.
     */
    private var imageContainer: LinearLayout? = null
    /**
     * Holds the decrypted account id of the shown contact. It is empty until onCreate reads the
     * intent, and it is used for avatar URLs and the home page extra.
     */
    private var accountId = ""

    /**
     * Built lazily on first use, with this activity as its context.
     */
    private val profileDialog: ProfileDialog by lazy { ProfileDialog(this@ContactDetailActivity) }
    /**
     * The view model gets only a weak reference to the activity. Its service registration is
     * dropped in onDestroy.
     */
    private val perInfoVM: PerInfoVM by lazy { PerInfoVM(WeakReference(this@ContactDetailActivity), socketManager) }

    override fun getLayoutId(): Int = R.layout.activity_contact_detail
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setText(R.string.detail)
        binding?.setActivity(this)
        // The view model is set on the binding and then read back, so the binding and mViewModel
        // share one instance.
        binding?.setViewModel(ContactViewModel(WeakReference(this), socketManager))
        mViewModel = binding?.viewModel
        // Registered here and removed in onDestroy, so onTextEvent only runs while the screen
        // exists.
        EventDispatcher.addTextObserver(this)
        // Throws if the extra is missing or is not a ContactDto.
        val b = intent.getSerializableExtra("contact") as ContactDto
        // The DTO keeps ids encrypted. The decrypted form is needed for avatar URLs and requests.
        accountId = Security.Encryptor.decrypt(b.accountId)
        val s = AppHelper.getAvatarUrl(accountId)
        val memoryCache = Sketch.with(this).configuration.memoryCache
        val diskCache = Sketch.with(this).configuration.diskCache
        memoryCache.d()
        // The disk entry is fetched only when it exists for the avatar URL.
        if (diskCache.exist(s)) {
            diskCache.get(s)?.c()
        }
        binding?.viewModel?.selectedContact = b
        // The local lookup uses the still-encrypted id. isContact is true only when a stored
        // contact row exists.
        mViewModel?.isContact?.set(ContactDao().queryById(b.accountId) != null)

        profileDialog.setOnEditListener(object : ProfileDialog.OnEditListener {
            override fun onEditConfirmed(s: String?, type: String?) {
                // Only the "reset" type, set by onClickSetMemoName, is handled. Other types do
                // nothing.
                when (type) {
                    "reset" -> if (s != null) {
                        val name = s.toLowerCase()
                        // The check is case-insensitive after toLowerCase, so "ICUE" is refused
                        // too. A refused name only shows a fail toast, and no request is sent.
                        if (name.contains("icue")) {
                            val toast = Toast.makeText(this@ContactDetailActivity, R.string.fail, Toast.LENGTH_SHORT)
                            toast.show()
                            loadView2.dismissDialog()
                        } else {
                            loadView2.showDialog()
                            // Blank input sets the memo name back to the encoded nickname, and it
                            // throws if the nickname is null.
                            if (s.isBlank()) {
                                perInfoVM.setMemoName(Security.Encryptor.decrypt(b.accountId), AppHelper.encodeSpecialChars(b.nickname!!))
                            } else {
                                perInfoVM.setMemoName(Security.Encryptor.decrypt(b.accountId), s)
                            }
                        }
                    }
                }
            }
        })

        perInfoVM.setStatusListener(object : PerInfoVM.StatusListener {
            override fun onSuccess(requestId: Int, c: String?) {
                // Both callbacks switch to the UI thread, because they touch the dialog, toasts
                // and bound fields.
                runOnUiThread {
                    loadView2.dismissDialog()
                    // On 2092 the returned text c becomes the shown name. On 9330 the screen is
                    // closed. Any other id only dismisses the dialog.
                    when (requestId) {
                        2092 -> {
                            val toast = Toast.makeText(this@ContactDetailActivity, R.string.success, Toast.LENGTH_SHORT)
                            toast.show()
                            mViewModel?.name?.set(c)
                        }
                        9330 -> {
                            val toast = Toast.makeText(this@ContactDetailActivity, R.string.success, Toast.LENGTH_SHORT)
                            toast.show()
                            ActivityStack.finishActivity(this@ContactDetailActivity)
                        }
                    }
                }
            }

            override fun onFailure(requestId: Int, reason: String?) {
                runOnUiThread {
                    loadView2.dismissDialog()
                    // Only 2092 shows a fail toast. Other failures just dismiss the dialog and
                    // leave the screen open.
                    when (requestId) {
                        2092 -> {
                            val toast = Toast.makeText(this@ContactDetailActivity, R.string.fail, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        })

        mViewModel?.setMessageListener(object : MessageListener2<String> {
            override fun onMessagesReady(messages: String?, topic: Int) {
                // The payload is split on spaces below, so a null reply or one without a space is
                // ignored.
                if (messages == null || !messages.contains(" ")) return
                when (topic) {
                    2100 -> {
                        val parser = ResourceFetcher()
                        // If no top block can be parsed, nothing is rendered.
                        val timeline = parser.fetchTopBlock(messages.split(" ")) ?: return
                        renderTimeline(timeline)
                    }
                }
            }
        })
        // asked once the listener is set, so that a quick reply finds it
        mViewModel?.requestAccountToken()
    }

    /**
     * Posts to the UI thread because it may be called from the listener's thread. A null timeline
     * changes nothing.
     */
    fun renderTimeline(b: Timeline?) {
        runOnUiThread {
            b ?: return@runOnUiThread
            // The CDATA markers are stripped before decoding. For example "<![CDATA[hi]]>" becomes
            // "hi". A null text content sets null.
            mViewModel?.timelineTextContent?.set(b.postBean?.textContent?.replace("<![CDATA[","")?.replace("]]>","")?.let { AppHelper.decodeSpecialChars(it) })

            // For block type 6 the nested timeline's post is used from here on. The text above was
            // already read from the outer post.
            if (b.blockType == 6L) {
                b.postBean = b.timelineBean?.postBean
            }

            b.postBean?.videoContentPreview?.let {
                // The full-size path is bound at once, so that a thumbnail arriving later is known as
                // the video's; the video shows once the thumbnail file is there.
                mViewModel?.timelineVideoContent2?.set(AppConfig2.photoPath + it)
                if (File(AppConfig2.photoPath + AppHelper.toThumbnailPath(it)).exists()) {
                    mViewModel?.isVideoContent2?.set(true)
                }
            }

            // Only thumbnails already on disk are shown here. Others can arrive later through
            // onTextEvent.
            b.postBean?.imageContentThumb?.let {
                imageContainer = binding?.imageLayout
                // This is a copy of the container's params, so changing its width leaves the
                // container itself unchanged.
                val layoutParams = imageContainer?.layoutParams?.let { LinearLayout.LayoutParams(it) }
                if (it.contains(",")) {
                    val fileIds = it.split(",")
                    for ((i, s) in fileIds.withIndex()) {
                        // Only indices 0 to 2 are considered. With "a,b,c,d" the id "d" is
                        // skipped, and any of the first three whose thumbnail file is missing are
                        // skipped too.
                        if (i > 2) break
                        if (File(AppConfig2.photoPath + AppHelper.toThumbnailPath(s)).exists()) {
                            val view = SketchImageView(this@ContactDetailActivity)
                            // Setting the width to the height makes each thumbnail square. Each
                            // added view gets its own copy of those params.
                            if (layoutParams != null) layoutParams.width = layoutParams.height
                            view.layoutParams = layoutParams?.let { p -> LinearLayout.LayoutParams(p) }
                            view.scaleType = ImageView.ScaleType.CENTER_CROP
                            // The 5 px left padding spaces the thumbnails apart.
                            view.setPadding(5, 0, 0, 0)
                            view.options = AppConfig2.colorDisplayOptions
                            view.displayImage(AppConfig2.photoPath + AppHelper.toThumbnailPath(s))

                            imageContainer?.addView(view)
                        }
                    }
                } else if (File(AppConfig2.photoPath + AppHelper.toThumbnailPath(it)).exists()) {
                    val view = SketchImageView(this@ContactDetailActivity)
                    if (layoutParams != null) layoutParams.width = layoutParams.height
                    view.layoutParams = layoutParams
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    view.setPadding(5, 0, 0, 0)
                    view.options = AppConfig2.colorDisplayOptions
                    view.displayImage(AppConfig2.photoPath + AppHelper.toThumbnailPath(it))
                    imageContainer?.addView(view)
                }
            }
        }
    }

    /**
     * Reacts to downloaded files. Topic 2100 may add a picture or reveal the video, and every
     * other topic is only logged.
     */
    override fun onTextEvent(topic: Int, result: String, file: String, fileType: String, fileId: String) {
        AppLogger.debug(AppConfig2.HOST_TAG, "tag $topic: $result")
        when (topic) {
            2100 -> {
                // The thumbnail path of the bound video is worked out so it can be told apart from
                // the post's pictures.
                val videoThumbnail = AppHelper.toThumbnailPath(mViewModel?.timelineVideoContent2?.get())
                // Elvis binds tighter than <=, so a missing container counts as 999 and nothing is
                // added. With 3 children one more is allowed, giving at most 4. The video's own
                // thumbnail is not a picture of the post.
                if (imageContainer?.childCount ?: 999 <= 3 && result == "ok" && file != videoThumbnail) {
                    val view = SketchImageView(this@ContactDetailActivity)
                    val layoutParams = imageContainer?.layoutParams?.let { LinearLayout.LayoutParams(it) }
                    if (layoutParams != null) layoutParams.width = layoutParams.height
                    view.layoutParams = layoutParams
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    view.setPadding(5, 0, 0, 0)
                    view.options = AppConfig2.colorDisplayOptions
                    view.displayImage(file)
                    imageContainer?.addView(view)
                }
                // The post's video thumbnail, once downloaded, shows the video; other files leave
                // it as it is.
                if (File(file).exists()) {
                    AppLogger.debug(AppConfig2.HOST_TAG, "videoContentPreview : ${mViewModel?.timelineVideoContent2?.get()}")
                    if (file == videoThumbnail) {
                        mViewModel?.timelineVideoContent2?.set(file)
                        mViewModel?.isVideoContent2?.set(true)
                    }
                }
            }
        }
    }

    /**
     * Timed events are not used by this screen.
     */
    override fun onTimedEvent(topic: Int, file: String, timestamp: Long, expirationMoment: Long, fileId: String) {

    }

    /**
     * The contact extra uses !!, so this throws if no contact is bound.
     */
    fun gotoHomePage(view: View) {
        startActivity<HomePageActivity>(
                "accountId" to accountId,
                "contact" to binding?.viewModel?.selectedContact!!)
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }

    /**
     * The "reset" type set here is the only one the edit listener acts on.
     */
    fun onClickSetMemoName(v: View) {
        profileDialog.setTitle(this.getString(R.string.set_memo_name))
        profileDialog.setType("reset")
        profileDialog.showDialog()
    }

    fun onClickAvatar(v: View) {
        // The cache lookups run off the UI thread. The preview is then launched back on the UI
        // thread.
        doAsync {
            Sketch.with(this@ContactDetailActivity).configuration.diskCache.run {
                if (exist(AppHelper.getAvatarUrl(accountId))) {
                    val cachedData = get(AppHelper.getAvatarUrl(accountId))
                    cachedData?.c()
                }
            }

            // The original-size avatar entry is looked up the same way as the small one.
            Sketch.with(this@ContactDetailActivity).configuration.diskCache.run {
                if (exist(AppHelper.getAvatarOriginUrl(accountId))) {
                    val cachedData = get(AppHelper.getAvatarOriginUrl(accountId))
                    cachedData?.c()
                }
            }
            uiThread {
                val imagesList: MutableList<PreviewImage> = ArrayList()
                // The preview list holds one entry. The id is encrypted again, and both the
                // original and small avatar URLs are passed along.
                imagesList.add(PreviewImage(Security.Encryptor.encrypt(accountId),
                        AppHelper.getAvatarOriginUrl(accountId),
                        2,
                        (v as SketchImageView).optionsKey,
                        AppHelper.getAvatarUrl(accountId)))
                // v must be a SketchImageView, or the cast throws. It serves as the shared
                // element, and the list goes to the preview as Gson JSON.
                UiUtils.startActivityWithSharedElement((v as SketchImageView).context as Activity,
                        v,
                        PreviewPhotoActivity::class.java,
                        Gson().toJson(imagesList),
                        AppHelper.getAvatarOriginUrl(accountId))
            }
        }
    }

    fun onClickChat(v: View) {
        // Known contacts open a chat. Anyone else opens a search by their decrypted account.
        if (mViewModel?.isContact?.get()!!) {
            val builder: QueryBuilder<ConversationHistoryDto, *>? = ConversationHistoryDao().queryBuilder()
            // Looks up the first stored conversation that matches the encrypted account id and the
            // contact type.
            var conv: ConversationHistoryDto? = builder?.where()
                    ?.eq("conversationId", mViewModel?.selectedContact?.accountId)
                    ?.and()
                    ?.eq("type", mViewModel?.selectedContact?.type)
                    ?.queryForFirst()
            if (conv == null) {
                // If none is stored, a new conversation is built. Its title prefers the memo name
                // and falls back to the nickname, which must be non-null.
                conv = ConversationHistoryDto(conversationId = mViewModel?.selectedContact?.accountId!!,
                        type = mViewModel?.selectedContact?.type!!,
                        title = mViewModel?.selectedContact?.memoName ?: mViewModel?.selectedContact?.nickname!!)
            }
            // Any ChatActivity tracked by ActivityStack is finished before the new one starts.
            ActivityStack.finishActivitiesOf(ChatActivity::class.java)
            startActivity<ChatActivity>("conversation" to conv)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        } else {
            startActivity<SearchActivity>("account" to Security.Encryptor.decrypt(mViewModel?.selectedContact?.account!!))
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        when {
            // Ids are compared in encrypted form. No menu is inflated for the logged-in account,
            // the app id, or someone who is not a contact.
            mViewModel?.selectedContact?.accountId == Security.Encryptor.encrypt(AppConfig2.lastLoginResult) ||
                    mViewModel?.selectedContact?.accountId == Security.Encryptor.encrypt(AppConfig2.appId) ||
                    !mViewModel?.isContact?.get()!! -> {

            }
            else -> {
                this.menuInflater.inflate(R.menu.contact_detail, menu)
            }
        }
        // Returns true even when nothing was inflated, so an empty menu is shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each action shows the loading dialog and sends the decrypted id with a status word.
            // The result comes back through the status listener set in onCreate.
            R.id.action_block -> {
                loadView2.showDialog()
                perInfoVM.updateContactStatus(Security.Encryptor.decrypt(mViewModel?.selectedContact?.accountId!!), "block")
                true
            }
            R.id.action_hide -> {
                loadView2.showDialog()
                perInfoVM.updateContactStatus(Security.Encryptor.decrypt(mViewModel?.selectedContact?.accountId!!), "hide")
                true
            }
            R.id.action_delete -> {
                loadView2.showDialog()
                perInfoVM.updateContactStatus(Security.Encryptor.decrypt(mViewModel?.selectedContact?.accountId!!), "delete")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The observer and the service registration are released before super.onDestroy, so no
        // later event reaches a destroyed screen.
        EventDispatcher.removeTextObserver(this)
        perInfoVM.unregisterFromService()
        super.onDestroy()
    }
}
