package com.fenlerel.messenger.module

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.MediaStore
import com.fenlerel.messenger.module.listener.EventDispatcher

class MediaStoreObserver(private val context: Context, handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val proj = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN)

        // The query has no sort order, so the "last" row is whatever the provider returns last.
        val searchCursor = context.contentResolver.query(uri, proj, null, null, null)
        searchCursor?.moveToLast()

        searchCursor?.let {
            // The loop runs at most once. For an empty or null cursor, moveToLast fails, isLast is
            // false, and nothing is dispatched.
            while (it.isLast) {
                val pathIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val takenImgPath = it.getString(pathIndex)

                // 사진 경로를 얻어냈음.
                EventDispatcher.dispatch(EventDispatcher.getTypeMessage(), 2140, takenImgPath)
                break;
            }
        }

        searchCursor?.close()
    }
}
