/*
 * Each invocation constructs a new ContactDao; no instance is cached.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.dao.ContactDao

private object ContactDaoFactory : () -> ContactDao {
    override fun invoke(): ContactDao {
        return ContactDao()
    }

}
