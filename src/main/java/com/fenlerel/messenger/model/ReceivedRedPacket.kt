/*
 * Describes one received red packet by payment id, order, type, amount, message, date and sender
 * details, and tracks whether it is selected through Selectable.
 */
package com.fenlerel.messenger.model

import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

data class ReceivedRedPacket(var payId: String? = null,
                             var order: String? = null,
                             var redPacketType: String? = null,
                             var amount: Long = 0L,
                             var appendMsg: String? = null,
                             var date: String? = null,
                             var accountId: String? = null,
                             var account: String? = null,
                             var nickName: String? = null,
                             var redDetail: String? = null) : Selectable, Serializable{
  /**
   * As a plain field it has no generated accessors to clash with the overrides; outside the
   * constructor, equals and copy ignore it.
   */
  @JvmField var isSelected: Boolean = false
  override fun setSelected(selected: Boolean) { isSelected = selected }
  override fun isSelected() = isSelected

}
