package unnamed

import androidx.compose.runtime.Composer

/**
 * The provider bookkeeping of a composer, which the real ComposerImpl keeps private, so that
 * AnimatedValueHost(s) run on this model of it. It holds the groups of one host call site: the
 * first pass inserts each provider group (its remembered holder, map and value map), later passes
 * read them back in the same order.
 */
class ProviderComposer {
    @JvmField var inserting = true
    @JvmField var reusing = false
    @JvmField var writerHasProvider = false
    @JvmField var providersInvalid = false
    @JvmField var providerCache: CompositionKey? = null
    @JvmField var groupNodeCount = 0
    @JvmField val providersInvalidStack = CompositionContext()
    @JvmField val reader = SlotReader()

    /** The map providers last changed to. */
    @JvmField var updatedMap: CompositionKey? = null

    fun startRestartGroup(key: Int) {
        reader.currentGroup = -1
    }

    fun endRestartGroup() = ScopeUpdate()

    fun isSkipping() = !inserting && !providersInvalid

    fun currentCompositionLocalMap() = providerCache ?: CompositionKey.EMPTY

    /** Opens the next provider group, inserting it when this pass reaches it first. */
    fun startGroup(key: Int, dataKey: Any?) {
        inserting = ++reader.currentGroup == reader.groups.size
        if (inserting) reader.groups.add(arrayOfNulls(4))
    }

    fun rememberedValue(): Any? = reader.groups[reader.currentGroup][3] ?: Composer.Empty

    fun updateRememberedValue(value: Any?) {
        reader.groups[reader.currentGroup][3] = value
    }

    /** The group holding the provided map as its aux value. */
    fun startDataGroup(key: Int, kind: Int, objectKey: Any?, aux: Any?) {
        reader.groups[reader.currentGroup][0] = aux
    }

    fun end(node: Boolean) {}

    /** The parent map with values put over it, kept in the group's slots 0 (result) and 1 (values). */
    fun updateProviderMapGroup(parent: CompositionKey, values: CompositionKey): CompositionKey {
        val result = parent.putAll(values)
        reader.groups[reader.currentGroup][1] = result
        reader.groups[reader.currentGroup][2] = values
        return result
    }

    fun recordProviderUpdate(map: CompositionKey) {
        updatedMap = map
    }
}

/** The groups a ProviderComposer recorded: aux, slot 0, slot 1, remembered value. */
class SlotReader {
    @JvmField var currentGroup = -1
    @JvmField val groups = ArrayList<Array<Any?>>()

    fun groupAux(groups: List<Array<Any?>>, group: Int) = groups[group][0]

    fun groupGet(group: Int, index: Int) = groups[group][1 + index]

    /** Skips the current group; it emits no nodes. */
    fun skipGroup() = 0
}

/** A stack of ints. */
class CompositionContext {
    private val items = ArrayList<Int>()

    fun push(value: Int) = items.add(value)

    fun pop() = items.removeAt(items.size - 1)
}

/** The restart block a composable leaves for its recomposition. */
class ScopeUpdate {
    @JvmField var block: Function2<*, *, *>? = null
}

/** Group keys of the provider groups. */
object ComposerKeys {
    @JvmField val providerKey = Any()
    @JvmField val providerMaps = Any()
}

/** A value to provide for a composition local (factory); canOverride lets it replace a value already provided. */
class ProvidedLocal(@JvmField val factory: ValueFactory, @JvmField val value: Any?, @JvmField val canOverride: Boolean)

/** A composition local: it makes the holder of a provided value. */
class ValueFactory {
    /** previous again when it holds the same value. */
    fun updatedValue(provided: ProvidedLocal, previous: ValueHolder?) =
        if (previous != null && previous.value == provided.value) previous else ValueHolder(provided.value)
}

/** The holder of a provided value. */
class ValueHolder(@JvmField val value: Any?) {
    override fun equals(other: Any?) = other is ValueHolder && other.value == value

    override fun hashCode() = value.hashCode()
}

/** An immutable map of composition locals to their holders. */
class CompositionKey(private val map: Map<Any?, Any?>) {
    fun containsKey(local: Any?) = map.containsKey(local)

    operator fun get(local: Any?) = map[local]

    fun put(local: Any?, holder: Any?) = CompositionKey(map + (local to holder))

    fun putAll(other: CompositionKey) = CompositionKey(map + other.map)

    override fun equals(other: Any?) = other is CompositionKey && other.map == map

    override fun hashCode() = map.hashCode()

    companion object {
        @JvmField val EMPTY = CompositionKey(emptyMap())
    }
}
