package unnamed;

/** Base of the decoders that turn the bits of a GS1 expanded field into "(AI)value" text. */
public abstract class ExpandedFieldDecoder {
    public final BitArray information;
    public final FieldDecoder generalDecoder;

    public ExpandedFieldDecoder(BitArray information) {
        this.information = information;
        this.generalDecoder = new FieldDecoder(information);
    }

    public abstract String format() throws NotFoundException;

    /** Appends the AI and its parameter digit taken from the encoded weight. */
    public abstract void appendComponent(StringBuilder buf, int weight);

    /** The weight value left once appendComponent has taken its part. */
    public abstract int extractValue(int weight);

    /**
     * Appends "(01)9", the twelve digits of four 10-bit blocks from pos (three digits each) and the
     * GTIN check digit over the thirteen digits after "(01)".
     */
    public final void appendGtin(StringBuilder buf, int pos) {
        buf.append("(01)");
        int start = buf.length();
        buf.append('9');
        for (int i = 0; i < 4; i++) {
            pad(buf, FieldDecoder.extractNumericValue(pos + 10 * i, 10, information), 3);
        }
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = buf.charAt(start + i) - '0';
            sum += i % 2 == 0 ? 3 * digit : digit;
        }
        buf.append((10 - sum % 10) % 10);
    }

    /** Appends the weight of width bits at pos: appendComponent's part, then the value in six digits. */
    public final void appendWeight(StringBuilder buf, int pos, int width) {
        int weight = FieldDecoder.extractNumericValue(pos, width, information);
        appendComponent(buf, weight);
        pad(buf, extractValue(weight), 6);
    }

    private static void pad(StringBuilder buf, int value, int digits) {
        for (int i = String.valueOf(value).length(); i < digits; i++) {
            buf.append('0');
        }
        buf.append(value);
    }
}
