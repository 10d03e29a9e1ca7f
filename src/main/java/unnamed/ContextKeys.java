package unnamed;

import androidx.compose.ui.platform.InfiniteAnimationPolicy;
import kotlin.coroutines.CoroutineContext;

public final class ContextKeys {
    /** The key of an InfiniteAnimationPolicy in a coroutine context. */
    public static final CoroutineContext.Key<InfiniteAnimationPolicy> KEY = InfiniteAnimationPolicy.Key;
}
