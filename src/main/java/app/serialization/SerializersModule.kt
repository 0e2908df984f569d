package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.reflect.KClass

/**
 * Sealed, so all implementations live in this module and package.
 */
public sealed class SerializersModule {

    /**
     * Looks up a contextual serializer for [kClass].
     * @param kClass lookup key, [KClass] from which the serializer should be deduced.
     * @param typeArgumentsSerializers type arguments of the serialized class,
     * see [adapters for generic types][KSerializer] for details.
     * Empty by default.
     */
    public abstract fun <Base: Any> getContextual(kClass: KClass<Base>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<Base>?

    /**
     * Dumps all content of this [SerializersModule] to the collector [collector].
     */
    public abstract fun dumpTo(collector: SerializersModuleCollector)

    /**
     * Lookup for writing, keyed by the runtime value; null means no serializer found.
     */
    public abstract fun <Base : Any> getPolymorphic(kClass: KClass<Base>, classValue: Base): SerializationStrategy<Base>?

    public abstract fun <Base : Any> getPolymorphic(baseClass: KClass<Base>, serializedClassName: String?): DeserializationStrategy<out Base?>?
}
