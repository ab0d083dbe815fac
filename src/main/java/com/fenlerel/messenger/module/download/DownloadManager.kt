/*
 * Fetches files over HTTP through OkGo, either as a raw stream handed to a caller or written to
 * disk by FileCallback subclasses that report the result. Download descriptors are comma-separated
 * strings holding a directory, a file name and a URL path, and the URL path is appended to
 * baseUrl, which setServerIp can replace before requests start. The callbacks read shared state
 * from this object: the single optional listener and readFileType, which labels the saved content.
 * Results go both to that listener and, as text messages, through EventDispatcher, keyed by the
 * integer tag the caller passed in.
 */
package com.fenlerel.messenger.module.download

import android.util.Log
import com.fenlerel.messenger.db.dao.StickerPackDao
import com.fenlerel.messenger.module.AppConfig2
import com.fenlerel.messenger.module.Logger
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.FileUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Response

/**
 * okgo download
 */
object DownloadManager {
    /**
     * Log tag used when readFileType prints the hex header.
     */
    private val TAG : String = "DownloadManager"

    // server url
    private var baseUrl : String = AppConfig2.serverUrl;

      /**
       * Only one listener is kept, and a later call replaces it; callbacks read it when they
       * complete, not when the request starts.
       */
      private var listener: DownloadStatusListener? = null

    /**
     * Receives the open body stream of a blocking download; nothing here closes it, so the
     * receiver holds it.
     */
    interface StreamListener {
        fun onStream(input : InputStream)
    }

    fun setDownloadStatusListener(retrofitListener: DownloadStatusListener) {
        listener = retrofitListener
    }

    fun setServerIp(fsip: String) {
        baseUrl = "http://$fsip:7003/"
    }


    /**
     * The GET blocks the calling thread until the response arrives; a missing body becomes
     * NullPointerException, and, like any other failure, it is only printed, so the stream
     * listener is simply not called.
     */
    fun downloadFromServer(url: String, kotlinDownloadListener: StreamListener) {
        try {
            val response = OkGo.get<Any>(baseUrl + url).execute()
            if (response != null) {
                val input = response?.body()?.byteStream() ?: throw NullPointerException()
                kotlinDownloadListener.onStream(input)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as downloadFromServer, but url is used as the full address without the baseUrl prefix.
     */
    fun downloadFromUrl(url: String, kotlinDownloadListener: StreamListener) {
        try {
            val response = OkGo.get<Any>(url).execute()
            if (response != null) {
                val input = response?.body()?.byteStream() ?: throw NullPointerException()
                kotlinDownloadListener.onStream(input)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each entry is "directory,fileName,relativeUrl", e.g. "/d/,b.png,img/b.png" saves baseUrl +
     * "img/b.png" as /d/b.png; each entry starts its own asynchronous request, and results arrive
     * separately through SimpleDownloadCallback.
     */
    fun downloadBatch(tag: Int, urls: List<String>) {
        var url= ""
        var parts = arrayOf<String>()
        urls.forEach {
            url = it
            // dropLastWhile removes trailing empty pieces, so "a,b,c," still yields three parts;
            // an entry with fewer than three parts throws at parts[2] and the remaining entries
            // are not started.
            parts = url.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val request = OkGo.get<File>(baseUrl + parts[2])

            Logger.log(AppConfig2.hostTag,"download : " + baseUrl + parts[2] +
                        "   filepath : " + parts[0] + "    filename : " + parts[1])

            request.execute(SimpleDownloadCallback(tag, parts, parts[0], parts[1]))
        }
    }

    /**
     * download method
     */
    fun downloadOne(tag: Int, url: String) {
        // Takes the same three-part descriptor as downloadBatch, but starts one request through
        // StickerDownloadCallback, which also receives an id derived from the tag.
        val message = " downloadForOne url $url"
        println(message)
        val parts = url.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A url part that already contains baseUrl is used as it is; otherwise baseUrl is
        // prepended.
        val request = if (parts[2].contains(baseUrl)) OkGo.get<File>(parts[2]) else OkGo.get<File>(baseUrl + parts[2])
        // For any tag other than 2312 and 2311, the id stays "0".
        var id = "0"
        // For example, with tag 2312 the file name "15.zip" gives id "15", which the callback
        // later parses with toInt; with 2311 the directory stickerPath + "pack7/" gives "pack7",
        // because every slash is removed.
        if (tag == 2312) {
            // sticker pack id
            id = parts[1].replace(".zip", "")

        } else if (tag == 2311) {
            // directory name under the sticker path
            id = parts[0].replace(AppConfig2.stickerPath, "").replace("/", "")
        }
        Logger.log(AppConfig2.hostTag, "downloadForOne  tag " + tag + " : " + baseUrl + parts[2] +
                    "   filepath : " + parts[0] + "    filename : " + parts[1])
        // The id is passed on as extra and is appended to every message the callback dispatches.
        request.execute(StickerDownloadCallback(tag, id, parts, parts[0], parts[1]))
    }

    /**
     * read file type
     */
    private fun readFileType(path: String): String {
        // Reads the first four bytes, turns them into an upper-case hex string and compares it
        // with fixed signatures; the .xml path check applies only when no signature matched.
        try {
            var type = "nil"
            // A missing file throws FileNotFoundException here, which the outer catch turns into
            // "nil".
            val `is` = FileInputStream(path)
            val b = ByteArray(4)
            try {
                // use closes the stream after a single read; in a file shorter than four bytes,
                // the unread slots stay zero, so the hex string always has eight digits.
                `is`.use { it.read(b, 0, b.size) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val sb = StringBuilder()
            if (b.isEmpty()) {
                return "nil"
            }
            for (value in b) {
                // Masking with 0xFF keeps negative bytes positive, e.g. byte -1 gives "ff"; the
                // padding step keeps each byte at two digits.
                val hv = Integer.toHexString(value.toInt() and 0xFF)
                if (hv.length < 2) {
                    sb.append(0)
                }
                sb.append(hv)
            }
            var type2 = sb.toString()
            Log.e(TAG, "getFileType: $type2")
            type2 = type2.toUpperCase()
            if (type2.contains("FFD8FF")) {
                type = "jpg"
            } else if (type2.contains("89504E47")) {
                type = "png"
            } else if (type2.contains("47494638")) {
                type = "gif"
            } else if (type2.contains("52617221")) {
                type = "rar"
            } else if (type2.contains("D0CF11E0")) {
                type = "doc"
            } else if (path.contains(".xml")) {
                type = "xml"
            }
            return type
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "nil"
    }

    /**
     * Saves into directory s under the name s1, then does extra work by tag: 2303 takes the file
     * name from Content-Disposition, 2312 unpacks a zip and updates the pack record, and every tag
     * except 2303, including 2312, reports to the listener and EventDispatcher.
     */
    internal class StickerDownloadCallback(private val tag: Int, private val extra: String,
                                           private val parts: Array<String>, s: String, s1: String) : FileCallback(s,
            s1) {

        /**
         * For tag 2303 it throws before the body is written if recFilePath already holds a file
         * with the name from the header; other tags save directly.
         */
        override fun convertResponse(response: Response?): File {

            try {
                if (tag == 2303) {

                    // 接收文件
                    var fileName = ""
                    val headers = response?.headers()
                    val list = headers?.values("Content-Disposition")
                    if (list != null) {
                        for (s1 in list) {
                            // The name is the text between the first and last double quote, cut to
                            // its last path element by File.name, e.g. filename="dir/report.pdf"
                            // gives report.pdf; if there are several header values, the last one
                            // wins, and a value without quotes makes substring throw.
                            var start = s1.indexOf("\"")
                            var end = s1.lastIndexOf("\"")
                            fileName = File(s1.substring(start + 1, end)).name
                        }
                    }
                    val fileOut = File(AppConfig2.recFilePath + fileName)
                    if (fileOut.exists()) {
                        throw Exception("文件已存在")
                    } else {
                        return super.convertResponse(response)
                    }

                }
                return super.convertResponse(response)

            } catch (e: Throwable) {
                throw e
            }
        }

        /**
         * For 2312, extra must be numeric or toInt throws; the zip at parts[0] + parts[1] is
         * unpacked into stickerPath + extra, and the stored record, if any, is saved again with
         * status 1.
         */
        override fun a(response: com.lzy.okgo.model.Response<File>) {
            if (tag == 2312) {
                val dao = StickerPackDao()
                val list = StickerPackDao().queryById(extra.toInt())

                FileUtil.unzipPngEntries(parts[0] + parts[1], AppConfig2.stickerPath + extra)
                if (list != null) {
                    list.status = 1
                    dao.add(list)
                }

            }
        // For 2303 the file saved under the descriptor's name is moved to recFilePath under the
        // header's name, and no listener or event is notified.
        if (tag == 2303) {

            var fileName = ""
            val headers =  response.headers()
            var list = headers?.values("Content-Disposition")
            list?.let {
                for (s1 in list) {
                    var start = s1.indexOf("\"")
                    var end = s1.lastIndexOf("\"")
                    fileName = File(s1.substring(start + 1, end)).name
                }
            }
            val oldFile = File(parts[0] + parts[1])
            // store new
            val newFile = File(AppConfig2.recFilePath + fileName)
            oldFile.renameTo(newFile)

            } else {
                // readFileType runs twice on the same file, once for the message "ok <path> <type>
                // <extra>" and once for the listener.
                val message = "ok " + parts[0] + parts[1] + " " + readFileType(parts[0] + parts[1]) + " " + extra
                listener?.onDownloadSuccess(tag, parts[0] + parts[1], readFileType(parts[0] + parts[1]))

                EventDispatcher.dispatch(EventDispatcher.typeTextEvent, tag, message)
            }
        }

        /**
         * After the superclass call, tag 2312 deletes the pack's record; every tag then reports
         * "failure <path> nil <extra>" to the listener and EventDispatcher.
         */
        override fun b(a1: com.lzy.okgo.model.Response<File>?) {
            super.b(a1)
            if (tag == 2312) {
                var dao = StickerPackDao()
                val list = StickerPackDao().queryById(extra.toInt())
                if (list != null)
                    dao.delete(list)
            }
            var message = "failure " + parts[0] + parts[1] + " " + "nil" + " " + extra
            listener?.onDownloadFailure(tag, parts[0] + parts[1],  "nil")
            EventDispatcher.dispatch(EventDispatcher.typeTextEvent, tag, message)
        }

        /**
         * Progress goes out as "<filePath> <currentSize> <totalSize> <extra>" on the timed-event
         * channel, which is separate from the text events used for results.
         */
        override fun a(progress: Progress) {
            var message = "---progress----"
            Logger.log(AppConfig2.hostTag, message)
            message =  progress.filePath +
                            " " + progress.currentSize +
                            " " + progress.totalSize + " " + extra

            EventDispatcher.dispatch(EventDispatcher.typeTimedEvent, tag, message)
        }
    }

    /**
     * Used by downloadBatch; it overrides only a, so it never calls the listener and sends no
     * failure message of its own.
     */
    internal class SimpleDownloadCallback(private val tag: Int, private val parts: Array<String>,
                                          s: String, s1: String) : FileCallback(s, s1) {

       override   fun a(response: com.lzy.okgo.model.Response<File>) {
            // Follows the same rule as downloadOne's tag 2311 case, so messages carry the sticker
            // directory name; other tags send "0".
            val extra = if (tag == 2311) {
                parts[0].replace(AppConfig2.stickerPath, "").replace("/", "")
            } else {
                "0"
            }
            val message = ("ok " + parts[0] + parts[1] + " " + readFileType(parts[0] + parts[1]) + " "
                            + extra)

            EventDispatcher.dispatch(EventDispatcher.typeTextEvent, tag, message)
        }
    }
}
