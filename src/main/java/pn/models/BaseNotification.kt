/*
 * Declares just the tag string that every implementer must supply.
 */
package pn.models

/** Anything shown as a notification; [tag] tells notifications apart. */
interface BaseNotification {
    val tag: String
}
