package unnamed;

/** A font weight, 1 to 1000 (androidx FontWeight's value). */
public final class FontWeight implements Comparable<FontWeight> {
    public static final FontWeight titleWeight = new FontWeight(800);
    public static final FontWeight buttonWeight = new FontWeight(600);
    /** Weights from here on render bold (SemiBold). */
    public static final FontWeight boldThreshold = new FontWeight(600);
    public final int weight;

    public FontWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(FontWeight other) {
        return Integer.compare(weight, other.weight);
    }
}
