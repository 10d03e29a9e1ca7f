package unnamed;

/** An R8-merged library lambda; kind 11, the only one used, is unidentified (only its identity is used). */
public final class KeyedLambda {
    public final int kind;

    public KeyedLambda(int kind) {
        this.kind = kind;
    }
}
