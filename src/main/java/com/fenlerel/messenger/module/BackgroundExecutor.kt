/*
 * Runs submitted tasks on one shared cached thread pool. shutdown interrupts running tasks and
 * drops the pool, and the next execute creates a new one. Both methods lock the object, so they
 * cannot interleave.
 */
package com.fenlerel.messenger.module

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutor {

    private var executor: ExecutorService? = null

    init {
        executor = Executors.newCachedThreadPool()
    }

    @Synchronized
    fun execute(runnable: Runnable) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool()
        }
        executor!!.execute(runnable)
    }

    @Synchronized
    fun shutdown() {

        executor?.let {
            it.shutdownNow()
            executor = null
        }

    }
}
