/*
 * Carries one post's content as optional strings: text, position, sticker, video with its preview,
 * voice, and image with its thumbnail; any part not set stays null.
 */
package com.fenlerel.messenger.model

import java.io.Serializable

data class PostBean(var textContent: String? = null,
                    var positionContent: String? = null,
                    var stickerContent: String? = null,
                    var videoContent: String? = null,
                    var videoContentPreview:String? = null,
                    var voiceContent: String? = null,
                    var imageContent: String? = null,
                    var imageContentThumb: String? = null): Serializable
