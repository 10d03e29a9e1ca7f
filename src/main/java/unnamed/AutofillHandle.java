/*
 * Holds one platform AutofillId as a plain value.
 */
package unnamed;

import android.view.autofill.AutofillId;

/** Wraps a platform AutofillId. */
public final class AutofillHandle {
    public final AutofillId id;

    public AutofillHandle(AutofillId id) {
        this.id = id;
    }
}
