package com.fenlerel.messenger.module

import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.download.DownloadManager
import com.fenlerel.messenger.util.XmlParser
import kotlin.jvm.internal.Ref
import java.io.InputStream

class ContactListListener(private val holder: Ref.ObjectRef<List<ContactDto>>) : DownloadManager.StreamListener {
    override fun onStream(inputStream: InputStream) {
        // Output goes through the holder instead of a return value, so the caller must read
        // holder.element only after the stream has been handled.
        holder.element = XmlParser.instance.parseContactList(inputStream)
    }
}
