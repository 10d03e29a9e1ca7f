package unnamed;

import kotlin.jvm.functions.Function2;

/** A callback with two arguments: Kotlin's Function2. */
public interface SuspendFunction extends Function2<Object, Object, Object> {
}
