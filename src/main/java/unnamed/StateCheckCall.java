package unnamed;

import androidx.compose.runtime.MutableState;

public final class StateCheckCall implements Callback {
    public final int label;
    public final SessionListener controller;
    public final ExpectedState expected;
    public final MutableState stateRef;

    public StateCheckCall(SessionListener controller, ExpectedState expected, MutableState stateRef, int label) {
        this.label = label;
        this.controller = controller;
        this.expected = expected;
        this.stateRef = stateRef;
    }

    /**
     * Reports whether the state's current value is a different reference from the expected one;
     * every label takes the same path.
     */
    @Override
    public final Object invoke() {
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (label) {

            case 0:
                controller.invoke(stateRef.getValue() != expected);
                return unit;
            default:
                controller.invoke(stateRef.getValue() != expected);
                return unit;
        }
    }
}
