/*
 * Carries a sticker record's fields as a serializable data class with a Selectable flag;
 * everything but the Long id is a nullable string.
 */
package com.fenlerel.messenger.model

import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class StickerRecord(var id: Long = 0L, var thumbnailFileName: String? = null, var stickerName: String? = null,
                         var buyPrice: String? = null, var buyTime: String? = null, var receiverId: String? = null,
                         var receiverAccount: String? = null, var receiverNickname: String? = null, var giver: String? = null,
                         var giverId: String? = null) : Selectable, Serializable{


    /**
     * Because this is a body property, equality, hashing and copy() ignore it, and a copy starts
     * unselected.
     */
    private var selected: Boolean = false

    override fun setSelected(selected: Boolean) {
    this.selected = selected
    }

    override fun isSelected(): Boolean {
    return selected
    }
}
