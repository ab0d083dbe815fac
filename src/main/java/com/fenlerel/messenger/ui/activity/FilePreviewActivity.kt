/*
 * Shows a file attached to a chat message and lets the user open it, request it, or copy it into a
 * download folder. onCreate works out the local File. If the message sender does not match the
 * decrypted stored login result, the file name is Base64-decoded from the message text and
 * resolved under AppConfig.recFilePath, and it is kept only if it stays inside that folder.
 * Otherwise the message text itself is used as the path. The activity registers with
 * EventDispatcher in onCreate and unregisters in onDestroy. In between, code 2158 events move the
 * progress bar, unzip the finished archive and switch the view model's flags.
 */
package com.fenlerel.messenger.ui.activity

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseActivity
import com.fenlerel.messenger.databinding.FilePreviewActivityBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Security
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.MessageListener as FileTransferListener
import com.fenlerel.messenger.util.FileUtil
import com.fenlerel.messenger.viewmodel.FileViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class FilePreviewActivity : BaseActivity<FilePreviewActivityBinding, FileViewModel>(),FileTransferListener {

    /**
     * Lazy, so AppConfig.downloadPath is first read when onClickSave runs.
     */
    private val downloadFile by lazy {
        File(AppConfig.downloadPath)
    }

    private val unZipFile by lazy {
        File(AppConfig.downloadFilePath)
    }

    /**
     * Stays null when a received message has too few parts or its decoded name leaves the receive
     * folder, and both click handlers then do nothing.
     */
    private var file: File? = null

    private lateinit var data: MessageDto

    override fun getLayoutId() = R.layout.activity_file_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.activity = this
        binding?.viewModel = FileViewModel(WeakReference(this), processorMain)
        this.viewModel = binding?.viewModel
        titleView.text = getString(R.string.file_preview)
        // Sets the lateinit field before any click handler can read it.
        data = intent.getSerializableExtra("data") as MessageDto
        var fileName: String? = null
        // A match means this user sent the message, so msgContent already holds the local path.
        if (data.sender != Security.Encryptor.decrypt(AppConfig.lastLoginResult)) {
            // the fifth "_"-separated part of a received file message holds the Base64-encoded file name
            val list = data.msgContent?.split("_")
            if (list != null && list.size > 4) {
                fileName = String(Base64.decode(list[4].toByteArray(),Base64.DEFAULT))
                val candidate = File(AppConfig.recFilePath + fileName)
                // Example: a decoded name of "../x" has a canonical path outside recFilePath, so
                // file stays null.
                if (isInsideFolder(candidate, AppConfig.recFilePath)) {
                    file = candidate
                    // Only this branch sets fileExist at startup.
                    viewModel?.fileExist?.set(file?.exists())
                }
            }
        } else {
           file = File(data.msgContent!!)
            fileName = file?.name
        }
        viewModel?.fileName?.set(fileName)

        // Paired with removeTextObserver in onDestroy so the dispatcher drops this activity.
        EventDispatcher.addTextObserver(this)

        viewModel?.listener = object : MessageListener<String?> {
            override fun onMessagesReady(result: String?, code: Int) {
                when (code) {
                    2158 -> {
                        // A code 2158 reply with a null or blank result clears isDownload.
                        if (result.isNullOrBlank()) {
                            viewModel?.isDownload?.set(false)
                        }
                    }
                }
            }

        }

    }

    private fun isInsideFolder(target: File, base: String): Boolean {
        return try {
            val basePath = File(base).canonicalPath
            // Adding the separator stops sibling folders from matching. For example, base "/a/rec"
            // gives "/a/rec/", so "/a/recX/f" is rejected. An IOException while resolving paths
            // also returns false.
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            target.canonicalPath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Acts only on result "ok" with code 2158. Here file is the event's path argument, which hides
     * the field. It is unzipped into recFilePath before the flags mark the file as present.
     */
    override fun onTextEvent(i: Int, result: String, file: String, fileType: String, fileId: String) {
        if (result =="ok"){
            when(i){
                2158->{
                    FileUtil.instance.unzipFile(file,AppConfig.recFilePath)
                    viewModel?.isDownload?.set(false)
                    viewModel?.fileExist?.set(true)
                }
            }
        }
    }

    override fun onTimedEvent(i: Int, file: String, fileDownloadSize: Long, fileSize: Long, fileId: String) {
        println(" file $file fileSize $fileSize fileDownloadSize $fileDownloadSize")
        when(i){
            2158->{
                // The sizes are cast to Int because ProgressBar takes Int max and progress values.
                binding?.progressBar?.max=fileSize.toInt()
                binding?.progressBar?.progress=fileDownloadSize.toInt()
            }
        }
    }

    fun onClickOpenOrDownload(v:View){
        file?.also {
            if (it.exists()){
                FileUtil.instance.openFile(it,this)
            }else{
                // Passes the raw message content to checkFile, not the resolved path.
                viewModel?.checkFile(data.msgContent)
            }
        }
    }

    fun onClickSave(v:View){
        // Both folders are created before copying. The copy goes to downloadFilePath plus the
        // file's own name, and the toast names that folder.
        if (!downloadFile.exists()){
            downloadFile.mkdirs()
        }
        if (!unZipFile.exists()){
            unZipFile.mkdirs()
        }
        file?.also {
            if (it.exists()){
                FileUtil.instance.copyFile(it.absolutePath,AppConfig.downloadFilePath+it.name)
                Toast.makeText(this,getString(R.string.save_file_success)+":"+AppConfig.downloadFilePath,Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroy() {
        EventDispatcher.removeTextObserver(this)
        super.onDestroy()
    }
}
