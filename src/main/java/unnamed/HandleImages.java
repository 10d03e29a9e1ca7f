package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class HandleImages {
    /**
     * The selection handle mask (foundation createHandleImage): a circle of radius with its
     * top-left quarter squared, in an alpha bitmap of edge 2 * ceil(radius).
     */
    public static Bitmap roundedOutline(DrawContext scope, float radius) {
        int edge = (int) Math.ceil(radius) * 2;
        Bitmap image = Bitmap.createBitmap(edge, edge, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawRect(0, 0, radius, radius, paint);
        return image;
    }
}
