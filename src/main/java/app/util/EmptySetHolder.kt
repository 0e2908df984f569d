package app.util

import C0.I0_2
import C0.x_2

/**
 * Composition local holding an optional set; its default value is null.
 */
val emptySets: I0_2<Set<Any>?> = x_2.f { null }
