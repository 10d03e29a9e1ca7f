@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/** The state of a CancellableTask that is neither resumed nor cancelled (kotlinx NotCompleted). */
internal typealias Incomplete = kotlinx.coroutines.NotCompleted
