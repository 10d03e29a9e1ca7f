/*
 * Single-method interface for something that supplies a Bundle on demand.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {
    public abstract Bundle provideBundle();
}
