/*
 * Each invocation constructs a new MessageDao; nothing is cached.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.dao.MessageDao

private object MessageDaoFactory : () -> MessageDao {
    override fun invoke(): MessageDao {
        return MessageDao()
    }

}
