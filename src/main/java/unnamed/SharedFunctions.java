package unnamed;

import java.util.Arrays;
import kotlin.jvm.functions.Function1;

public final class SharedFunctions {
    /**
     * Shows content for the state's current value. The value is read inside this restart group, so
     * a new value runs the group again through ContentLambda, with the same arguments.
     */
    public static void renderContent(MutableStateFlow state, Function1 callbacks, androidx.compose.ui.Modifier modifier, ContentBlock content,
            ComposerContext context, androidx.compose.runtime.Composer composer, int changed) {
        composer.startRestartGroup(-1160584633);
        content.render(state.getValue(), callbacks, modifier, context, composer, 0);
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((kotlin.jvm.functions.Function2) new ContentLambda(state, callbacks, modifier, content, context, changed));
        }
    }

    /**
     * Index of key (hash code hash) in set, or the bitwise complement of where it would be inserted:
     * a binary search of the sorted hashes, then a scan of the run of equal hashes both ways.
     */
    public static int indexOf(CompactSet set, Object key, int hash) {
        int size = set.size;
        if (size == 0) {
            return -1;
        }
        int index = Arrays.binarySearch(set.hashes, 0, size, hash);
        if (index < 0 || StringUtils.equal(key, set.values[index])) {
            return index;
        }
        int end = index + 1;
        for (; end < size && set.hashes[end] == hash; end++) {
            if (StringUtils.equal(key, set.values[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && set.hashes[i] == hash; i--) {
            if (StringUtils.equal(key, set.values[i])) {
                return i;
            }
        }
        return ~end;
    }
}
