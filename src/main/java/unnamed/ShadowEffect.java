package unnamed;

import android.graphics.Bitmap;
import kotlin.jvm.functions.Function0;

/**
 * The selection handle's draw block: the content, then, while visible returns true, image drawn
 * through filter and mirrored when isLeft.
 */
public final class ShadowEffect {
    public final Function0 visible;
    public final boolean isLeft;
    public final Bitmap image;
    public final CropSpec filter;

    public ShadowEffect(Function0 visible, boolean isLeft, Bitmap image, CropSpec filter) {
        this.visible = visible;
        this.isLeft = isLeft;
        this.image = image;
        this.filter = filter;
    }
}
