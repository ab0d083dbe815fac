package com.fenlerel.messenger.module

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackgroundExecutor {

    private var executor: ExecutorService? = null

    init {
        executor = Executors.newCachedThreadPool()
    }

    fun execute(runnable: Runnable) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool()
        }
        executor!!.execute(runnable)
    }

    fun shutdown() {

        executor?.let {
            it.shutdownNow()
            executor = null
        }

    }
}
