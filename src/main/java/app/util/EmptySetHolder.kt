package app.util

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition local holding an optional set; its default value is null.
 */
val emptySets: ProvidableCompositionLocal<Set<Any>?> = staticCompositionLocalOf { null }
