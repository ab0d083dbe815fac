/*
 * Backs an account screen: it builds menu and VIP plan lists from string resources and stored
 * settings, makes a language-dependent help link and a referral link with a QR bitmap, and sends
 * numbered commands through a lazily built command handler. Replies arrive on the StreamListener
 * callbacks, registered with EventDispatcher at construction, and are routed by numeric key to
 * whichever listener a setter stored. Because of this, each setter should be called before the
 * matching request. Paper requests skip the command path and call their listener directly.
 */
package com.fenlerel.messenger.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.databinding.ObservableField
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.model.Common as CommonItem
import com.fenlerel.messenger.model.NewInfoBean
import com.fenlerel.messenger.model.PaperInfo
import com.fenlerel.messenger.model.VipPlan
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.MessengerCommands as CommandHandler
import com.fenlerel.messenger.module.ResourceFetcher
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.fenlerel.messenger.qrcode.QrCodeEncoder
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.util.UpdateChecker
import com.lorvolio.bean.RecordStreamDataBean
import com.lorvolio.manager.SocketManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference

class AccountViewModel(
        val weakReference: WeakReference<Context>,
        private val processorMain: SocketManager
) : BaseViewModel(),
        StreamListener {
    /**
     * Holds the referral link built by loadRecommend; copyToClipboard and the QR encoder both read
     * it, so it stays empty until that load finishes.
     */
    var copyContent = ObservableField("")
        private set
    /**
     * Built on first use, so the context must still be reachable the first time a command is sent;
     * replies to these commands come back through onCommandResponse and onCommandError.
     */
    private val commandHandler: CommandHandler by lazy {
        CommandHandler(processorMain, weakReference.get()!!)
    }
    /**
     * Returns a new fetcher on every call rather than a cached one.
     */
    private fun resourceFetcher() = ResourceFetcher()
    private var newInfoListener: MessageListener<in NewInfoBean>? = null
    private var paperInfoListener: MessageListener<in PaperInfo>? = null
    /**
     * Exposed as a plain Java field as well as through setTextListener; it is only told, always
     * with null, of key 1007 replies and of errors for refresh command 79.
     */
    @JvmField var textListener: MessageListener<in String>? = null
    private var qrCodeListener: MessageListener<in WeakReference<Bitmap>>? = null
    val newInfo by lazy { ObservableField<String>() }
    val privacyOrService by lazy { ObservableField("") }
    /**
     * Both values are read once on first access, so later changes to the stored self contact or
     * setting are not seen by this instance.
     */
    private val mine: ContactDto by lazy {
        ChatDataHelper.instance.getSelfContact()
    }
    private val mySetting: SettingDto by lazy {
        ChatDataHelper.instance.getSelfSetting()
    }

    init {
        EventDispatcher.addDataObserver(this)
    }

    fun getAppVersion(ctx: Context): String? {
        return AppHelper.getPackageInfo(WeakReference(ctx).get()!!)?.versionName
    }

    /**
     * Substring tests run in order and the first match wins, so a tag containing both "en" and
     * "de" gets the English page, and a tag matching none falls to the zh-tw page. The t parameter
     * is "agent" when applyDefaultVisibility(null) is true, otherwise "normal".
     */
    fun getHelpUrl(ctx: Context): String {
        val visitOption = if (AppHelper.applyDefaultVisibility(null))
            "agent"
        else
            "normal"
        val lang = AppHelper.getSystemLanguageTag(ctx)
        return when {
            lang.contains("zh_cn") -> "http://app.example/home/help?lang=zh-cn&t=$visitOption"
            lang.contains("en") -> "http://app.example/home/help?lang=en-us&t=$visitOption"
            lang.contains("ms") -> "http://app.example/home/help?lang=ms-my&t=$visitOption"
            lang.contains("my") -> "http://app.example/home/help?lang=my-mm&t=$visitOption"
            lang.contains("th") -> "http://app.example/home/help?lang=th-th&t=$visitOption"
            lang.contains("vi") -> "http://app.example/home/help?lang=vi-vn&t=$visitOption"
            lang.contains("de") -> "http://app.example/home/help?lang=de-de&t=$visitOption"
            else -> "http://app.example/home/help?lang=zh-tw&t=$visitOption"
        }
    }

    /**
     * Fetches the link off the main thread, then on the UI thread stores it with
     * AppConfig2.lastErrorMessage appended, using a fixed base when recommendUrl is null. A QR
     * bitmap is encoded only if a QR listener is set at that moment, and it is handed over wrapped
     * in a WeakReference.
     */
    fun loadRecommend() {
        doAsync {
            val recommend = UpdateChecker.instance.fetchRecommendLink()
            uiThread {
                copyContent.set((recommend.recommendUrl ?: "http://app.example/?ref=") + AppConfig2.lastErrorMessage)
                if (qrCodeListener != null) {
                    val bitMap = QrCodeEncoder().encodeBitmap(copyContent.get(), 0, 0, 15)!!
                    qrCodeListener?.onMessagesReady(WeakReference(bitMap))
                }
            }

        }
    }

    /**
     * 复制推广链接至系统剪切板
     */
    fun copyToClipboard(v: View) {
        (weakReference.get()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", copyContent.get()))
        // The toast is skipped when the context has been cleared.
        weakReference.get()?.let {
            Toast.makeText(it, R.string.copy_success, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a fresh list of four plans numbered 1 to 4 on each call; plan 1 has empty second and
     * third texts, and plans 2 to 4 share the same second text. Any text is null once the context
     * is gone.
     */
    fun getVipPlans(): List<VipPlan> {
        val vipPlans = arrayListOf<VipPlan>()
        vipPlans.add(
                VipPlan(
                        1,
                        weakReference.get()?.getString(R.string.vip4_introduce_condition),
                        "",
                        ""))
        vipPlans.add(VipPlan(2,
                weakReference.get()?.getString(R.string.vip2_update_condition),
                weakReference.get()?.getString(R.string.vip1_2_3_introduce_condition),
                weakReference.get()?.getString(R.string.vip2_family_burns_coins)
        ))
        vipPlans.add(VipPlan(3,
                weakReference.get()?.getString(R.string.vip3_update_condition),
                weakReference.get()?.getString(R.string.vip1_2_3_introduce_condition),
                weakReference.get()?.getString(R.string.vip3_family_burns_coins)
        ))
        vipPlans.add(VipPlan(4,
                weakReference.get()?.getString(R.string.vip4_update_condition),
                weakReference.get()?.getString(R.string.vip1_2_3_introduce_condition),
                weakReference.get()?.getString(R.string.vip4_family_burns_coins)
        ))
        return vipPlans
    }

    /**
     * Entries are added in a fixed order with ids 0, 1 and 2, so the list holds zero to three
     * items.
     */
    fun getAccountMenu(): List<CommonItem> {
        val accountMenu = arrayListOf<CommonItem>()
        // The referral entry appears only when the stored referral id is blank or decodes to "0",
        // and also no "_set_refer" preference is stored under a key prefixed by the encoded last
        // login result.
        if (mySetting.referralsId.isNullOrBlank() || Security.Encryptor.d(mySetting.referralsId.toString()) == "0") {
            if ((PreferenceStore.instance.getPreference(weakReference.get()!!, Security.Encryptor.c(AppConfig2.lastLoginResult) + "_set_refer", "") as String?).isNullOrBlank())
                accountMenu.add(CommonItem(0, 1, weakReference.get()?.getString(R.string.referral)))
        }
        val email = mine.email
        // An email that is blank or contains "*" counts as not set, so the email entry is offered.
        if (email.isNullOrBlank() || email.contains("*")) {
            accountMenu.add(CommonItem(1, 1, weakReference.get()?.getString(R.string.email)))
        }

        // A missing key reads as the default false, which hides the payment password entry.
        if (PreferenceStore.instance.getPreference(weakReference.get()!!, Security.Encryptor.c(AppConfig2.lastLoginResult) + "_needinitpaymentpassword", false) as Boolean) {
            accountMenu.add(CommonItem(2, 1, weakReference.get()?.getString(R.string.set_payment_pwd)))
        }
        return accountMenu
    }

    /**
     * The count is sent as text; the reply is handled under key 2035 in onCommandResponse.
     */
    fun requestNewInfo(num: Int = 1) {
        commandHandler.onCommand(2035, "$num")
    }

    fun requestNewInfoDetail(id: Long) {
        commandHandler.onCommand(2036, "$id")
    }

    /**
     * Because of the safe call, the fetch runs only when a paper listener is set. It runs
     * synchronously on the caller's thread, and the result goes to the listener together with code
     * 2168.
     */
    fun requestPaperCheck() =
            paperInfoListener?.onMessagesReady(resourceFetcher().fetchPaperInfo(2168, weakReference.get()!!), 2168)

    fun requestPaperConfirm() =
            paperInfoListener?.onMessagesReady(resourceFetcher().fetchPaperInfo(2169, weakReference.get()!!), 2169)

    /**
     * Only the error path of command 79 is handled, which passes null to textListener.
     */
    fun requestRefresh() {
        commandHandler.onCommand(79)
    }

    fun setNewInfoListener(listener: MessageListener<in NewInfoBean>) {
        newInfoListener = listener
    }

    fun setPaperInfoListener(listener: MessageListener<in PaperInfo>) {
        paperInfoListener = listener
    }

    fun setTextListener(listener: MessageListener<in String>) {
        textListener = listener
    }

    fun setQrCodeListener(listener: MessageListener<in WeakReference<Bitmap>>) {
        qrCodeListener = listener
    }

    override fun onRecordStream(msgCode: Int, streamDataBean: RecordStreamDataBean) {
        // NOOP
    }

    /**
     * Replies for 2035 and 2036 are space-separated strings split into tokens for fetchNewInfo.
     * "empty" or "failure" become a null callback, and a null response is dropped with no
     * callback.
     */
    override fun onCommandResponse(key: Int, response: Any?) {
        when (key) {
            // reply to requestNewInfo
            2035 -> {
                if (response != null) {
                    val result: String = response.toString()
                    if (result == "empty" || result == "failure") {
                        newInfoListener?.onMessagesReady(null)
                    } else {
                        newInfoListener?.onMessagesReady(
                                resourceFetcher().fetchNewInfo(
                                        result.split(" ")))
                    }
                }
            }
            // reply to requestNewInfoDetail
            2036 -> {
                if (response != null) {
                    val result: String = response.toString()
                    if (result == "empty" || result == "failure") {
                        newInfoListener?.onMessagesReady(null)
                    } else {
                        // A successful detail reply does not reach the listener; the parsed
                        // content is set on newInfo for binding, while failures still notify
                        // newInfoListener with null.
                        newInfo.set(resourceFetcher().fetchNewInfo(
                                result.split(" ")).content)
                    }
                }
            }
            1007 ->
                textListener?.onMessagesReady(null)
        }
    }


    /**
     * Errors for 2036 are not handled, so a failed detail request leaves newInfo unchanged and
     * calls no listener.
     */
    override fun onCommandError(key: Int, response: Any?) {
        when (key) {
            2035 ->
                newInfoListener?.onMessagesReady(null)
            // refresh command sent by requestRefresh
            79 ->
                textListener?.onMessagesReady(null)
            2168, 2169 ->
                paperInfoListener?.onMessagesReady(null)
        }
    }
}
