package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherContext {
    /** Blocking work: network calls and probes. */
    public static final CoroutineContext BACKGROUND = Dispatchers.getIO();
}
