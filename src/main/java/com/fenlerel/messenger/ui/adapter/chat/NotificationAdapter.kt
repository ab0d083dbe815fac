/*
 * Turns a MessageDto whose content is JSON into a Notification object and binds it, with the
 * ChatViewModel, into the item_chat_notification row. Unlike the other chat adapters, it never
 * sets a message variable on the binding.
 */
package com.fenlerel.messenger.ui.adapter.chat

import com.google.gson.Gson
import com.fenlerel.messenger.R
import com.fenlerel.messenger.base.BaseItemAdapter
import com.fenlerel.messenger.base.BaseViewHolder
import com.fenlerel.messenger.databinding.NotificationItemBinding
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.model.Notification
import com.fenlerel.messenger.viewmodel.ChatViewModel

class NotificationAdapter(private val viewModel: ChatViewModel):
    BaseItemAdapter<MessageDto, BaseViewHolder<out NotificationItemBinding>>() {

    /**
     * Gson returns null when msgContent is null, and throws JsonSyntaxException on malformed JSON.
     * Either result reaches this bind before super.bind runs.
     */
    override fun bind(holder: BaseViewHolder<out NotificationItemBinding>, item: MessageDto) {
        holder.binding.viewModel = viewModel
        // The message content carries the notification as JSON
        holder.binding.notification = Gson().fromJson(item.msgContent, Notification::class.java)
        super.bind(holder, item)
    }

    override fun getLayoutRes() = R.layout.item_chat_notification
}
