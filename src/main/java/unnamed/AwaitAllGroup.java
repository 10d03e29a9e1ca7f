package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The deferreds one awaitAll waits for, and how many of them have not completed yet. */
public final class AwaitAllGroup {
    public final DeferredValue[] deferreds;
    public final AtomicInteger notCompletedCount;

    public AwaitAllGroup(DeferredValue[] deferreds) {
        this.deferreds = deferreds;
        this.notCompletedCount = new AtomicInteger(deferreds.length);
    }
}
