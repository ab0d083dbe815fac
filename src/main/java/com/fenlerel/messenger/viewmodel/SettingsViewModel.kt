/*
 * Backs a settings screen. Each setter writes the choice to an AppConfig2 global, reapplies
 * notification behaviour through NotificationHelper where relevant, copies the value into the
 * current user's SettingDto and saves that row through SettingDao. The labels exposed to binding
 * are computed on first access and do not follow later setter calls. The Context is held weakly,
 * so labels resolve to null once it has been collected.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Context
import android.databinding.ObservableField
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseViewModel
import com.fenlerel.messenger.db.dao.SettingDao
import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.NotificationHelper
import com.lorvolio.bean.RecordStreamDataBean
import java.lang.ref.WeakReference

class SettingsViewModel(val weakReference: WeakReference<Context>) : BaseViewModel() {

    /**
     * True whenever AppConfig2.currentUserId is non-null; setDoNotDisturb2 writes that field.
     */
    val nightMode: ObservableField<Boolean> by lazy { ObservableField(AppConfig2.currentUserId != null) }
    /**
     * 14 maps to small and 16 to middle. Any other size, such as 18 or 0, maps to big.
     */
    val textSize: ObservableField<String> by lazy { ObservableField<String>(when (setting.textSize) {
        14 -> weakReference.get()?.getString(R.string.small)
        16 -> weakReference.get()?.getString(R.string.middle)
        else -> weakReference.get()?.getString(R.string.big)
    }) }
    /**
     * Returns the same ObservableField object as textSize, not a copy.
     */
    val textSizeStr2 get() = textSize
    private val settingDao: SettingDao by lazy { SettingDao() }
    /**
     * The same lazily fetched object is mutated by every setter, so each update writes the whole
     * row with all earlier changes.
     */
    private val setting: SettingDto by lazy { ChatDataHelper.instance.selfSetting }
    private var ringtone: Ringtone? = null

    /**
     * The stored setting changes here, and AppConfig2's size, which a new login's setting row
     * takes. The textSize label already built is not refreshed.
     */
    fun setTextSize2(value: Int) {
        AppConfig2.pageSize = value
        setting.textSize = value
        settingDao.update(setting)
    }

    fun setLedEnabled(enabled: Boolean) {
        // The switch is stored as 1 or 0. The same number goes into the setting row after
        // NotificationHelper has applied it.
        if (enabled) AppConfig2.ledNotice = 1 else AppConfig2.ledNotice = 0
        NotificationHelper.applyLightSettings()
        setting.ledSwitch = AppConfig2.ledNotice
        settingDao.update(setting)
    }

    fun setVibrateEnabled(enabled: Boolean) {
        if (enabled) AppConfig2.voiceNotice = 1 else AppConfig2.voiceNotice = 0
        NotificationHelper.applyVibration()
        setting.vibrationSwitch = AppConfig2.voiceNotice
        settingDao.update(setting)
    }

    fun setSoundEnabled(enabled: Boolean) {
        if (enabled) AppConfig2.vibrateNotice = 1 else AppConfig2.vibrateNotice = 0
        NotificationHelper.applySound()
        setting.ringtoneSwitch = AppConfig2.vibrateNotice
        settingDao.update(setting)
    }

    fun setRingtoneIndex(index: Int) {
        // The index doubles as the raw resource id in playRingtone's URI and is persisted as its
        // decimal string.
        AppConfig2.defaultRawId = index
        NotificationHelper.applySound()
        setting.ringtone = index.toString()
        settingDao.update(setting)
        playRingtone(index)
    }

    fun setDoNotDisturb2(value: String?) {
        AppConfig2.currentUserId = value
        setting.doNotDisturb = value
        settingDao.update(setting)
    }

    fun playRingtone(index: Int) {
        // Builds an android.resource URI by numeric id, so index must be a raw resource id in this
        // package.
        val uri = Uri.parse("android.resource://${weakReference.get()?.packageName}/$index")
        // The previous ringtone is stopped before it is replaced, so only one plays at a time.
        ringtone?.stop()
        // If getRingtone returns null, play is skipped and nothing sounds.
        ringtone = RingtoneManager.getRingtone(weakReference.get()?.applicationContext, uri)
        ringtone?.play()
    }

    /**
     * Stops the current ringtone but keeps the reference, so the next playRingtone stops it again
     * and then replaces it.
     */
    fun stopRingtone() = ringtone?.stop()

    /**
     * None of the three event callbacks act on incoming data.
     */
    override fun onRecordData(action: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onObjectData(action: Int, msg: Any?) {

    }

    override fun onOtherData(action: Int, cmd: Any?) {
    }
}
