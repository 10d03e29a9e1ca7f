package unnamed;

import kotlin.jvm.functions.Function1;

/** A callback with one argument: Kotlin's Function1. */
public interface SessionListener extends Function1<Object, Object> {
}
