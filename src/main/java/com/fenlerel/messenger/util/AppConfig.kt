package com.fenlerel.messenger.util

import android.content.Context
import android.preference.PreferenceManager

/**
 * On/off settings of the picture loading, kept in the default preferences under the key's name.
 */
object AppConfig {

    enum class Key(val defaultValue: Boolean) {
        SCROLLING_PAUSE_LOAD(false)
    }

    fun isEnabled(context: Context, key: Key): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key.name, key.defaultValue)
}
