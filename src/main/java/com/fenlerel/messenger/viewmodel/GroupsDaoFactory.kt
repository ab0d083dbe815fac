/*
 * Each invocation constructs a new GroupsDao rather than reusing one.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.dao.GroupsDao

private object GroupsDaoFactory : () -> GroupsDao {
    override fun invoke(): GroupsDao {
        return GroupsDao()
    }

}
