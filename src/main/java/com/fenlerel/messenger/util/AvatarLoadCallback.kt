/*
 * Shows a notification for a contact through NotificationHelper from two of the four overrides.
 * The ErrorCause overload passes null as the fifth argument and the x overload passes result.a();
 * the other two overrides do nothing. Both pass title, accountId, AppConfig.logLevel and 1
 * unchanged.
 */
package com.fenlerel.messenger.util

import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.module.AppConfig2 as AppConfig
import com.fenlerel.messenger.module.Security
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.u
import me.panpf.sketch.request.x

class AvatarLoadCallback(
    private val nickName: String?,
    private val contact: ContactDto,
    private val title: String
) : u {

    override fun a() {}

    override fun a(cause: ErrorCause) {
        // The decrypted contact.account is used only when nickName is null, so an empty nickName
        // is shown as is.
        com.fenlerel.messenger.util.NotificationHelper.showNotification(
            nickName ?: Security.Encryptor.decrypt(contact.account),
            title,
            contact.accountId,
            AppConfig.logLevel,
            null, 1
        )
    }

    override fun a(cause: CancelCause) {}

    override fun a(result: x) {
        com.fenlerel.messenger.util.NotificationHelper.showNotification(
            nickName ?: Security.Encryptor.decrypt(contact.account),
            title,
            contact.accountId,
            AppConfig.logLevel,
            result.a(), 1
        )
    }

}
