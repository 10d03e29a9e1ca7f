package unnamed;

/** Holds the text of an input-format pattern. */
public final class Holder {
    public final String pattern;

    public Holder(String pattern) {
        this.pattern = pattern;
    }
}
