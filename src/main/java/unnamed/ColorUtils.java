package unnamed;

public final class ColorUtils {
    /** XYZ (0 to 100, D65) to opaque sRGB ARGB through the inverse of srgbToXyzMatrix, each channel rounded and clamped to 0..255. */
    public static int argbFromXyz(float x, float y, float z) {
        double r = 3.2413775 * x - 1.5376652 * y - 0.4988537 * z;
        double g = -0.9691453 * x + 1.8758853 * y + 0.0415659 * z;
        double b = 0.0556209 * x - 0.2039552 * y + 1.0571799 * z;
        return 0xff000000 | channel(r) << 16 | channel(g) << 8 | channel(b);
    }

    /** Linear percent to an 8-bit sRGB channel. */
    private static int channel(double linear) {
        double v = linear / 100;
        double s = v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
        return (int) Math.max(0, Math.min(255, Math.round(s * 255)));
    }
}
