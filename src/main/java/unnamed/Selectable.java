package unnamed;

/**
 * A ValueState that also reports whether it is currently selected.
 */
public interface Selectable extends ValueState {
   boolean isSelected();
}
