package com.fenlerel.messenger.base

import android.app.Application
import com.fenlerel.messenger.model.Common
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseItemAdapterTest {

    private val options = listOf(Common(0, 1, "100"), Common(0, 2, "200"), Common(0, 3, "500"))
    private val changes = mutableListOf<Pair<Int, Boolean>>()

    private fun binder(mode: Int) = BaseItemAdapter<Common, BaseViewHolder<*>>(mode).also {
        MultiTypeAdapter(options).register(Common::class.java, it)
        it.setCallback(object : ItemAdapter.PlainCallback {
            override fun onStateChanged(position: Int, state: Boolean) {
                changes.add(position to state)
            }

            override fun onComplete() {}
        })
    }

    @Test
    fun defaultModeKeepsOneItemSelectedAndFocusClearsIt() {
        val binder = binder(Selectable.CONSTANTS.defaultMode())
        binder.updateItem(0, options[0])
        binder.updateItem(2, options[2])

        assertEquals(setOf(options[2]), binder.getSelectedItems())
        assertFalse(options[0].isSelected())
        assertTrue(options[2].isSelected())
        assertEquals(listOf(0 to true, 2 to true), changes)

        binder.onFocused()
        assertTrue(binder.getSelectedItems().isEmpty())
        assertFalse(options[2].isSelected())
    }

    @Test
    fun multipleModeTogglesEachItem() {
        val binder = binder(Selectable.CONSTANTS.multipleMode())
        binder.updateItem(0, options[0])
        binder.updateItem(1, options[1])
        binder.updateItem(0, options[0])

        assertEquals(setOf(options[1]), binder.getSelectedItems())
        assertEquals(listOf(0 to true, 1 to true, 0 to false), changes)
    }
}
