// Compile-time stand-in for the hidden platform class android.view.RenderNode (API 28), which
// android-all 15 lacks, with only the members ShadowColors calls, in the platform's signatures.
// On a device the platform's own class is loaded instead; on Robolectric this one loads and only
// keeps the two shadow colours (opaque black until set).
package android.view;

public class RenderNode {
    private int ambientShadowColor = 0xFF000000;
    private int spotShadowColor = 0xFF000000;

    public int getAmbientShadowColor() {
        return ambientShadowColor;
    }

    public boolean setAmbientShadowColor(int color) {
        ambientShadowColor = color;
        return true;
    }

    public int getSpotShadowColor() {
        return spotShadowColor;
    }

    public boolean setSpotShadowColor(int color) {
        spotShadowColor = color;
        return true;
    }
}
