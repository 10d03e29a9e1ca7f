package unnamed;

import java.util.ArrayList;

/**
 * The remember dispatcher's list state (Compose RememberEventDispatcher): table is the list being
 * remembered into, stack the outer lists, deferred the paused lists by scope.
 */
public final class SlotWriter {
    public DeferredMap deferred;
    public ArrayList stack;
    public Object table;
}
