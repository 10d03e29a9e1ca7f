package unnamed;

/** A mutable float state (Compose MutableFloatState). */
public interface FloatStateHolder extends MutableValueState {
    float getFloatValue();

    void setFloatValue(float value);
}
