/*
 * Checks a remote version record off the main thread, saves the minimum amount and an
 * update-needed flag to preferences, and shows a non-cancelable dialog when the remote versionCode
 * is higher than the installed one. Accepting the dialog picks a download URL from the hash of the
 * installed app's first signature. It then saves the package to external storage while a progress
 * dialog fills. The default progress listener set in init links download and install: a 100
 * percent report clears the downloading flag, closes the dialog and calls installApk, which starts
 * the installer only for a file signed like the installed app. Results reach callers through
 * UpdateListener, and checkUpdate starts the whole flow.
 */
package com.fenlerel.messenger.module

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.support.v7.app.AlertDialog
import com.fenlerel.messenger.R
import com.fenlerel.messenger.model.VersionInfo
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.fenlerel.messenger.util.UpdateChecker
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

class AppUpdater(ctx: Context) {

    /**
     * Held weakly so a pending background task does not keep the context alive; most uses re-read
     * it and skip their step when it has been collected.
     */
    private val contextRef = WeakReference<Context>(ctx)

    /**
     * Assigned on the UI thread in checkUpdate before showUpdateDialog runs; the dialog and
     * download code assume it is already set.
     */
    private lateinit var appVersion: VersionInfo

    private var listener: UpdateListener? = null

    /**
     * Relative to the external storage root and shared by getInstalledVersion, downloadApk and
     * installApk, so each download overwrites the previous file.
     */
    private val apkName = "icue.apk"

    /**
     * Created each time a download starts; error paths and the progress listener dismiss it, and a
     * repeated tap during a download shows it again.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Set before the background download starts and cleared on a non-200 response, an exception,
     * or a 100 percent progress report.
     */
    private var downloading = false

    private var progressListener: ProgressListener? = null

    /**
     * The lookup and parsing run in a background task, and the result is handled on the UI thread;
     * any exception, including a missing package info or signature, ends in onError.
     */
    fun checkUpdate() {
        doAsync {
            try {
                // The signature hash goes with the version request; if the context has been
                // collected, 0 is sent.
                val signatureHash = contextRef.get()?.let { ctx ->
                    AppHelper.getPackageInfo(ctx)!!.signatures!![0].hashCode()
                } ?: 0

                val result = UpdateChecker.parseVersionInfo(
                        UpdateChecker.openVersionStream(signatureHash)
                )

                println(" result $result")
                uiThread {

                    // Saved before the dialog so the button handler can read the version,
                    // description and both URLs.
                    appVersion = result
                    contextRef.get()?.let { ctx ->
                        AppHelper.getPackageInfo(ctx)?.let { packageInfo ->
                            PreferenceStore.putPreference(contextRef.get()!!, "minimum_amount", result.minimumAmount)
                            // Example: remote 15 against installed 14 sets the flag and shows the
                            // dialog; 14 or lower stores false and calls onUpToDate.
                            if (result.versionCode > packageInfo.versionCode) {
                                PreferenceStore.putPreference(contextRef.get()!!, "need_version_update", true)
                                showUpdateDialog()
                            } else {
                                PreferenceStore.putPreference(contextRef.get()!!, "need_version_update", false)
                                listener?.onUpToDate()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                uiThread {
                    listener?.onError()
                }
            }
        }
    }

    /**
     * Reads the versionCode of the previously downloaded archive; returns null if the context is
     * gone or the file is missing or cannot be parsed as a package.
     */
    private fun getInstalledVersion(): Int? {
        val ctx = contextRef.get() ?: return null
        val packageManager = ctx.packageManager ?: return null
        val info = packageManager.getPackageArchiveInfo(Environment.getExternalStorageDirectory()
                .toString() + "/$apkName", PackageManager.GET_ACTIVITIES)
        return info?.versionCode
    }

    private fun showUpdateDialog() {
        contextRef.get()?.let {
            val builder = AlertDialog.Builder(it)
            builder.setTitle(it.getString(R.string.update_online))
            // Not cancelable, so only the two buttons close the dialog.
            builder.setCancelable(false)
            builder.setMessage("${it.getString(R.string.found_new_version)} : ${appVersion.version}\n${appVersion.description}")
            builder.setPositiveButton(it.getString(R.string.sure)) { _, _ ->

                AppHelper.getPackageInfo(it)?.let {
                    // Two known hash values choose between urlCn and url; apart from the URL, both
                    // branches run the same steps.
                    when (it.signatures!![0].hashCode()) {
                        -909094680 -> {
                            // While a download is running, a second tap only reopens the existing
                            // progress dialog and returns.
                            if (AppUpdater@ downloading) {
                                progressDialog.show()
                                return@setPositiveButton
                            }

                            contextRef.get()?.let { ctx ->
                                val installedCode = getInstalledVersion()
                                val newVersionCode = appVersion.versionCode
                                // If the file on disk already has the new versionCode, the
                                // download is skipped and installation starts; a missing file or
                                // any other code starts a new download.
                                if (installedCode == null || installedCode != newVersionCode) {
                                    progressDialog = ProgressDialog(ctx)
                                    progressDialog.setTitle(ctx.getString(R.string.downloading))
                                    progressDialog.setMessage(ctx.getString(R.string.waiting))
                                    progressDialog.isIndeterminate = false
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                                    progressDialog.setCanceledOnTouchOutside(false)
                                    // Consuming Back, together with no outside-touch cancel, keeps
                                    // the dialog open until the code dismisses it.
                                    progressDialog.setOnKeyListener(DismissBlockKeyListener)
                                    progressDialog.show()
                                    downloadApk(appVersion.urlCn)
                                } else {
                                    installApk()
                                }
                            }

                        }

                        902744241 -> {
                            if (AppUpdater@ downloading) {
                                progressDialog.show()
                                return@setPositiveButton
                            }

                            contextRef.get()?.let { ctx ->
                                val installedCode = getInstalledVersion()
                                val newVersionCode = appVersion.versionCode
                                // Same reuse-or-download rule as the other branch, but the
                                // download comes from url.
                                if (installedCode == null || installedCode != newVersionCode) {
                                    progressDialog = ProgressDialog(ctx)
                                    progressDialog.setTitle(ctx.getString(R.string.downloading))
                                    progressDialog.setMessage(ctx.getString(R.string.waiting))
                                    progressDialog.isIndeterminate = false
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                                    progressDialog.setCanceledOnTouchOutside(false)
                                    progressDialog.setOnKeyListener(DismissBlockKeyListener)
                                    progressDialog.show()
                                    downloadApk(appVersion.url)
                                } else {
                                    installApk()
                                }
                            }

                        }
                        // Any other signing key: open the store listing and exit
                        else -> {
                            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.fenlerel.messenger")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            contextRef.get()?.startActivity(intent)
                            ActivityStack.exitApp()
                        }
                    }
                }


            }
            // Only notifies the listener; need_version_update stays true in preferences.
            builder.setNegativeButton(it.getString(R.string.cancel)) { _, _ ->
                listener?.onCancelled()
            }
            builder.show()
        }

    }

    /**
     * Streams the response body into the apk file on a background thread and reports a percent
     * after each chunk; completion is signaled only through a 100 percent report.
     */
    private fun downloadApk(url: String?) {
        downloading = true
        doAsync {
            try {
                val httpUrl = URL(url)
                val con = httpUrl.openConnection() as HttpURLConnection
                con.connectTimeout = 5000
                con.requestMethod = "GET"
                con.connect()
                val code = con.responseCode
                // Any status other than 200 clears the flag, reports onError and closes the
                // progress dialog without writing a file.
                if (code != HttpURLConnection.HTTP_OK) {
                    downloading = false
                    listener?.onError()
                    uiThread { progressDialog.dismiss() }
                    println(" NetWork Exception ")
                    return@doAsync
                }
                val inputStream = con.inputStream ?: return@doAsync
                inputStream.use {
                    val contentLength = con.contentLength
                    val file = File(Environment.getExternalStorageDirectory(), apkName)
                    var read = 0
                    var max = 0
                    val out = FileOutputStream(file)
                    out.use {
                        val bufferSize = 1028
                        val bytes = ByteArray(bufferSize)
                        read = inputStream.read(bytes)
                        while (read != -1) {
                            out.write(bytes, 0, read)
                            max += read
                            // Example: 2056 bytes written of 4112 gives 50; the value reaches 100
                            // only when the bytes written equal contentLength.
                            var percent = ((max.toDouble() / contentLength.toDouble()) * 100).toInt()
                            read = inputStream.read(bytes)
                            // Receives the size of the next chunk, or -1 after the last one, along
                            // with the percent written so far.
                            progressListener?.onProgress(read, percent)
                        }
                    }
                    // With no usable length, the loop cannot report exactly 100, so this final
                    // report is what triggers installation.
                    if (contentLength <= 0) progressListener?.onProgress(read, 100)
                }

            } catch (e: Exception) {
                downloading = false
                listener?.onError()
                uiThread { progressDialog.dismiss() }
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns true only if the archive parses, carries this app's package name, and its signature
     * set equals the installed set regardless of order; any missing or empty piece gives false.
     */
    private fun isSignedLikeInstalledApp(ctx: Context, file: File): Boolean {
        val archive = ctx.packageManager.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES) ?: return false
        if (archive.packageName != ctx.packageName) return false
        val installed = AppHelper.getPackageInfo(ctx) ?: return false
        val archiveSignatures = archive.signatures ?: return false
        val installedSignatures = installed.signatures ?: return false
        if (archiveSignatures.isEmpty() || installedSignatures.isEmpty()) return false
        return archiveSignatures.toSet() == installedSignatures.toSet()
    }

    /**
     * A file that fails the signature check is deleted and reported through onError; otherwise the
     * package installer view opens in a new task and onInstallStarted fires.
     */
    private fun installApk() {
        var intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        val appFile = File(Environment.getExternalStorageDirectory(), apkName)
        val ctx = contextRef.get() ?: return
        if (!isSignedLikeInstalledApp(ctx, appFile)) {
            appFile.delete()
            listener?.onError()
            return
        }
        intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive")
        contextRef.get()?.startActivity(intent)
        listener?.onInstallStarted()

    }

    fun setUpdateListener(listener: UpdateListener) {
        this.listener = listener
    }

    /**
     * onError covers failed lookups, failed downloads and rejected files alike.
     */
    interface UpdateListener {
        fun onInstallStarted()
        fun onCancelled()
        fun onUpToDate()
        fun onError()
    }

    /**
     * percent is bytes written divided by contentLength, times 100; read is the size of the next
     * chunk, or -1 at the end.
     */
    interface ProgressListener {
        fun onProgress(read: Int, percent: Int)
    }

    fun setProgressListener(listener: ProgressListener) {
        this.progressListener = listener
    }

    /**
     * At exactly 100 it closes the dialog and installs; any other value only moves the bar, so
     * replacing this listener also removes the automatic install.
     */
    init {
        setProgressListener(object : ProgressListener {
            override fun onProgress(read: Int, percent: Int) {
                progressDialog.progress = percent
                when (percent) {
                    100 -> {
                        downloading = false
                        progressDialog.dismiss()
                        installApk()
                    }
                }
            }

        })
    }

}
