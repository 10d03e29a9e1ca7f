package unnamed;

/** The toggle could not start the VPN; the app must be opened (for a key, or for consent when needsConsent). */
public final class ToggleRefused extends ToggleResult {
    public final boolean needsConsent;

    public ToggleRefused(boolean needsConsent) {
        this.needsConsent = needsConsent;
    }
}
