/*
 * Estimate whose microsecond value is base delay plus retry count, times one million.
 */
package unnamed;

public interface TimedEstimate extends Estimate {

    int baseDelay();

    int retryCount();

    @Override
    default long toMicros(Instant base, Instant elapsed, Instant now) {
        int delay = baseDelay();
        return (retryCount() + delay) * 1000000L;
    }
}
