/*
 * Formats an 84-bit field as the output of appendGtin and appendWeight, followed by an optional
 * dated part. appendComponent and extractValue split one number between a parenthesised prefix and
 * its value.
 */
package unnamed;

public final class PrefixedDateField extends ExpandedFieldDecoder {

    public final String prefix;
    public final String label;

    public PrefixedDateField(BitArray msgState, String prefix, String label) {
        super(msgState);
        this.label = label;
        this.prefix = prefix;
    }

    @Override
    public final String format() throws NotFoundException {
        // The offsets read below (8, then 48 with width 20, then 68 with width 16) end exactly at
        // 84.
        if (((BitArray) information).size != 84) throw NotFoundException.getNotFoundInstance();

        StringBuilder result = new StringBuilder();
        appendGtin(result, 8);
        appendWeight(result, 48, 20);
        // Дата упакована как (год * 12 + месяц - 1) * 32 + день; 38400 означает отсутствие даты.
        int value = FieldDecoder.extractNumericValue(68, 16, (BitArray) ((FieldDecoder) generalDecoder).bits);
        if (value != 38400) {
            result.append('(');
            result.append(this.label);
            result.append(')');
            // Example: 9295 gives day 9295 % 32 = 15. The remaining 290 gives month 290 % 12 + 1 =
            // 3 and year 24, so "(label)240315" is written. Each part below 10 gets one leading
            // zero.
            int day = value % 32;
            value /= 32;
            int month = value % 12 + 1;
            value /= 12;
            if (value / 10 == 0) {
                result.append('0');
            }
            result.append(value);
            if (month / 10 == 0) {
                result.append('0');
            }
            result.append(month);
            if (day / 10 == 0) {
                result.append('0');
            }
            result.append(day);
        }
        return result.toString();
    }

    /**
     * c / 100000 goes inside the parentheses after prefix, while extractValue keeps c % 100000;
     * for example, 312345 yields "(prefix3)" and 12345.
     */
    @Override
    public final void appendComponent(StringBuilder result, int c) {
        result.append('(');
        result.append(this.prefix);
        result.append(c / 100000);
        result.append(')');
    }

    @Override
    public final int extractValue(int c) {
        return c % 100000;
    }

}
