package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** The VPN service's coroutine scope. */
public interface ServiceScope extends CoroutineScope {
}
