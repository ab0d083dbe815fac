/*
 * Requests the member list of every stored group, but only when the first-login flag passed in as
 * enabled is true. It first writes all encoded group ids, separated by spaces, into
 * AppHelper.currentValue, which StreamTask checks for emptiness as member lists arrive. It then
 * sends command 2193 once per group through the service's MessengerCommands.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.db.dao.GroupsDao
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.module.AppConfig2 as AppConfig

internal class GroupListTask(val enabled: Boolean, val task: StreamTask) : Runnable {
    override fun run() {
        if (enabled) {
            val groupDao = GroupsDao()
            val groupDtos = groupDao.queryAll()
            val stringBuffer = StringBuffer()
            if (groupDtos != null) {
                for (groupDto in groupDtos) {
                    stringBuffer.append(Security.encode(groupDto.groupId) + " ")
                }
            }
            // The list is stored before any 2193 request goes out, so it is already set when
            // replies arrive; with no groups it is an empty string.
            AppHelper.currentValue = stringBuffer.toString().trim()
            if (groupDtos != null) {
                for (groupDto in groupDtos) {
                    ICUEService.getSender(task.service)?.onCommand(2193, Security.encode(groupDto.groupId))
                    // Pauses half a second between requests; StreamTask runs this task on its own
                    // Thread, so only that thread waits.
                    Thread.sleep(500)
                }
            }
            Logger.logError(AppConfig.hostTag,"getchatgrouplistresult groupMemberGet ： "+AppHelper.currentValue)
        }
    }
}
