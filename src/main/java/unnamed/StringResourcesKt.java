package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class StringResourcesKt {
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String formatStringResource(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, args, composer, 0);
    }

    /** n.sp as a packed TextUnit (type 1 = sp in the high word). */
    public static long sp(int n) {
        return (1L << 32) | (Float.floatToRawIntBits(n) & 0xffffffffL);
    }

    /**
     * What stays of a share link when its server renames it: the link without its #name and
     * ?parameters. Null for text that is no link.
     */
    public static String keyIdentity(String key) {
        if (!key.contains("://")) {
            return null;
        }
        String link = key.split("#", 2)[0];
        return link.split("\\?", 2)[0];
    }
}
