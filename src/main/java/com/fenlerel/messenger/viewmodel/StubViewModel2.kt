package com.fenlerel.messenger.viewmodel

import android.content.Context
import com.fenlerel.messenger.base.BaseViewModel
import com.lorvolio.bean.RecordStreamDataBean
import java.lang.ref.WeakReference

class StubViewModel2(
    private val weakReference: WeakReference<Context>
) : BaseViewModel() {

    /**
     * Any dispatcher delivery to this instance ends in an exception.
     */
    override fun onCommandResult(code: Int, data: Any?) {
        TODO("not implemented")
    }

    override fun onStreamData(code: Int, streamDataBean: RecordStreamDataBean) {
        TODO("not implemented")
    }

    override fun onCommandFailed(code: Int, data: Any?) {
        TODO("not implemented")
    }



}
