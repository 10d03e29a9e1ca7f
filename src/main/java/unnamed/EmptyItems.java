package unnamed;

import java.util.List;

public final class EmptyItems {
    /** Kotlin's emptyList(). */
    public static final List<Object> LIST = kotlin.collections.CollectionsKt.emptyList();
}
