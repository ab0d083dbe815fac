package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.XmlParser
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

class StickerListDownloadListener(val params: List<String>, val xmlSaveDir: String, val holder: Ref.ObjectRef<ArrayList<Sticker>>) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        val batchFileList = ArrayList<String>()
        // params[4] must contain "_", or index 1 throws. Its first part "1" turns on saving the
        // list XML as well.
        Logger.logErrorDetail(AppConfig2.HOST_TAG, "xml write file : " + params[4].split("_")[1])
        if(params[4].split("_")[0].equals("1")) {
            // The XML entry is added before parsing, so the batch can hold only this entry when
            // the list is empty.
            batchFileList.add(AppConfig2.XML_PATH + "," + params[3] + ".xml" + "," + xmlSaveDir)
        }
        val items = XmlParser.instance.parseStickerList(inputStream)
        holder.element = items

        if(items.isNotEmpty()) {
            for (item in items) {
                // 스티커 다운로드
                val fileTitle = AppHelper.stripDotSuffix(item.thumbnail)
                val url = params[5].trim() + "/sticker/" + item.id + "/" + item.thumbnail
                val savePath = AppConfig2.STICKER_PATH + item.id
                val filePath = savePath + "/" + fileTitle
                if(isInsideStickerDir(filePath) && !File(filePath).exists()) {
                    // This entry uses "/" rather than File.separator, unlike the single-sticker
                    // listener.
                    batchFileList.add(savePath + "/" + "," + fileTitle + "," + url)
                }
            }
        }
        DownloadManager.downloadBatch(2310, batchFileList)
    }

    private fun isInsideStickerDir(path: String): Boolean {
        val base = File(AppConfig2.STICKER_PATH).canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }
}
