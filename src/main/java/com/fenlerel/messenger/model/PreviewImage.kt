/*
 * Immutable description of an image to preview, every field optional.
 */
package com.fenlerel.messenger.model

data class PreviewImage(
    val sender: String? = null,
    val fileName: String? = null,
    val previewType: Int? = null,
    val optionKey: String? = null,
    val imageUrl: String? = null
)
