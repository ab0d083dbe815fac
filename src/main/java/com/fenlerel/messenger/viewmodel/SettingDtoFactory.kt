/*
 * Each invocation returns whatever ChatDataHelper.selfSetting holds at call time, not a newly
 * built SettingDto.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.db.model.SettingDto
import com.fenlerel.messenger.util.ChatDataHelper

private object SettingDtoFactory : () -> SettingDto {
    override fun invoke(): SettingDto {
        return ChatDataHelper.selfSetting
    }
}
