package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Disposes the completion handlers of an awaitAll; also its waiter's cancellation handler. */
public final class DisposeAll implements Function1<Throwable, Unit> {
    public final AwaitNode[] nodes;

    public DisposeAll(AwaitNode[] nodes) {
        this.nodes = nodes;
    }

    public void dispose() {
        for (AwaitNode node : nodes) {
            node.handle.dispose();
        }
    }

    @Override
    public Unit invoke(Throwable cause) {
        dispose();
        return Unit.INSTANCE;
    }
}
