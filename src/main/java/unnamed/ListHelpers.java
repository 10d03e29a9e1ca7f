/*
 * Builds read-only lists from an array or from one element.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListHelpers {

    /** A read-only list of the given elements. */
    public static List listOf(Object[] elements) {
        // Arrays.asList wraps the array without copying it, so later writes to elements show
        // through the list.
        return Collections.unmodifiableList(Arrays.asList(elements));
    }

    public static List listOf(Object element) {
        // Holds exactly one element, null allowed.
        return Collections.singletonList(element);
    }
}
