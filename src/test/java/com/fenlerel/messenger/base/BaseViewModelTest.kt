package com.fenlerel.messenger.base

import android.app.Application
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.viewmodel.FileViewModel
import com.fenlerel.messenger.viewmodel.MessageListener
import com.lorvolio.manager.SocketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {

    @Test
    fun dispatchedEventsReachTheHooksAViewModelOverridesUntilItUnregisters() {
        val model = FileViewModel(WeakReference(RuntimeEnvironment.getApplication()), SocketManager.getInstance())
        val told = mutableListOf<String>()
        model.listener = object : MessageListener<String?> {
            override fun onMessagesReady(messages: String?, code: Int) {
                told.add("$code $messages")
            }
        }
        // a result reaches FileViewModel's onResponse, a failure its onError
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 2158, "failure")
        EventDispatcher.dispatch(EventDispatcher.typeCustom, 2158, "shutdown")
        EventDispatcher.dispatch(EventDispatcher.typeCustom, 2206, "shutdown")
        model.unregisterFromService()
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 2158, "failure")

        assertEquals(listOf("2158 null", "2158 null"), told)
        assertFalse(model.isDownload.get()!!)
    }
}
