/*
 * A shared singleton toggle result that carries no data, unlike ToggleRefused.
 */
package unnamed;

public final class ToggleDone extends ToggleResult {
    public static final ToggleDone INSTANCE = new ToggleDone();

    private ToggleDone() {
    }
}
