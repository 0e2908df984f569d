/*
 * An app startup initializer that runs ThreeTenABP's init with the given context, and blocks the
 * calling thread until that work on the IO dispatcher finishes.
 */
package com.qualerex.sdk.chat.startup

import androidx.startup.Initializer
import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ThreeTenInitializer : Initializer<Unit> {
    override fun create(
        context: Context,
    ): Unit = initializeBlocking(context)

    /**
     * It declares no other initializers that must run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initializeBlocking(
        context: Context,
    ): Unit = runBlocking(Dispatchers.IO) {
        initThreeTenAbp(
            context,
        )
    }

    private fun initThreeTenAbp(
        context: Context,
    ) = AndroidThreeTen.init(context)
}
