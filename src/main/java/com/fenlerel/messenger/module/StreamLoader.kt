/*
 * Parses a downloaded stream as paper info and copies four of its fields into the result object
 * supplied by the caller.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.model.PaperInfo
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.InputStream

// ── 下载监听器：接收流并将解析结果写入 result ──
class StreamLoader(
    private val index: Int,
    private val result: PaperInfo
) : DownloadManager.StreamListener {

    override fun onStream(inputStream: InputStream) {
        val paper = XmlParser.instance.parsePaperInfo(inputStream)
        // Copying the fields, rather than swapping the object, lets the caller's existing
        // reference see the parsed values.
        result.announce = paper.announce
        result.title = paper.title
        result.version = paper.version
        result.content = paper.content
    }

}
