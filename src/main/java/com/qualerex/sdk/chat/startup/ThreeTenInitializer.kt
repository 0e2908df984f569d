package com.qualerex.sdk.chat.startup

import K2.a_2
import android.content.Context
import kotlinx.coroutines.runBlocking

class ThreeTenInitializer : a_2<Unit> {
    override fun b(
        context: Context,
    ): Unit = initializeBlocking(context)

    override fun a(): List<Class<out a_2<*>>> = emptyList()

    /**
     * Blocks the calling thread until initThreeTenAbp has returned, so callers can rely on it
     * having finished.
     */
    fun initializeBlocking(
        context: Context,
    ): Unit = runBlocking(hd.a_2.a.a()) {
        initThreeTenAbp(
            context,
        )
    }

    private fun initThreeTenAbp(
        context: Context,
    ) = W7.a_2.a(context)
}
