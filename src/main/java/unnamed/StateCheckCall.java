/*
 * No-argument callback that tells a controller whether a state's current value differs from an
 * expected instance, and returns the unit singleton.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class StateCheckCall implements Function0 {
    public final int label;
    public final Function1 controller;
    public final ExpectedState expected;
    public final MutableState stateRef;

    public StateCheckCall(Function1 controller, ExpectedState expected, MutableState stateRef, int label) {
        this.label = label;
        this.controller = controller;
        this.expected = expected;
        this.stateRef = stateRef;
    }

    @Override
    public final Object invoke() {
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (label) {

            case 0:
                // Compares by reference, not by equals, so an equal but distinct value still
                // counts as different; both label cases pass the same boolean.
                controller.invoke(stateRef.getValue() != expected);
                return unit;
            default:
                controller.invoke(stateRef.getValue() != expected);
                return unit;
        }
    }
}
