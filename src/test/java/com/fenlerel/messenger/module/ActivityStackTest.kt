package com.fenlerel.messenger.module

import android.app.Application
import android.support.v7.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityStackTest {
    class OtherActivity : AppCompatActivity()

    @After
    fun clear() = ActivityStack.finishAll()

    @Test
    fun finishActivitiesOfFinishesEachAdjacentActivityOfThatClass() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val other = Robolectric.buildActivity(OtherActivity::class.java).setup().get()
        listOf(first, second, other).forEach { ActivityStack.pushActivity(it) }

        ActivityStack.finishActivitiesOf(AppCompatActivity::class.java)

        assertTrue(first.isFinishing)
        assertTrue(second.isFinishing)
        assertFalse(other.isFinishing)
        assertEquals(OtherActivity::class.java, ActivityStack.topActivityClass)
        assertEquals(null, ActivityStack.findActivityClass(AppCompatActivity::class.java.name))
    }
}
