/*
 * Covariant in T, so a Convertible of a subtype also serves as one of its supertype.
 */
package pn.models

/** A push's wire form (its Raw class), converted into the model after decoding. */
interface Convertible<out T> {
    fun convert(): T
}
