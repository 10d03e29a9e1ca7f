/*
 * Bundles two Updater steps into one call; the hash is always set before the check runs.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class NodeUpdates {
    /** Updater.setHash, then Updater.verify. */
    public static void setHashAndVerify(int hash, Composer composer, NodeSetter setHash, Composer composer2, NodeCheck check) {
        Updater.setHash(composer, hash, setHash);
        Updater.verify(composer2, check);
    }
}
