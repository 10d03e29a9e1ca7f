/*
 * Throws NoWhenBranchMatchedException when a when expression matches none of its cases.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Intrinsics {

    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
