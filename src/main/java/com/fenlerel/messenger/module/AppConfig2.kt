/*
 * Holds process-wide settings for the messenger in a companion object, so every caller reads and
 * writes the same values. These include counters and ids, image display options, notification
 * switches, storage paths and preference key names. Initializers run top to bottom when the
 * companion is first touched, so values that copy an earlier property get the value it had at that
 * moment. Paths built from storageRoot are fixed once at that point. Getter-only aliases instead
 * read their target on every access. JvmStatic and JvmName let Java callers reach several members
 * as static methods.
 */
package com.fenlerel.messenger.module

import android.content.res.Resources
import android.os.Build
import android.os.Environment
import com.fenlerel.messenger.R
import java.io.File
import me.panpf.sketch.request.DisplayOptions
import me.panpf.sketch.shaper.CircleImageShaper

class AppConfig2 {

    companion object {
        /**
         * Returns the companion object itself, so AppConfig2.companion and AppConfig2.Companion
         * are the same instance.
         */
        val companion get() = this

        /**
         * Plain mutable counters shared by every caller of the class.
         */
        var pendingCount = 0
        var sessionCount = 0

        var currentUserId: String? = null
        /** The silent period of the notifications as "startHour-startMinute-endHour-endMinute"; null for none. */
        var logUserId: String? = null

        /**
         * The private setter keeps writes inside this class, so other code can read userId but not
         * change it.
         */
        var userId = "0"
            private set
        var pinCode = "0000"
        @JvmStatic
        var appId = "10070"
            private set

        /**
         * Shows the default avatar both while loading and on failure, and CircleImageShaper crops
         * the loaded image to a circle.
         */
        val avatarDisplayOptions: DisplayOptions = DisplayOptions()
                .setDisplayer(me.panpf.sketch.c.b())
                .setLoadingImage(R.drawable.ic_default_avatar)
                .setErrorImage(R.drawable.ic_default_avatar)
                .setShaper(CircleImageShaper())

        /**
         * Uses the transparent drawable for both loading and error, so a missing image leaves the
         * view blank.
         */
        val blankDisplayOptions: DisplayOptions = DisplayOptions()
                .setDisplayer(me.panpf.sketch.c.b())
                .setLoadingImage(R.drawable.ic_transparent)
                .setErrorImage(R.drawable.ic_transparent)

        /**
         * Renaming the JVM getter avoids a clash with the explicit getColorDisplayOptions() below,
         * since both would otherwise compile to the same method signature.
         */
        @get:JvmName("colorDisplayOptions")
        val colorDisplayOptions: DisplayOptions = DisplayOptions()
                .setDisplayer(me.panpf.sketch.c.b())
                .setLoadingImage(R.drawable.ic_transparent)
                .setErrorImage(R.color.colorDeepGray)
        fun getColorDisplayOptions() = colorDisplayOptions
        // Pictures (stickers, posts, chosen photos) use the same options
        val imageDisplayOptions: DisplayOptions get() = colorDisplayOptions

        @JvmStatic
        var fileUriPrefix = "file://"
            private set

        /**
         * These three notification switches are plain ints that start at 1, and JvmStatic exposes
         * them to Java as static accessors.
         */
        @JvmStatic
        var voiceNotice = 1
        @JvmStatic
        var ledNotice = 1
        @JvmStatic
        var vibrateNotice = 1

        var defaultRawId = R.raw.defaults
        var pageSize = 14
        /**
         * The trailing slash lets request paths be appended directly.
         */
        var serverUrl = "http://203.0.113.10:7003/"
        /**
         * Ends with a separator, so the paths below concatenate without adding one. For example, a
         * storage directory of /sdcard gives /sdcard/, and crashDir becomes
         * /sdcard/Android/data/com.fenlerel.messenger/crash/.
         */
        val storageRoot = "${Environment.getExternalStorageDirectory()}${File.separator}"
        val crashDir = storageRoot + "Android/data/com.fenlerel.messenger/crash/"
        /** The display size in pixels. */
        val screenWidth get() = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight get() = Resources.getSystem().displayMetrics.heightPixels
        /** The device maker, sent first in the client line of a feedback. */
        fun getClientInfo(): String = Build.MANUFACTURER

        /**
         * Private constants, visible only inside this companion.
         */
        private const val typeText = 2
        private const val typeImage = 3
        private const val typeVoice = 4
        private const val typeVideo = 5
        private const val typeFile = 6
        private const val typeLocation = 7
        private const val tagPrefix = "ICUE.F"
        private const val defaultPageSize = 20
        private const val smallPageSize = 10
        private const val requestCodePick = 1001
        private const val requestCodeCamera = 1002
        private const val appKey = "YOUR_APP_KEY"

        var chatActivityName = "com.fenlerel.messenger.ui.activity.ChatActivity"
            private set
        var mainActivityName = "com.fenlerel.messenger.ui.activity.MainActivity"
            private set
        var splashActivityName = "com.fenlerel.messenger.ui.activity.SplashActivity"
            private set
        var placeholder = ""
            private set
        var loginStatus = "fail"
            private set
        /**
         * Initialized once from loginStatus, so it starts as "fail". Through the chain below,
         * lastLoginMessage and lastErrorMessage also start as "fail", but later changes to one are
         * not copied to the others.
         */
        @JvmStatic
        var lastLoginResult = loginStatus
        var lastLoginMessage = lastLoginResult

        var lastErrorMessage = lastLoginMessage

        val tempDir: String = storageRoot + "icue" + File.separator + "temp" + File.separator
        val SAVE_TEMP_PHOTO_DIR get() = tempDir
        /**
         * A getter, so it reads hostTag at call time even though hostTag is declared further down.
         */
        val HOST_TAG get() = hostTag
        var logLevel: Int = 1
            private set
        /**
         * Renamed for the same reason as colorDisplayOptions, because getHostTag() below would
         * otherwise share its JVM signature.
         */
        @get:JvmName("hostTag")
        var hostTag: String = "ICUE.H"
            private set
        fun getHostTag() = hostTag

        private var maxImageWidth = 350

        var secretCode = "YOUR_SECRET_CODE"
            private set

        private var remitterKey = "remitter"

        private var remittanceBankKey = "remittance_bank"

        private var withdrawBankNameKey = "withdraw_bankname"
        private var withdrawAccNameKey = "withdraw_accname"
        private var withdrawBankAccKey = "withdraw_bankacc"
        private var withdrawPhoneKey = "withdraw_phone"
        private var withdrawSwiftCodeKey = "withdraw_swiftcode"
        private var withdrawCountryKey = "withdraw_country"

        private const val needInitPaymentPasswordKey = "needinitpaymentpassword"


        private const val needUpdateKey = "needupdate"

        var otherPrefix = "other_pre"
            private set

        var firstLoginKey = "first_login"
            private set

        private const val needUpdateFlagKey = "needupdate"

        private const val databaseNameKey = "DATABASE_NAME"

        private const val accountListChoiceKey = "accountListInfo_choice"

        private const val rememberPwdChoiceKey = "remeber_pwd_choice_"

        private var noticeVoiceKey = "notice_voice"

        private var noticeLedKey = "notice_led"

        private var noticeVibrateKey = "notice_vibreate"

        private var noticeVoiceChoiceKey = "notice_voice_choice"

        private var nightModeKey = "night_mode"

        private var nightModeTimeKey = "night_mode_time"

        private const val adSwitchKey = "ad_switch"

        private const val adImageKey = "adimage"

        /**
         * Media folders sit under the package's Android/data directory, while file and download
         * folders sit under an icue folder in storage.
         */
        var voicePath = storageRoot + "Android/data/com.fenlerel.messenger/0/voice/" //语音存放位置

        var recFilePath = storageRoot + "Android/data/com.fenlerel.messenger/0/recFile/" //录音文件临时存放

        @JvmStatic
        var stickerPath = storageRoot + "Android/data/com.fenlerel.messenger/0/sticker/" //表情存放位置

        @JvmStatic
        var photoPath = storageRoot + "Android/data/com.fenlerel.messenger/0/photograph/" //拍照存放位置
        fun getSavePhotoPath() = photoPath

        var avatarPath = storageRoot + "Android/data/com.fenlerel.messenger/0/avatar/" //头像存放位置

        var backgroundDefaultPath = storageRoot + "Android/data/com.fenlerel.messenger/0/backgrounddefault/" //个人设置默认背景图片存放位置

        var localBackgroundPath = storageRoot + "Android/data/com.fenlerel.messenger/0/background/local/" //个人设置背景图片存放位置

        var videoPath = storageRoot + "Android/data/com.fenlerel.messenger/0/video/" //视频存放位置

        var filePath = storageRoot + "icue/0/file/" //文件存放位置

        var downloadFilePath = storageRoot + "icue/0/download/file/" //文件存放位置

        var downloadPath = storageRoot + "icue/0/download/" //下载存放位置

        var xmlPath = "data/data/com.fenlerel.messenger/0/xml/" //xml存放位置
        /**
         * XML_PATH and stickerShopPath both read xmlPath at call time, so reassigning xmlPath
         * changes what they return.
         */
        val XML_PATH get() = xmlPath
        val stickerShopPath get() = xmlPath
        val STICKER_PATH get() = stickerPath

        var logPath = "data/data/com.fenlerel.messenger/0/log/" //日志

        var appDataPath = "data/data/com.fenlerel.messenger/" //目录

        // random value between 3000 and 8000
        private val randomDelay = (3000 + Math.random() * 5000).toInt()

        /**
         * Tag values with private setters, so code outside this class can only read them.
         */
        var initiativeTag = "initiative" // 标签-主动的
            private set

        var passiveTag = "passive" // 标签-被动的
            private set
    }


}
