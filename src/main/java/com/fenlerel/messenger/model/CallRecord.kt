/*
 * Holds one call-log entry as data-binding observables; each field starts empty, and setting any
 * of them through set() refreshes views bound to it.
 */
package com.fenlerel.messenger.model

import android.databinding.ObservableField
import android.databinding.ObservableInt

class CallRecord(
    var nickname: ObservableField<String> = ObservableField(),
    var chatId: ObservableField<String> = ObservableField(),
    var callType: ObservableField<String> = ObservableField(),
    var callStatus: ObservableInt = ObservableInt(),
    var callText: ObservableField<String> = ObservableField(),
    var callTime: ObservableField<String> = ObservableField()
)
