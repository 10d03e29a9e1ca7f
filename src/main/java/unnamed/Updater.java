package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Compose's node Updater, on the Composer a layout passes. */
public final class Updater {
    /** Sets value on the node when inserting or when it differs from the remembered one. */
    public static void set(NodeSetter setter, Composer composer, Object value) {
        if (composer.getInserting() || !Effects.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) setter);
        }
    }

    public static void setHash(Composer composer, Object hash, NodeSetter setter) {
        set(setter, composer, hash);
    }

    /** Updater.reconcile: runs check on the node every time. */
    public static void verify(Composer composer, NodeCheck check) {
        composer.apply(Unit.INSTANCE, (Function2) (node, unit) -> check.invoke(node));
    }

    public static int coerceIn(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
