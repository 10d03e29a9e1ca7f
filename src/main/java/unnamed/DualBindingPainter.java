package unnamed;

public final class DualBindingPainter extends SizedSource {
    public static final DualBindingPainter DEFAULT_PAIR = new DualBindingPainter(2, 0, 2);

    public DualBindingPainter(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void draw(DrawScope input, Canvas canvas, Geometry gravity, Style image, Options colorFilter) {
        // Draws the first two inputs as one pair; the remaining arguments are unused.
        canvas.drawPair(input.get(0), input.get(1));
    }
}
