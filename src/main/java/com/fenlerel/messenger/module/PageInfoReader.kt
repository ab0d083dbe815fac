/*
 * Stream callback that chooses a parser from subPaths[3]. "page" gives a home page and "info" a
 * new-info object, stored in the shared result holder.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * 需要解析page 或者 info
 */
class PageInfoReader(
    private val subPaths: List<String>,
    private val result: Ref.ObjectRef<Any?>
) :
    DownloadManager.StreamListener {
    /**
     * subPaths needs at least four elements. Any other segment value leaves result unchanged and
     * the stream unread.
     */
    override fun onStream(inputStream: InputStream) {
        if (subPaths[3].trim() == "page") {
            result.element = XmlParser.instance.parseHomePage(inputStream)
        } else if (subPaths[3].trim() == "info") {
            result.element = XmlParser.instance.parseNewInfo(inputStream)
        }
    }
}
