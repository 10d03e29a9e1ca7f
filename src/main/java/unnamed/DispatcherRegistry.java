package unnamed;

import kotlinx.coroutines.Dispatchers;

/** Reading DEFAULT makes sure the kotlinx Dispatchers are initialised. */
public final class DispatcherRegistry {
    public static final Object DEFAULT = Dispatchers.INSTANCE;
}
