package unnamed

/** Something that can reload its data. */
fun interface Refreshable {
    suspend fun refresh()
}
