/*
 * Reports a download's tag, saved path and detected file type on success or failure.
 */
package com.fenlerel.messenger.module.download

interface DownloadStatusListener {
        fun onDownloadSuccess(tag: Int, path: String, fileType: String)
        /**
         * On failure, fileType is passed as "nil".
         */
        fun onDownloadFailure(tag: Int, path: String, fileType: String)
    }
