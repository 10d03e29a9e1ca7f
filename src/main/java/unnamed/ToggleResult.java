package unnamed;

/** What a tile or widget toggle did. */
public abstract class ToggleResult {
}
