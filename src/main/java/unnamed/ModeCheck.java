package unnamed;

/** What NetworkUtils.checkMode looks at: ON checks that some network is on. */
public enum ModeCheck {
    ON
}
