package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** foundation MutatorMutex: one mutation at a time; a new one cancels the current one unless that has a higher priority. */
internal class MutationLock {
    val mutex = Mutex()
    val current = AtomicReference<Mutation?>(null)

    companion object {
        fun tryMutateOrCancel(lock: MutationLock, mutation: Mutation) {
            while (true) {
                val old = lock.current.get()
                if (old != null && old.priority > mutation.priority) {
                    throw CancellationException("Current mutation had a higher priority")
                }
                if (lock.current.compareAndSet(old, mutation)) {
                    old?.job?.cancel(MutationCancellation("Mutation interrupted", 1))
                    return
                }
            }
        }
    }
}

/** MutatorMutex's Mutator: the priority of a mutation and the job cancelled when it is interrupted. */
internal class Mutation(val priority: MutatePriority, val job: Job)

/** material3's Mutator: always Default priority. */
internal fun PriorityMutation(job: Job) = Mutation(MutatePriority.Default, job)
