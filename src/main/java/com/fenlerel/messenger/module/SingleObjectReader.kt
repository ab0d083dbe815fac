/*
 * Stream callback that parses the body as a contact and stores it in the caller's shared result
 * holder, overwriting its previous value.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * 需要解析一个对象
 */
class SingleObjectReader(private val result: Ref.ObjectRef<Any?>) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        result.element = XmlParser.instance.parseContact(inputStream)
    }
}
