/*
 * Holds one context element ahead of the rest, so lookups, folds and key removal all treat the
 * element first.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A coroutine context of an element and the rest, the element first. */
class CombinedContext(private val element: CoroutineContext.Element, private val rest: CoroutineContext) : CoroutineContext {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = element[key] ?: rest[key]

    /**
     * The element is folded before the rest, e.g. a context of A then B gives
     * operation(operation(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = rest.fold(operation(initial, element), operation)

    /**
     * When the rest loses nothing, this same object is returned; when the rest becomes empty, the
     * element alone is returned.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = when {
        element[key] != null -> rest
        else -> rest.minusKey(key).let { if (it === rest) this else if (it === EmptyCoroutineContext) element else CombinedContext(element, it) }
    }
}
