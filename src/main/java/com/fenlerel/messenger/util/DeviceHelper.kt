/*
 * Provides device-level helpers. It builds an identifier string from the telephony device id, the
 * Wi-Fi MAC, the Android ID, build properties and the Bluetooth address. It holds one dim-screen
 * wake lock across acquire and release calls, and turns a language choice into a Locale applied to
 * a Context. getPreferredLocale reads the stored choice and falls back to the system locale.
 * applyLocale reduces any locale to a fixed set and, on newer APIs, returns a new Context that the
 * caller must use for resources.
 */
package com.fenlerel.messenger.util

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.LocaleList
import android.os.PowerManager
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.telephony.TelephonyManager
import com.fenlerel.messenger.widget.ChangeLanguageView
import java.util.Locale
import java.util.regex.Pattern

object DeviceHelper {
    val instance get() = this
    private val ipv4Pattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$")
    private val ipv6Pattern = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$")
    private val ipv6CompressedPattern = Pattern.compile("^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$")

    // Lock taken by acquireScreenWakeLock, freed by releaseScreenWakeLock
    private var heldScreenWakeLock: PowerManager.WakeLock? = null

    /**
     * Joins raw values in a fixed order: device id, Wi-Fi MAC, Android ID, build digits, Bluetooth
     * address. A missing device id, Wi-Fi service or Bluetooth address adds nothing, so the result
     * has no separators and no fixed length.
     */
    fun getDeviceFingerprint(context: Context): String {
        var imeiHash = ""
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.deviceId?.run {
            imeiHash = tm.deviceId
        }

        var macHash = ""
        val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        wm?.run {
            val info = connectionInfo
            macHash = info.macAddress
        }

        val bluetoothManager = BluetoothAdapter.getDefaultAdapter()
        var bluetoothAddrHash = ""
        if (bluetoothManager != null && bluetoothManager.address != null) {
            bluetoothAddrHash = bluetoothManager.address
        }

        val androidIdHash = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Starts with the digits 35, then appends one digit for each of 13 Build fields (its
        // length mod 10), giving 15 characters; a BOARD of length 12 adds 2. The + chain stays
        // string concatenation because its left side is already a String.
        var modeHash = 35.toString() + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10

        return  imeiHash +
                macHash +
                androidIdHash +
                modeHash +
                bluetoothAddrHash
    }

    /**
     * Frees the lock only while it is held, and keeps the object in heldScreenWakeLock so a later
     * acquire reuses it. Calling this before any acquire does nothing.
     */
    fun releaseScreenWakeLock(context: Context) {
        val screenWakeLock = heldScreenWakeLock ?: return
        if(screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    fun acquireScreenWakeLock(context: Context) {
        var powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val screenWakeLock = heldScreenWakeLock ?: powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK,
            "screen"
        )
        // Wake locks count acquisitions by default, so this check keeps repeated acquires from
        // piling up and lets a single release free the lock.
        if (!screenWakeLock.isHeld) {
            screenWakeLock.acquire()
        }
        heldScreenWakeLock = screenWakeLock
    }

    /**
     * Maps the given locale by lowercased substring tests in the order zh, ms, th, my, de, vi,
     * with Locale.US as the fallback, then applies the result. The test covers the whole toString,
     * country included. So zh_CN gives Simplified Chinese, zh_TW gives Locale.CHINESE, de_DE gives
     * Locale.GERMANY and fr_FR gives Locale.US.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun applyLocale(context: Context, localeLanguage: Locale): Context {
        var mContext = context
        val resources = context.resources
        val dm = resources.displayMetrics
        val config = resources.configuration
        var locale: Locale
        if (localeLanguage.toString().toLowerCase().contains("zh")) {
            locale = if ((localeLanguage.language + "_" + localeLanguage.country).toLowerCase() == "zh_cn") {
                Locale.SIMPLIFIED_CHINESE
            } else {
                Locale.CHINESE
            }
        } else if (localeLanguage.toString().toLowerCase().contains("ms")) {
            locale = Locale("ms")
        } else if (localeLanguage.toString().toLowerCase().contains("th")) {
            locale = Locale("th", "TH")
        } else if (localeLanguage.toString().toLowerCase().contains("my")) {
            locale = Locale("my", "MM")
        } else if (localeLanguage.toString().toLowerCase().contains("de")) {
            locale = Locale.GERMANY
        } else if (localeLanguage.toString().toLowerCase().contains("vi")) {
            locale = Locale("vi", "vn")
        } else {
            locale = Locale.US
        }
        // On N and above the change lives only in the new configuration context that is returned.
        // LocaleList.setDefault also replaces the process-wide default locale list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            mContext = context.createConfigurationContext(config)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale)
            mContext = context.createConfigurationContext(config)
        } else {
            // Before JELLY_BEAN_MR1 the existing Resources are updated in place and the original
            // context is returned.
            config.locale = locale
            resources.updateConfiguration(config, dm)
        }
        return mContext
    }

    /**
     * Turns the stored language choice into a Locale. The choice defaults, or any choice outside
     * the known set, yields the first system locale; zh_cn yields Simplified Chinese and any other
     * zh choice plain Chinese.
     */
    fun getPreferredLocale(context: Context): Locale {
        val changeLanguageView = ChangeLanguageView(context.applicationContext)
        val preferenceLanguage = changeLanguageView.preferenceLanguage.toLowerCase()

        val resources = context.resources
        val config = resources.configuration
        var locale = when {
                preferenceLanguage == "defaults" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        config.getLocales().get(0)
                    } else {
                        config.locale
                    }
                }
                preferenceLanguage.contains("zh") -> {
                    if (preferenceLanguage == "zh_cn") {
                        Locale.SIMPLIFIED_CHINESE
                    } else {
                        Locale.CHINESE
                    }
                }
                preferenceLanguage.contains("ms") -> {
                    Locale("ms")
                }
                preferenceLanguage.contains("th") -> {
                    Locale("th", "TH")
                }
                preferenceLanguage.contains("my") -> {
                    Locale("my", "MM")
                }
                preferenceLanguage.contains("de") -> {
                    Locale.GERMANY
                }
                preferenceLanguage.contains("vi") -> {
                    Locale("vi", "vn")
                }
                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        config.getLocales().get(0)
                    } else {
                        config.locale
                    }
                }
            }
        // Normalizes any Chinese result, including one taken from the system, to two forms: zh_CN
        // stays Simplified Chinese, while zh_TW or zh_HK becomes the language-only Locale.CHINESE.
        val localeTxtContains = locale.toString().contains("zh")
        if(localeTxtContains) {
            val zhLocale = when(locale.toString().toLowerCase()) {
                "zh_cn" -> {
                    Locale.SIMPLIFIED_CHINESE
                }
                else -> {
                    Locale.CHINESE
                }
            }
            locale = zhLocale
        }
        return locale
    }

}
