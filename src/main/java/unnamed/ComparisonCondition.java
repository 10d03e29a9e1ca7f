/*
 * Evaluates a condition on a ScrollPosition at each invoke: mode 0 tests current < maximum, and
 * any other mode tests current > 0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComparisonCondition implements Function0 {

    // 0: current value below the maximum; otherwise: current value above zero.
    public final int mode;
    public final ScrollPosition source;

    public ComparisonCondition(ScrollPosition source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result = false;
        ScrollPosition position = this.source;
        // Both values are re-read on every call, so the result follows later changes. For example,
        // current 0 and maximum 5 gives true in mode 0 and false otherwise; the result is boxed as
        // a Boolean.
        switch (mode) {
            case 0:
                if (position.current.getIntValue() < position.maximum.getIntValue()) {
                    result = true;
                }
                return result;
            default:
                if (position.current.getIntValue() > 0) {
                    result = true;
                }
                return result;
        }
    }
}
