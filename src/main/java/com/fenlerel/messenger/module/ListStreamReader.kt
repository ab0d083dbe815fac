/*
 * Stream callback that parses the body as a feedback list and stores it in the caller's shared
 * list holder, replacing any earlier value.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * 需要解析一个列表
 */
class ListStreamReader(private val list: Ref.ObjectRef<List<*>?>) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        list.element = XmlParser.instance.parseFeedbackList(inputStream)
    }
}
