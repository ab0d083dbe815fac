/*
 * Satisfies BaseViewModel with three data callbacks that all do nothing, so every event is ignored
 * and no state is held.
 */
package com.fenlerel.messenger.viewmodel

import com.fenlerel.messenger.base.BaseViewModel
import com.lorvolio.bean.RecordStreamDataBean

class StubViewModel : BaseViewModel() {

    override fun onRecordData(i: Int, streamDataBean: RecordStreamDataBean) {

    }

    override fun onObjectData(i: Int, msg: Any?) {

    }

    override fun onOtherData(i: Int, cmd: Any?) {

    }

    companion object
}
