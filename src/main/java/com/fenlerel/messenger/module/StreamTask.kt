/*
 * Handles one data-stream result on a background thread, choosing its work by the first word of
 * the bean's requestCommand, then forwards the bean on EventDispatcher's STREAM channel. A group
 * list is imported and starts a GroupListTask with the stored first-login flag. Member lists are
 * imported per group, and once AppHelper.currentValue is empty the flag is cleared and command
 * 2190 is sent. Contact, official-account and sticker results are only stored.
 */
package com.fenlerel.messenger.module

import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.util.AppHelper
import com.fenlerel.messenger.util.ChatDataHelper
import com.fenlerel.messenger.util.PreferenceStore
import com.lorvolio.bean.RecordStreamDataBean
import com.fenlerel.messenger.module.AppConfig2 as AppConfig

/**
 *
 * 数据流请求和响应回调
 */
internal class StreamTask(val service: ICUEService, val recordStreamDataBean: RecordStreamDataBean, val code: Int) : Runnable {

    override fun run() {
        Logger.logError(AppConfig.hostTag,"streamProcess: " + recordStreamDataBean.requestCommand?.getOrNull(0))
        // A local copy, so avatar results can override the code before posting.
        var code = this.code
        when (recordStreamDataBean.requestCommand?.getOrNull(0)) {
            "getchatgroupmemberlistresult" -> {
                // The group id is the fourth word; without it the task returns early and posts no
                // event.
                val groupId = recordStreamDataBean.requestCommand?.getOrNull(3) ?: return
                ChatDataHelper.importGroupMembers(recordStreamDataBean, groupId)
                Logger.logError(AppConfig.hostTag,"groupMemberGet ： "+AppHelper.currentValue + "    " + AppHelper.currentValue.isEmpty())
                // An empty shared value is taken to mean that all member lists requested by
                // GroupListTask have arrived.
                if (AppHelper.currentValue.isEmpty()) {
                    Logger.logError(AppConfig.hostTag,"下载所有群成员成功")
                    PreferenceStore.putPreference(service, "${Security.encrypt(ICUEService.getUserId(service).toString())}_" + AppConfig.firstLoginKey, false)
                    ICUEService.getSender(service)?.onCommand(2190)
                }
            }
            "getcontactlistresult" -> {
                Logger.logError(AppConfig.hostTag,"insertContacts: "+recordStreamDataBean.getFilePath())
                ChatDataHelper.importVerifiedContacts(recordStreamDataBean, 1)
            }
            "getchatgrouplistresult" -> {
                ChatDataHelper.importGroups(recordStreamDataBean)
                // The flag defaults to true when never stored, so member lists are fetched until
                // login or this task clears it.
                val bol =  PreferenceStore.getPreference(service, "${Security.encrypt(ICUEService.getUserId(service).toString())}_" + AppConfig.firstLoginKey, true) as Boolean
                // A separate Thread keeps GroupListTask's half-second pauses off this executor
                // thread.
                Thread(GroupListTask(bol,this)).start()
            }
            "getofficialaccountlistresult" -> {
                ChatDataHelper.importContacts(recordStreamDataBean)
            }
            "getstickerlist" -> {
                val share = service.getSharedPreferences("AccountInfo", 0)
                val edit = share.edit()
                edit.putBoolean("sticker_update", true)
                edit.commit()
            }
        }
        // A hash containing "setchatgroupavatar" posts 2075 and one containing "setavatar" posts
        // 2084; otherwise the original code is used.
        if (recordStreamDataBean.streamHash.contains("setchatgroupavatar"))
            code = 2075
        else if (recordStreamDataBean.streamHash.contains("setavatar"))
            code = 2084
        EventDispatcher.notifyListeners(EventDispatcher.STREAM, code, recordStreamDataBean)
    }
}
