/*
 * Lets a Refreshable's refresh call run as a suspending task.
 */
package unnamed

class RefreshTask(private val refresher: Refreshable) {
    suspend fun run() {
        refresher.refresh()
    }
}
