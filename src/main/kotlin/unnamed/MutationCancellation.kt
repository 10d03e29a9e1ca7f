package unnamed

import java.util.concurrent.CancellationException

/** MutationInterruptedException: the cause a mutation is cancelled with when a newer one takes over. [kind] is R8's merged-class id (only 1 is used). */
class MutationCancellation(message: String, @Suppress("UNUSED_PARAMETER") kind: Int) : CancellationException(message)
