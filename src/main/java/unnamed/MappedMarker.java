package unnamed;

/** Kotlin's marker for a Java type seen as a Kotlin collection. */
public interface MappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
