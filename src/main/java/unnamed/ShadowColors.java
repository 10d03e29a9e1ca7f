/*
 * Calls straight through to the node for its ambient and spot shadow colors, which are packed ARGB
 * ints.
 */
package unnamed;

import android.view.RenderNode;

/**
 * Static wrappers around the shadow color accessors of {@link android.view.RenderNode}.
 */
public abstract class ShadowColors {

    public static int getAmbientShadowColor(RenderNode node) {
        return node.getAmbientShadowColor();
    }

    public static int getSpotShadowColor(RenderNode node) {
        return node.getSpotShadowColor();
    }

    public static void setAmbientShadowColor(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void setSpotShadowColor(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }
}
