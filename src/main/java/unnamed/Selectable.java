package unnamed;

/**
 * A Source that also reports whether it is currently selected.
 */
public interface Selectable extends Source {
   boolean isSelected();
}
