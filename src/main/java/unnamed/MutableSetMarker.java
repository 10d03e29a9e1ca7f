package unnamed;

/** Kotlin's marker for a MutableSet. */
public interface MutableSetMarker extends kotlin.jvm.internal.markers.KMutableSet {
}
