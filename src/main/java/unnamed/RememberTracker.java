package unnamed;

/** Collects remembered and forgotten values while changes are applied (Compose RememberManager). */
public interface RememberTracker {
}
