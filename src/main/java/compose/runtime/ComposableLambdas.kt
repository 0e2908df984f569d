/*
 * Creates or reuses ComposableLambdaImpl instances so that a composable lambda keeps one identity
 * across recompositions while its block is replaced.
 */
package compose.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.remember

// Data key of the movable group that holds a composable lambda
private val lambdaKey = Any()

/**
 * The shift is slot % 10 * 3 + 1, so slot 12 shifts by 7 and slot 10 by 1.
 */
fun shiftBits(index: Int, slot: Int) = index shl (slot % 10 * 3 + 1)

fun primaryKey(index: Int) = shiftBits(2, index)

fun secondaryKey(index: Int) = shiftBits(1, index)

fun composableLambdaInGroup(composer: Composer, index: Int, tracked: Boolean, block: Any): ComposableLambda {
    composer.startMovableGroup(index.rotateLeft(1), lambdaKey)
    val slot = composer.rememberedValue()
    // On first composition a new lambda is stored in the group's slot; later passes find it there
    // and swap in the new block.
    val result = if (slot === Composer.Empty) {
        ComposableLambdaImpl(index, tracked, block).also { composer.updateRememberedValue(it) }
    } else {
        (slot as ComposableLambdaImpl).also { it.update(block) }
    }
    composer.endMovableGroup()
    return result
}

@Composable
fun rememberLambda(index: Int, tracked: Boolean, block: Any): ComposableLambda =
    remember {
        ComposableLambdaImpl(index, tracked, block)
    }.apply { update(block) }

fun composableLambda(index: Int, tracked: Boolean, block: Any): ComposableLambda =
    ComposableLambdaImpl(index, tracked, block)

/**
 * A null scope is always reusable; otherwise both scopes must be RecomposeScopeImpl, and the scope
 * must be invalid, equal to the other, or share its anchor.
 */
fun canReuse(scope: RecomposeScope?, other: RecomposeScope?) =
    scope == null || (scope is RecomposeScopeImpl && other is RecomposeScopeImpl &&
        (!scope.valid || scope == other || scope.anchor == other.anchor))
