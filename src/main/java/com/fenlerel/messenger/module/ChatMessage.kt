package com.fenlerel.messenger.module

data class ChatMessage(
        val receiveID : Int = 0,
        val msgID: Long = 0,
        val msgType : Byte = 0,
        val snapTime : Int = 0,
        val msgData : Any? = null,
        val receiverType: String? = null,
        val other: String? = null
) {
    override fun toString(): String {
        // The printed label reads "MessageBean", not the class name, so log searches must use that
        // label.
        return "MessageBean(receiveID=" + receiveID + ", msgID=" + msgID + ", msgType=" + msgType + ", snapTime=" + snapTime +
                ", msgData=" + msgData + ", receiverType=" + receiverType + ", other=" + other + ")"
    }
}
