package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.Sticker
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.XmlParser
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

class StickerDownloadListener(val holder: Ref.ObjectRef<Sticker>, val params: List<String>) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        val item = XmlParser.instance.parseSticker(inputStream)
        holder.element = item

        Logger.logErrorDetail(AppConfig2.HOST_TAG, "httpGetStickerShopInfo : " + item.toString())
        val batchFileList = ArrayList<String>()

        // 썸네일 이미지 다운로드
        val thumbUrl = params[5].trim() + "/sticker/" + item.id + "/" + item.thumbnail
        val thumbPath = AppConfig2.STICKER_PATH + item.id + File.separator + AppHelper.stripDotSuffix(item.thumbnail)

        // 프리뷰 이미지
        val previewUrl = params[5].trim() + "/sticker/" + item.id + "/" + item.preview
        val previewPath = AppConfig2.STICKER_PATH + item.id + File.separator + AppHelper.stripDotSuffix(item.preview)

        // Each batch entry is "directory,fileName,url" with the extension stripped from the saved
        // name. For example, id 7 and thumbnail "a.png" give STICKER_PATH +
        // "7/,a,<prefix>/sticker/7/a.png".
        if(isInsideStickerDir(thumbPath) && !File(thumbPath).exists()) {
            batchFileList.add(AppConfig2.STICKER_PATH + item.id + File.separator + "," + AppHelper.stripDotSuffix(item.thumbnail) + "," + thumbUrl)
        }

        if(isInsideStickerDir(previewPath) && !File(previewPath).exists()) {
            batchFileList.add(AppConfig2.STICKER_PATH + item.id + File.separator + "," + AppHelper.stripDotSuffix(item.preview) + "," + previewUrl)
        }

        // The call is made even when the list is empty.
        DownloadManager.downloadBatch(2311, batchFileList)
    }

    private fun isInsideStickerDir(path: String): Boolean {
        // Paths are made canonical so an id or file name containing ".." cannot point outside
        // STICKER_PATH.
        val base = File(AppConfig2.STICKER_PATH).canonicalFile
        val target = File(path).canonicalFile
        // The trailing separator stops a sibling folder that merely shares the prefix, such as
        // "stickers2", from matching. STICKER_PATH itself also fails this check.
        return target.path.startsWith(base.path + File.separator)
    }
}
