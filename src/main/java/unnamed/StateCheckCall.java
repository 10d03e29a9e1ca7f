package unnamed;

public final class StateCheckCall implements Callback {
    public final int label;
    public final SuspendAction controller;
    public final ExpectedState expected;
    public final MutableState stateRef;

    public StateCheckCall(SuspendAction controller, ExpectedState expected, MutableState stateRef, int label) {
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
    public final Object call() {
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (label) {

            case 0:
                controller.report(stateRef.getValue() != expected);
                return unit;
            default:
                controller.report(stateRef.getValue() != expected);
                return unit;
        }
    }
}
