package unnamed

/** A snapshot state list, by its one record. */
class StateCell(@JvmField var firstRecord: StateHolder)

/** The list's record: the list, its modification count and its count of structural changes. */
class StateHolder(@JvmField var list: StateToken) {
    @JvmField var modification = 0
    @JvmField var structuralChange = 0
}

/** An immutable list. */
class StateToken(@JvmField val items: List<Any?>) {
    fun builder() = SnapshotRef(items.toMutableList())

    override fun equals(other: Any?) = other is StateToken && other.items == items

    override fun hashCode() = items.hashCode()
}

/** A StateToken's builder: a mutable copy that builds the next StateToken. */
class SnapshotRef(list: MutableList<Any?>) : MutableList<Any?> by list {
    fun build() = StateToken(toList())
}

/** A snapshot; it counts the writes it is told of. */
class LockToken {
    @JvmField var writes = 0
}

/** The snapshot system as the list helpers use it: one global snapshot, whose records are the states' own. */
object StateSnapshot {
    @JvmField val lock = Any()
    private val global = LockToken()

    @JvmStatic fun readable(record: Any?, state: Any?) = record

    @JvmStatic fun current(record: Any?) = record

    @JvmStatic fun currentSnapshot() = global

    @JvmStatic fun writableRecord(record: Any?, state: Any?, snapshot: LockToken) = record

    @JvmStatic fun notifyWrite(snapshot: LockToken, state: Any?) {
        snapshot.writes++
    }
}
