package com.fenlerel.messenger.base

import android.databinding.BaseObservable
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.module.listener.StreamListener
import com.lorvolio.bean.RecordStreamDataBean

/**
 * Base of the view models. A view model registers itself with EventDispatcher and gets the stream,
 * result and failure events under one of the hook names below: each family's hooks are called in
 * turn, so a view model overrides the one name it uses.
 */
abstract class BaseViewModel : BaseObservable(), StreamListener {

    /** Stops the EventDispatcher events to this view model. */
    fun unregisterFromService() = EventDispatcher.removeDataObserver(this)

    override fun onRecordData(type: Int, data: RecordStreamDataBean) = onStreamData(type, data)
    open fun onStreamData(type: Int, data: RecordStreamDataBean) = onRecordStream(type, data)
    open fun onRecordStream(type: Int, data: RecordStreamDataBean) = handleStream(type, data)
    open fun handleStream(type: Int, data: RecordStreamDataBean) {}

    override fun onObjectData(type: Int, data: Any?) = onCommandResult(type, data)
    open fun onCommandResult(type: Int, data: Any?) = onResponse(type, data)
    open fun onResponse(type: Int, data: Any?) = onCommandResponse(type, data)
    open fun onCommandResponse(type: Int, data: Any?) = handleResult(type, data)
    open fun handleResult(type: Int, data: Any?) {}

    override fun onOtherData(type: Int, data: Any?) = onCommandFailed(type, data)
    open fun onCommandFailed(type: Int, data: Any?) = onOperationFailure(type, data)
    open fun onOperationFailure(type: Int, data: Any?) = onCommandError(type, data)
    open fun onCommandError(type: Int, data: Any?) = onError(type, data)
    open fun onError(type: Int, data: Any?) = onCommandFailure(type, data)
    open fun onCommandFailure(type: Int, data: Any?) = handleError(type, data)
    open fun handleError(type: Int, data: Any?) {}
}
