/*
 * Sets up the app once per process: onCreate configures locale, multidex, networking and image
 * URIs. It then builds the emoji tables off the main thread, clears the saved call state and
 * restores a saved account with its database. ICUEService starts only when the listed permissions
 * are granted. The emoji tables are shared mutable collections in the companion object, read
 * through its getters.
 */
package com.fenlerel.messenger.module

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import com.fenlerel.messenger.db.DAOManager
import com.fenlerel.messenger.module.download.OkGoConfig
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.widget.ImageUriConfig
import com.yanzhenjie.permission.AndPermission
import java.lang.ref.WeakReference
import me.panpf.sketch.Sketch
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ICUEApplication : MultiDexApplication() {

    /**
     * onCreate starts ICUEService only when every one of these permissions is already granted;
     * otherwise it starts nothing.
     */
    private val requiredPermissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        super.onCreate()
        AppHelper.wrapLocaleContext(this)
        MultiDex.install(this)
        OkGoConfig().init(this)
        val configuration = Sketch.with(this).configuration
        val uriModelManager = configuration.uriModelManager
        uriModelManager.add(ImageUriConfig())
        // Emoji tables are built on a background thread and published on the main thread, so
        // callers of the getters right after startup may see empty lists.
        doAsync {
            val texts = mutableListOf<String>()
            val resIds = hashMapOf<String, Int>()

            (1..168).forEach {
                val emojiName = "[ic_emoji_e$it]"
                val resId = resources.getIdentifier("ic_emoji_e$it", "drawable", packageName)
                texts.add(emojiName)
                resIds[emojiName] = resId
            }
            uiThread {
                emojiTexts.addAll(texts)
                emojiNames.addAll(texts)
                emojiResIds.putAll(resIds)
            }

            // This runs on the background thread after the main-thread post is queued, so it may
            // finish before or after the tables are published.
            FileUtil.ensureDirectory(AppConfig2.tempDir)
        }
        // reset the call state
        PreferenceStore.putPreference(this, "call_state", "")

        // The pin code and database context are set only if a saved account is restored. The pin
        // preference key is the encoded last login result plus "_account_type", and it defaults to
        // "0000".
        if (AppHelper.restoreSavedAccount(WeakReference<Context>(this))) {
            println(" Open DB ")
            AppConfig2.pinCode = PreferenceStore.getPreference(this, Security.encode(AppConfig2.lastLoginResult) + "_account_type", "0000") as String

            DAOManager.setApplicationContext(applicationContext)
            AppHelper.migrateMessageStatus(WeakReference(this))
        }


        if (AndPermission.hasPermissions(this, requiredPermissions)) {
            val intent = Intent(this, ICUEService::class.java)
            startService(intent)
        }
    }

    companion object {
        /**
         * emojiTexts and emojiNames are filled with the same names, and emojiResIds maps each name
         * to its drawable id.
         */
        @JvmField val emojiTexts = mutableListOf<String>()
        @JvmField val emojiResIds = hashMapOf<String, Int>()
        @JvmField val emojiNames = mutableListOf<String>()
        fun getEmojiTexts() = emojiTexts
        fun getEmojiResIds() = emojiResIds
        fun getEmojiNames() = emojiNames
    }
}
