/*
 * Moves one integer counter by one step. Kind 0 changes the depth field of a ComposerDepth target,
 * and any other kind changes the count field of a ListState target. The target's type must match
 * kind, or the cast throws ClassCastException.
 */
package unnamed;

public final class CounterAdjuster {
    public final int kind;
    public final Object target;

    public CounterAdjuster(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void decrement() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComposerDepth) target).depth--;
                return;
            default:
                ((ListState) target).count--;
                return;
        }
    }

    public final void increment() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ComposerDepth) target).depth++;
                return;
            default:
                ((ListState) target).count++;
                return;
        }
    }
}
