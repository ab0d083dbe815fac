package com.fenlerel.messenger.base

import android.os.Looper
import com.fenlerel.messenger.module.listener.EventDispatcher
import com.fenlerel.messenger.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun aClosedScreensViewModelHearsNoMoreServerReplies() {
        val open = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val closed = Robolectric.buildActivity(LoginActivity::class.java).setup()
        closed.pause().stop().destroy()

        // a refused login: only the open login screen tells the user
        EventDispatcher.dispatch(EventDispatcher.typeMessage, 1000, "failure")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        open.pause().stop().destroy()
    }
}
