/*
 * Immutable path command holding a dx, dy offset and compared by value.
 */
package unnamed;

public final class RelativeLineTo extends PathCommand {

    public final float dx;
    public final float dy;

    public RelativeLineTo(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RelativeLineTo == false) {
            return false;
        }
        RelativeLineTo line = (RelativeLineTo)other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This agrees
        // with Float.hashCode, so equal commands hash alike.
        if (Float.compare(dx, line.dx) != 0) {
            return false;
        }
        if (Float.compare(dy, line.dy) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: dx 1 and dy 2 hash as Float.hashCode(1f) * 31 + Float.hashCode(2f).
        return Float.hashCode(dy) + Float.hashCode(dx) * 31;
    }

    @Override
    public final String toString() {
        return DataHelpers.appendAndClose(new StringBuilder("RelativeLineTo(dx=").append(dx).append(", dy="), dy, ')');
    }
}
