/*
 * Flag variant carrying an immutable duration and enabled switch, both fixed at construction.
 */
package unnamed;

public final class TimedFlag extends Flag {
    public final long duration;
    public final boolean enabled;

    public TimedFlag(long duration, boolean enabled) {
        this.duration = duration;
        this.enabled = enabled;
    }
}
