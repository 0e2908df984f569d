/*
 * Caches each KClass's Koin class name in a shared map; computeName always recomputes the name and
 * overwrites the cached entry.
 */
package app.typenames

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

private val nameCache: MutableMap<KClass<*>, String> = KoinPlatformTools.safeHashMap()

fun KClass<*>.nameOf(): String {
    return nameCache[this] ?: computeName()
}

fun KClass<*>.computeName(): String {
    return KoinPlatformTools.getClassName(this)
        .also { nameCache[this] = it }
}
