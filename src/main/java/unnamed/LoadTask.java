/*
 * Acts as a two-argument Kotlin function that loads one named resource through the given loader
 * and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Kind 0: loads the named resource into the loader. */
public final class LoadTask implements Function2<Object, Object, Object> {
    public final ResourceLoader loader;
    public final String name;

    public LoadTask(ResourceLoader loader, String name, Continuation completion, int kind) {
        this.loader = loader;
        this.name = name;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The scope and continuation arguments are ignored and the load runs on the calling thread
        // without suspending, so invoke always returns Unit, never COROUTINE_SUSPENDED.
        loader.load(name);
        return Unit.INSTANCE;
    }
}
