package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/** The Kotlin collection helpers the code calls, in their Java form. */
public final class CollectionsKt {

    /** Distinct elements in iteration order. */
    public static Set toSet(Iterable elements) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : elements) {
            set.add(element);
        }
        return set;
    }

    /** The elements of first that are not in second, in order. */
    public static List minus(Iterable first, Iterable second) {
        Collection removed = second instanceof Collection ? (Collection) second : toSet(second);
        ArrayList result = new ArrayList();
        for (Object element : first) {
            if (!removed.contains(element)) {
                result.add(element);
            }
        }
        return result;
    }

    public static ArrayList plus(Collection first, Iterable second) {
        ArrayList result = new ArrayList(first);
        for (Object element : second) {
            result.add(element);
        }
        return result;
    }

    public static int collectionSizeOrDefault(Iterable elements) {
        return elements instanceof Collection ? ((Collection) elements).size() : 10;
    }

    /**
     * Joins the elements with separator between prefix and postfix. A null prefix, postfix or
     * transform takes its default (bit 1, 2 and 8 of mask): "", "" and String.valueOf.
     */
    public static String joinToString(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object element : elements) {
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(transform == null ? String.valueOf(element) : String.valueOf(transform.invoke(element)));
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }

    public static boolean contains(Iterable elements, Object element) {
        return kotlin.collections.CollectionsKt.contains(elements, element);
    }
}
