package com.fenlerel.messenger.module

import android.os.Process
import android.support.v7.app.AppCompatActivity
import java.lang.ref.WeakReference

object ActivityStack {
    val instance get() = this
    /**
     * Weak references let activities be collected even if never removed here, so a referent may be
     * null.
     */
    private val activities: ArrayList<WeakReference<AppCompatActivity>>

    init {
        activities = ArrayList<WeakReference<AppCompatActivity>>()
    }

    val topActivityClass: Class<AppCompatActivity>?
        get() {
            // The most recently pushed entry counts as the top; returns null once that activity
            // has been collected.
            val activity = activities.lastOrNull()?.get() ?: return null
            return activity.javaClass
        }

    fun findActivityClass(name: String): Class<AppCompatActivity>? {
        val activityIterator = activities.iterator()
        var first: WeakReference<AppCompatActivity>? = null
        while (activityIterator.hasNext()) {
            first = activityIterator.next()
            val className = first!!.get()?.javaClass?.name
            if (className != name) {
            } else {
                break
            }
            // Reset so that running off the end returns null rather than the last entry checked.
            first = null
        }
        return if (first == null) {
            null
        } else first.get()?.javaClass
    }

    fun pushActivity(activity: AppCompatActivity?) {
        activities.add(WeakReference<AppCompatActivity>(activity!!))
    }

    fun finishActivity(activity: AppCompatActivity?) {
        val wactivity = WeakReference<AppCompatActivity>(activity!!)
        // a new WeakReference never equals a stored one, so match by referent
        activities.removeAll { it.get() === activity }
        wactivity.get()?.finish()
    }

    fun finishActivitiesOf(cls: Class<*>) {
        var i = 0
        while (i < activities.size) {
            if (activities[i].get()?.javaClass == cls) {
                activities[i].get()?.finish()
                // removeAt(i--) steps back, so the following i++ revisits this index, which now
                // holds the next entry.
                activities.removeAt(i--)
            }
            i++
        }
    }

    fun finishAll() {
        if (activities.isEmpty())
            return
        val size = activities.size
        for (i in 0 until size) {
            activities[i].get()?.finish()
            activities[i].clear()
        }
        activities.clear()
    }

    fun exitApp() {
        try {
            finishAll()
            // System.exit(0) runs only if killProcess returns; any exception during teardown is
            // swallowed.
            Process.killProcess(Process.myPid())
            System.exit(0)
        } catch (e: Exception) {
        }

    }

}
