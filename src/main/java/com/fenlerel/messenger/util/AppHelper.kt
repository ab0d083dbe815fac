/*
 * Shared helpers for the messenger app: locale detection, date parsing and chat-time labels,
 * string escaping, number and email checks, launcher shortcuts, and view visibility driven by the
 * characters of AppConfig2.pinCode. State is shared in three ways: one SimpleDateFormat per thread
 * for each of three patterns, a single pending key, and global AppConfig2 values.
 * restoreSavedAccount fills AppConfig2.lastLoginResult, lastErrorMessage and lastLoginMessage from
 * encrypted preferences. migrateMessageStatus and the avatar URL builders read lastLoginResult, so
 * they only see the stored account once it has been loaded.
 */
package com.fenlerel.messenger.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.view.View

import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.db.dao.MessageDao
import com.fenlerel.messenger.db.dao.TimeLineDao
import com.fenlerel.messenger.model.HomePage
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.widget.ChangeLanguageView

import java.io.File
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

object AppHelper {
    var currentValue = ""

    // 日期时间格式 线程安全类
    private val dateTimeFormat = object : ThreadLocal<SimpleDateFormat>() {
        // Runs once per thread, on that thread's first get(). Each thread therefore gets its own
        // SimpleDateFormat, which is not safe to share. The default locale is read at that moment.
        // parseDateTime and getNowDateTime both use this pattern.
        override fun initialValue(): SimpleDateFormat {
            return createFormat()
        }

        protected fun createFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        }
    }
    // 日期格式 线程安全类
    private val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return createFormat()
        }

        protected fun createFormat(): SimpleDateFormat {
            // formatChatTime formats two instants with this pattern and compares the strings to
            // decide whether they fall on the same local calendar day.
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
    }
    // 时间格式 线程安全类
    private val timeFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat {
            return createFormat()
        }

        protected fun createFormat(): SimpleDateFormat {
            // The pattern is 24-hour, and formatChatTime appends AM or PM after it, so 14:05 is
            // shown as "14:05 PM".
            return SimpleDateFormat("HH:mm", Locale.getDefault())
        }
    }

    /**
     * An empty string means no key is pending. setPendingKey and clearPendingKey change it, and
     * the getter and isPendingKeyEmpty read it.
     */
    private var pendingKey = ""

    /**
     * AppConfig2.loginStatus is both the default for a missing preference and the "not set"
     * marker, so only entries that differ from it are decrypted into AppConfig2. The result is
     * true only when lastErrorMessage and lastLoginMessage both differ from loginStatus. Those
     * fields may still hold values set before this call. A cleared context returns false and
     * leaves AppConfig2 untouched.
     */
    fun restoreSavedAccount(weakReference: WeakReference<Context>): Boolean {
        val ctx = weakReference.get()
        var isRestored = false
        if (ctx != null) {
            //若已存在登录过的账号则回显已存在的账号及密码
            var shared = ctx.getSharedPreferences("myAccountInfo", Context.MODE_PRIVATE)
            //读文件
            var accName = shared.getString("myAccountName", AppConfig2.loginStatus)
            var accId = shared.getString("myAccountID", AppConfig2.loginStatus)
            var accPwd = shared.getString("myAccountPwd", AppConfig2.loginStatus)
            if (accName != AppConfig2.loginStatus) {
                AppConfig2.lastErrorMessage = Security.decrypt(accName)
            }
            if (accPwd != AppConfig2.loginStatus) {
                AppConfig2.lastLoginMessage = Security.decrypt(accPwd)
            }
            if (accId != AppConfig2.loginStatus) {
                AppConfig2.lastLoginResult = Security.decrypt(accId)
            }
            // The decrypted ID is not part of this test; a stored name and password are enough.
            if (AppConfig2.lastErrorMessage != AppConfig2.loginStatus &&
                AppConfig2.lastLoginMessage != AppConfig2.loginStatus
            ) {
                isRestored = true
            }
        }
        return isRestored
    }


    /**
     * Gives the first configured locale as a lowercase Locale.toString() value, so English (US)
     * gives "en_us". API 24 and later read the locale list; older versions read the single
     * configuration locale.
     */
    fun getSystemLanguageTag(ctx: Context): String {
        var lang = ""
        val sysConfig = WeakReference(ctx).get()!!.resources?.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lang = sysConfig!!.locales.get(0).toString().toLowerCase()
        } else {
            lang = sysConfig?.locale.toString().toLowerCase()
        }
        return lang
    }

    /**
     * Both times become minutes since midnight. The result is true when now is at or after the
     * start, or at or before the end, so the window can span midnight. For 22:00 to 06:00 (1320 to
     * 360): 23:30 (1410) passes, 05:00 (300) passes and 12:00 (720) fails.
     */
    fun isInTimeWindow(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ): Boolean {
        // 获取当前时间
        val calendar = Calendar.getInstance() // 获取当前时间的Calendar实例
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)
        val currentTimeInMinutes = currentHour * 60 + currentMinute


        // 设置时间窗口的开始和结束时间
        val startTimeInMinutes = startHour * 60 + startMinute
        val endTimeInMinutes = endHour * 60 + endMinute


        return currentTimeInMinutes >= startTimeInMinutes || (currentTimeInMinutes >= 0 && endTimeInMinutes >= currentTimeInMinutes)
    }


    /**
     * The checks run in order against the whole lowercase locale string, and they match a
     * substring anywhere in it. Malay is tested first, by language only. Anything unmatched keeps
     * en_us. For example, zh_CN gives zh_cn, zh_HK gives zh_tw, and fr_FR falls through to en_us.
     */
    fun getLanguageCode(context: Context): String {
        var localeLang = "en_us"
        val conf: Resources = context.resources // res是一个Resources对象，比如：context.getResources
        val config: Configuration = conf.configuration
        val nowLocale: Locale = config.locale
        val localeLangStr = nowLocale.toString().toLowerCase()
        val firstLang = nowLocale.language.toLowerCase()
        if (firstLang == "ms") {
            localeLang = "ms_my"
        } else if (localeLangStr.contains("zh")) {
            localeLang = if (localeLangStr.contains("cn")) {
                "zh_cn"
            } else {
                "zh_tw"
            }
        } else if (localeLangStr.contains("th")) {
            localeLang = "th_th"
        } else if (localeLangStr.contains("de")) {
            localeLang = "de_de"
        } else if (localeLangStr.contains("my")) {
            localeLang = "my_mm"
        } else if (localeLangStr.contains("vi")) {
            localeLang = "vi_vn"
        }
        return localeLang
    }

    /**
     * When a saved account can be restored, the language comes from ChangeLanguageView's stored
     * preference; otherwise the device default locale is applied. The restore call also refreshes
     * the AppConfig2 account fields as a side effect.
     */
    @RequiresApi(24)
    fun wrapLocaleContext(context: Context): Context {
        if (restoreSavedAccount(WeakReference(context))) {
            val changeLanguageView = ChangeLanguageView(context)
            val preLang = changeLanguageView.preferenceLanguage
            return changeLanguageView.setLanguage(preLang)
        } else {
            val locale = Locale.getDefault()
            return DeviceHelper.applyLocale(context, locale)
        }
    }

    /**
     * GET_SIGNATURES asks for the signing certificates in the returned info, and the lint warning
     * for that flag is suppressed. A missing package prints the stack trace and returns null. A
     * null context or package manager also gives null.
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getPackageInfo(context: Context): PackageInfo? {
        //通过该包名并加上参数标记以获取到签名
        return try {
            val ctx = WeakReference(context).get()
            ctx?.packageManager?.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
        } catch (err: PackageManager.NameNotFoundException) {
            err.printStackTrace()
            null
        }
    }

    /**
     * Clears the stored call_state, then updates two timeline rows: id 0, and the row whose id is
     * AppConfig2.lastLoginResult. For each row it decodes the JSON content into HomePage, moves
     * every comment in state 1 to state 2, and writes the JSON back. It then moves messages from
     * status 1 to 3 and from 4 to 5, saving each set in one batch. ctx.get()!! throws if the
     * context has been cleared.
     */
    fun migrateMessageStatus(ctx: WeakReference<Context>) {
        //清除本地缓存的拨号状态
        PreferenceStore.putPreference(ctx.get()!!, "call_state", "")

        //更新缓存
        val timelineDao = TimeLineDao()
        // A missing row, or a null DAO, makes the chain return null, and that row's block is
        // skipped.
        var cachedDto = timelineDao.dao?.queryBuilder()?.where()?.eq("id", 0)?.queryForFirst()
        var networkDto = timelineDao.dao?.queryBuilder()?.where()
            ?.eq("id", AppConfig2.lastLoginResult)?.queryForFirst()
        var gson = Gson()
        if (cachedDto != null) {
            var cachedPage = gson.fromJson(
                cachedDto.content, HomePage::class.java
            )
            cachedPage.comments
                ?.filter { it -> it.state == 1 }
                ?.forEach { commentItem -> commentItem.state = 2 }
            cachedDto.content = gson.toJson(cachedPage)
            timelineDao.update(cachedDto)
        }
        if (networkDto != null) {
            var networkPage = gson.fromJson(
                networkDto.content, HomePage::class.java
            )
            networkPage.comments?.filter { it -> it.state == 1 }
                ?.forEach { commentItem -> commentItem.state = 2 }
            networkDto.content = gson.toJson(networkPage)
            timelineDao.update(networkDto)
        }
        var msgDao = MessageDao()
        // The 1→3 pass runs before the 4→5 pass. Neither target status is a source status of the
        // other pass, so their order does not change the outcome. An empty query result still
        // reaches updateBatch as an empty list.
        msgDao.queryBuilder()?.where()?.eq("msgStatus", 1)?.query()?.onEach { item ->
            item.msgStatus = 3
        }?.let {
            msgDao.updateBatch(
                it
            )
        }
        msgDao.queryBuilder()?.where()?.eq("msgStatus", 4)?.query()?.onEach { item ->
            item.msgStatus = 5
        }?.let {
            msgDao.updateBatch(
                it
            )
        }

    }

    /**
     * Queries the favorites table of the com.android.launcher2 settings provider for rows titled
     * with the app name; any match gives true. A null cursor leaves the result false, and use
     * closes the cursor otherwise.
     */
    fun hasShortcut(context: Context): Boolean {
        var isInstallShortcut = false
        val cr: ContentResolver = context.contentResolver
        val AUTHORITY = "com.android.launcher2.settings"
        val CONTENT_URI = Uri.parse("content://$AUTHORITY/favorites?notify=true")
        val projection = arrayOf<String>(
            "title", "iconResource"
        )
        // The trim predicate removes leading and trailing characters up to and including space, so
        // control characters go as well as blanks.
        val appName = context.getString(R.string.app_name).trim { it <= ' ' }
        val c: Cursor? = cr.query(
            CONTENT_URI, projection, "title=?",
            arrayOf(
                appName // we use app_name as tile
            ), null
        )
        c?.use {
            if (it.count > 0) {
                isInstallShortcut = true
            }
        }
        return isInstallShortcut
    }

    /**
     * Builds a launcher intent for cls and broadcasts the INSTALL_SHORTCUT request with the app
     * name and launcher icon. The "duplicate" extra set to false asks the launcher not to add a
     * second copy. Nothing reports whether any launcher acted on the broadcast.
     */
    fun createShortcut(context: Context, cls: Class<*>) {
        val shortcut = Intent(context, cls) //新建一个自定意图 通道
        shortcut.action = Intent.ACTION_MAIN
        shortcut.addCategory(Intent.CATEGORY_LAUNCHER) //以启动器方式执行此意图
        val addShortcutIntent =
            Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        // 不允许重复创建
        addShortcutIntent.putExtra("duplicate", false)
        addShortcutIntent.putExtra(
            Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(
                R.string.app_name
            )
        )
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut)
        addShortcutIntent.putExtra(
            Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource.fromContext(
                context.applicationContext,
                R.mipmap.ic_launcher
            )
        )
        context.sendBroadcast(addShortcutIntent)
    }

    /**
     * Reverses the string, cuts it into three-character chunks with a comma after each full chunk,
     * then reverses it back. For "1234567": "7654321" becomes "765,432,1", which gives
     * "1,234,567". For "123456" the last full chunk leaves "654,321,", whose trailing comma is
     * dropped, giving "123,456". Every character counts toward a group.
     */
    fun formatThousands(str: String): String {
        val length = 3
        val sb = StringBuilder(str)
        var result = ""
        val writingString = sb.reverse().toString()
        for (i in 0 until writingString.length) {
            if (i * length + length <= writingString.length) {
                result += writingString.substring(
                    i * length,
                    i * length + length
                ) + ","
            } else {
                result += writingString.substring(
                    i * length,
                    writingString.length
                )
                break
            }
        }
        // 以","结尾时去掉","
        if (result.endsWith(",")) {
            result = result.substring(0, result.length - 1)
        }
        return StringBuilder(result).reverse().toString()
    }

    /**
     * The output uses the pattern parseDateTime reads, so it parses back to the same second.
     */
    fun getNowDateTime(): String {
        return dateTimeFormat.get().format(Date(System.currentTimeMillis()))
    }

    /**
     * Only levels 0 to 9 map to an icon, and only when AppConfig2.pinCode has a '1' at index 0, 1
     * or 3. Any other level or pin pattern returns null. A null view is passed to the check, so no
     * visibility changes.
     */
    fun getLevelDrawable(view: View, level: Int): Drawable? {
        var levelIcon: Drawable? = null
        if (applyAccountVisibility(AppConfig2.pinCode, null)) {
            when (level) {
                0 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v0
                )
                1 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v1
                )
                2 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v2
                )
                3 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v3
                )
                4 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v4
                )
                5 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v5
                )
                6 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v6
                )
                7 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v7
                )
                8 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v8
                )
                9 -> levelIcon = ContextCompat.getDrawable(
                    view.context, R.drawable.ic_level_v9
                )
                else -> {}
            }
        }
        return levelIcon

    }

    /**
     * Undoes encodeSpecialChars by plain substring replacement. %25 is restored last, so a decoded
     * % cannot join the following text into another code. For example, "a%2520b" decodes to
     * "a%20b". Only lowercase codes are matched.
     */
    fun decodeSpecialChars(s: String): String {
        return s.replace("%20", " ")
            .replace("%2c", ",")
            .replace("%0d%0a", "\n")
            .replace("%0a", "\n")
            .replace("%10a", "\r\n")
            .replace("%25", "%")
    }

    /**
     * % is escaped first, so the % of every code added later is not escaped again. \r\n becomes
     * %10a before a lone \r or \n becomes %0a, so a lone \r decodes back as \n. The space-like
     * characters and tab all decode to a plain space. For example, "a, b\r\nc" becomes
     * "a%2c%20b%10ac".
     */
    fun encodeSpecialChars(str: String): String {
        var returnString = ""
        returnString = str.replace("%", "%25")
            .replace("\r\n", "%10a")
            .replace("\r", "%0a")
            .replace("\n", "%0a")
            .replace(",", "%2c")
            .replace(" ", "%20")
            .replace("　", "%20")
            .replace(" ", "%20")
            .replace("\t", "%20")
        return returnString;
    }

    /**
     * Returns a [language, country] pair, limited to zh/cn, zh/tw or en/us. AppConfig2.placeholder
     * is used unless it is "defaults" or empty. In that case the device's first locale decides,
     * and any Chinese locale other than exactly zh_cn is reduced to Locale.CHINESE ("zh"). For
     * example, a zh_TW device gives [zh, tw], and fr_FR gives [en, us].
     */
    fun getLocaleParts(): Array<String?> {
        var curLocale = AppConfig2.placeholder
        var locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
        val localeLang = locale.toString().toLowerCase()
        if (curLocale.equals("defaults", ignoreCase = true) ||
            curLocale.equals("", ignoreCase = true)
        ) {
            curLocale = if (localeLang.contains("zh")) {
                if (!localeLang.equals("zh_cn", ignoreCase = true)) {
                    Locale.CHINESE.toString()
                } else {
                    localeLang
                }
            } else {
                localeLang
            }
        }
        val language: String
        val country: String
        if (curLocale.contains("zh")) {
            if (curLocale == "zh_cn") {
                language = "zh"
                country = "cn"
            } else {
                language = "zh"
                country = "tw"
            }
        } else {
            language = "en"
            country = "us"
        }
        return arrayOf(language, country)
    }

    /**
     * Returns -1 when oldDate is earlier, 1 when it is later, and 0 when both hold the same
     * millisecond.
     */
    fun compareDates(df: SimpleDateFormat, oldDate: Date, newDate: Date): Int {
        if (oldDate != newDate) {
            if (oldDate.before(newDate)) {
                return -1
            } else {
                if (oldDate.after(newDate)) {
                    return 1
                }
            }
        }
        return 0
    }

    /**
     * Appends the fifth underscore-separated field as a subfolder, so "a_b_c_d_img_f" becomes
     * "a_b_c_d_img_f/img". Fewer than five fields makes parts[4] throw IndexOutOfBoundsException.
     */
    fun buildStoragePath(src: String): String {
        val parts = src.split("_")
        val fileType = parts[4]
        return src + "/" + fileType
    }

    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApp = am.runningAppProcesses as List<ActivityManager.RunningAppProcessInfo>
        return runningApp[0].processName != context.packageName
    }

    /**
     * Today's times show as HH:mm plus AM or PM. One and two days back show 昨天 and 前天, 3 to 10
     * days show "N天前", and older dates show yyyy-MM-dd. Blank or unparsable input gives "Unknown".
     * A negative day difference matches no branch and returns an empty string.
     */
    fun formatChatTime(date: String): String {
        var formatDate = ""
        val inputDate = parseDateTime(date) // 输入日期
        if (inputDate != null) {
            formatDate = ""
            val calInput = Calendar.getInstance()
            val df = dateFormat.get()
            val strDate = df.format(calInput.time)
            val strInputDate = df.format(inputDate)
            if (strDate == strInputDate) {
                calInput.time = inputDate
                // The calendar is rebuilt only to read AM_PM, which is 0 for hours 0 to 11. The
                // digits stay 24-hour, so 09:30 shows as "09:30 AM".
                val inputCal = GregorianCalendar(
                    calInput[Calendar.YEAR],
                    calInput[Calendar.MONTH],
                    calInput[Calendar.DATE],
                    calInput[Calendar.HOUR_OF_DAY],
                    calInput[Calendar.MINUTE]
                )
                val amOrPm = inputCal[Calendar.AM_PM]
                formatDate = if (amOrPm == 0) {
                    timeFormat.get().format(inputDate) + " AM"
                } else {
                    timeFormat.get().format(inputDate) + " PM"
                }
            } else {
                // Both values are whole days since the epoch at 86,400,000 ms per day. For
                // example, 1,700,000,000,000 ms is day 19675 and 1,699,900,000,000 ms is day
                // 19674, a difference of 1. That count can be 0 even when the local dates differ,
                // and then the clock time is shown.
                val todayDays = calInput.timeInMillis / (1000 * 60 * 60 * 24)
                val sendDays = inputDate.time / (1000 * 60 * 60 * 24)
                val dayDiff = (todayDays - sendDays).toInt()
                if (dayDiff == 0) {
                    calInput.time = inputDate
                    val inputCal = GregorianCalendar(
                        calInput[Calendar.YEAR],
                        calInput[Calendar.MONTH],
                        calInput[Calendar.DATE],
                        calInput[Calendar.HOUR_OF_DAY],
                        calInput[Calendar.MINUTE]
                    )
                    val amOrPm = inputCal[Calendar.AM_PM]
                    formatDate = if (amOrPm == 0) {
                        timeFormat.get().format(inputDate) + " AM"
                    } else {
                        timeFormat.get().format(inputDate) + " PM"
                    }
                } else if (dayDiff == 1) {
                    formatDate = "昨天"
                } else if (dayDiff == 2) {
                    formatDate = "前天"
                } else if (3 <= dayDiff && 10 >= dayDiff) {
                    formatDate = dayDiff.toString() + "天前"
                } else if (10 < dayDiff) {
                    formatDate = df.format(inputDate)
                }
            }
        } else {
            formatDate = "Unknown"
        }
        return formatDate
    }

    /**
     * Blank or unparsable input gives null. SimpleDateFormat is lenient by default, so month 13
     * rolls into January of the next year. Text after the parsed part is ignored.
     */
    fun parseDateTime(data: String): Date? {
        try {
            if (data.isBlank()) {
                return null
            }
            val df = dateTimeFormat.get()
            return df.parse(data)
        } catch (err: ParseException) {

        }
        return null
    }

    fun getPendingKey(): String {
        return pendingKey
    }

    fun setPendingKey(str: String) {
        synchronized(pendingKey) {
            pendingKey = str
        }
    }

    /**
     * Empties the key only if it still equals str, so clearing an older key does not wipe a newer
     * one set meanwhile.
     */
    fun clearPendingKey(str: String) {
        synchronized(pendingKey) {
            if (pendingKey == str) {
                pendingKey = ""
            }
        }
    }


    fun isPendingKeyEmpty(): Boolean {
        return pendingKey.isEmpty()
    }

    /**
     * Cuts at the first dot, so "a.b.png" becomes "a". Null gives an empty string.
     */
    fun stripDotSuffix(s: String?): String {
        var mediaName = s ?: ""
        if (mediaName.isNotEmpty() && mediaName.contains(".")) {
            val b1 = mediaName.indexOf(".")
            mediaName = mediaName.substring(0, b1)
        }
        return mediaName
    }

    /**
     * Exact, case-sensitive match against each element.
     */
    fun arrayContains(arr: Array<String>, targetValue: String) =
        targetValue in arr

    /**
     * Only plain digits are parsed, so "-5" and "" both give 0. A digit string beyond Int range,
     * such as "9999999999", passes isNumeric, but toInt then throws NumberFormatException.
     */
    fun parseIntSafe(s: String): Int {
        return if (s.isNotEmpty() && isNumeric(s)) {
            s.toInt()
        } else {
            0
        }
    }


    /**
     * [0-9]* would also match an empty string, so empty input is rejected before the match. Signs,
     * spaces and decimal points fail.
     */
    fun isNumeric(str: String): Boolean {
        val pattern = Pattern.compile("[0-9]*")
        val matcher = pattern.matcher(str)
        return if (str.isEmpty()) {
            false
        } else matcher.matches()
    }

    /**
     * Null gives an empty string. A path that does not exist and contains none of the listed
     * extensions is returned unchanged. The extension check is a substring test anywhere in the
     * path.
     */
    fun toThumbnailPath(s: String?): String {
        if (s == null) return ""
        return if (File(s).exists()) {
            s
        } else if (s.contains(".png") || s.contains(".jpg") ||
            s.contains(".jpeg") || s.contains(".mp4") ||
            s.contains(".acc") || s.contains(".gif")
        ) {
            // An existing file path is returned as it is. An ".mp4" name has every "mp4" replaced
            // by "jpg", for example "v.mp4" to "v.jpg". Other listed types lose their extension,
            // for example "a.png" becomes "a" (the folders' names may hold dots too).
            var filetype = ""
            if (s.contains(".mp4")) {
                filetype = "jpg"
                s.replace("mp4", filetype)
            } else {
                val b1 = s.lastIndexOf(".")
                s.substring(0, b1)
            }
        } else {
            s
        }
    }

    /**
     * The whole string must match, with optional whitespace around it. The local part is word
     * characters with optional dot or hyphen segments, and the domain is alphanumeric labels
     * joined by - or . ending in an alphabetic label. " a.b@x-y.com " passes; "a@b" fails because
     * it has no final dotted label.
     */
    fun isValidEmail(str: String): Boolean {
        val p: Pattern =
            Pattern.compile("^\\s*\\w+(?:\\.?[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*${'$'}")
        return p.matcher(str).matches() //判断str能不能被p匹配，能就返回true。
    }

    /**
     * Hides the view, then shows it and returns true at the first '1' found at index 0, 1 or 3;
     * index 2 is ignored. The return inside the inline forEach leaves the whole function. For
     * example, "0010" gives false with the view GONE, and "0001" gives true. A null view only
     * skips the visibility changes.
     */
    fun applyAccountVisibility(accountType: String, view: View?): Boolean {
//        根据所用账号权限显示相应图标
        var result = false
        view?.visibility = View.GONE
        accountType.toCharArray().iterator().withIndex().forEach {
            if ((it.index == 0 && it.value == '1')
                || (it.index == 1 && it.value == '1')
                || (it.index == 3 && it.value == '1')
            ) {
                view?.visibility = View.VISIBLE
                result = true
                return result
            }
        }

        return result
    }

    /**
     * Works like applyAccountVisibility, but it reads AppConfig2.pinCode and also accepts index 2,
     * so "0010" gives true here.
     */
    fun applyDefaultVisibility(view: View?): Boolean {
//        根据所用账号权限显示相应图标
        var result = false
        view?.visibility = View.GONE
        val accountType = AppConfig2.pinCode
        accountType.toCharArray().iterator().withIndex().forEach {
            if ((it.index == 0 && it.value == '1') || (it.index == 1 && it.value == '1')
                || (it.index == 2 && it.value == '1') || (it.index == 3 && it.value == '1'))
             {
                view?.visibility = View.VISIBLE
                result = true
                return result
            }
        }

        return result
    }

    /**
     * Opens the app with package s when the package manager has a launch intent for it. Otherwise,
     * including when s is null, it opens targetUrl with ACTION_VIEW. A cleared context makes both
     * paths do nothing. A URL with no handling activity makes startActivity throw
     * ActivityNotFoundException.
     */
    fun openAppOrUrl(weakReference: WeakReference<Context>, s: String?, targetUrl: String) {
        val intent = if (s != null) {
            weakReference.get()?.packageManager?.getLaunchIntentForPackage(s)
        } else {
            null
        }
        if (intent != null) {
            weakReference.get()?.startActivity(intent)
        } else {
            val uri = Uri.parse(targetUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            weakReference.get()?.startActivity(intent)
        }
    }

    /**
     * Splits on single spaces. When the second word, lowercased, is a or b followed by five
     * digits, that word is dropped and the rest is rejoined with a space after each word. For
     * example, "Tom B12345 Lee" becomes "Tom Lee ". Input without a space throws
     * IndexOutOfBoundsException at username[1].
     */
    fun stripAccountPrefix(str: String): String {
        val username: MutableList<String> = str.split(" ").toMutableList()
        val pattern = "^[a-b]\\d{5}\$";
        val regex = Regex(pattern)
        val key = username[1]
        if (key.toLowerCase().matches(regex)) {
            val sb = StringBuffer()
            username.removeAt(1)
            username.forEach {
                sb.append(it).append(" ")
            }

            return sb.toString()
        }

        return str
    }

    /**
     * Both strings are first read as yyyy-MM, and the same month returns false. Otherwise both are
     * reparsed as yyyy-MM-dd, and the result is true when expired is on or after today. An expiry
     * in a later month gives true and an earlier month gives false. Text the yyyy-MM-dd pattern
     * cannot parse makes parse throw ParseException.
     */
    fun isExpiredBy(expired: String, today: String): Boolean {
        val monthDf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        var d1 = monthDf.parse(expired).toString()
        var d2 = monthDf.parse(today).toString()
        if (d1 == d2) {
            return false
        }
        val dateDf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return !dateDf.parse(expired).before(dateDf.parse(today))
    }

    /**
     * serverUrl and the login ID are joined with no separator, and the account ID appears twice,
     * so ID 42 ends in "/avatar/42/42".
     */
    fun getAvatarUrl(desAccId: String): String {
        return AppConfig2.serverUrl +
                AppConfig2.lastLoginResult + "/avatar/" +
                desAccId + "/" + desAccId
    }

    /**
     * Same layout as getAvatarUrl, under the avatarorigin segment.
     */
    fun getAvatarOriginUrl(desAccId: String): String {
        return AppConfig2.serverUrl +
                AppConfig2.lastLoginResult + "/avatarorigin/" +
                desAccId + "/" + desAccId
    }

    /**
     * Same layout as getAvatarUrl, under chatgroupavatar and keyed by the group ID.
     */
    fun getGroupAvatarUrl(desGroupId: String): String {
        return AppConfig2.serverUrl +
                AppConfig2.lastLoginResult + "/chatgroupavatar/" +
                desGroupId + "/" + desGroupId
    }

}
