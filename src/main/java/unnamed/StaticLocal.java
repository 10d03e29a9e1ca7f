package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.jvm.functions.Function0;

/** A static composition local whose default comes from defaultFactory. */
public final class StaticLocal {
    public final ProvidableCompositionLocal local;

    public StaticLocal(Function0 defaultFactory) {
        local = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }
}
