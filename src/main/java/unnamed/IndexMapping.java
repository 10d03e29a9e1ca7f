package unnamed;

import android.view.WindowInsets;

public final class IndexMapping {
    /**
     * The platform WindowInsets.Type mask of a WindowInsetsCompat.Type mask: bits 1 to 128 are status
     * bars, navigation bars, caption bar, ime, system gestures, mandatory system gestures, tappable
     * element and display cutout.
     */
    public static int map(int compatMask) {
        int[] types = {WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(), WindowInsets.Type.captionBar(),
                WindowInsets.Type.ime(), WindowInsets.Type.systemGestures(), WindowInsets.Type.mandatorySystemGestures(),
                WindowInsets.Type.tappableElement(), WindowInsets.Type.displayCutout()};
        int mask = 0;
        for (int i = 0; i < types.length; i++) {
            if ((compatMask & (1 << i)) != 0) {
                mask |= types[i];
            }
        }
        return mask;
    }
}
