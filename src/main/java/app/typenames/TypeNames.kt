package app.typenames

import app.registry.TypeRegistry
import kotlin.reflect.KClass

private val nameCache: MutableMap<KClass<*>, String> = TypeRegistry.createMap()

fun KClass<*>.nameOf(): String {
    // On a miss, computeName stores the name, so later calls hit nameCache.
    return nameCache[this] ?: computeName()
}

fun KClass<*>.computeName(): String {
    return TypeRegistry.className(this)
        .also { nameCache[this] = it }
}
