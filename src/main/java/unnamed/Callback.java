package unnamed;

import kotlin.jvm.functions.Function0;

/** A callback without arguments: Kotlin's Function0. */
public interface Callback extends Function0<Object> {
}
