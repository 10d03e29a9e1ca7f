/*
 * Holds thirty text styles: fifteen regular ones (display, headline, title, body and label, each
 * in large, medium and small) and an emphasized twin for each. Both constructors end in the
 * fifteen-argument one, which gives every emphasized field the very object passed for its regular
 * role, so fifteen styles fully define an instance. The no-argument constructor takes those
 * fifteen from DefaultTextStyles. All fields are final, and equals, hashCode and toString each
 * walk all thirty in declaration order. A new field therefore has to be added to the constructor
 * and to all three methods.
 */
package unnamed;

public final class Typography {
    /**
     * Regular styles. This class never checks them for null, but hashCode dereferences
     * displayLarge directly, and labelSmall through its emphasized twin, so those two must be
     * non-null whenever a hash is taken.
     */
    public final TextStyleSpec displayLarge;
    public final TextStyleSpec displayMedium;
    public final TextStyleSpec displaySmall;
    public final TextStyleSpec headlineLarge;
    public final TextStyleSpec headlineMedium;
    public final TextStyleSpec headlineSmall;
    public final TextStyleSpec titleLarge;
    public final TextStyleSpec titleMedium;
    public final TextStyleSpec titleSmall;
    public final TextStyleSpec bodyLarge;
    public final TextStyleSpec bodyMedium;
    public final TextStyleSpec bodySmall;
    public final TextStyleSpec labelLarge;
    public final TextStyleSpec labelMedium;
    public final TextStyleSpec labelSmall;
    /**
     * Only the constructor writes these, and it copies the regular arguments, so each one always
     * refers to the same object as its regular counterpart; for example, titleMediumEmphasized ==
     * titleMedium. Reading an emphasized style therefore yields exactly the regular one.
     */
    public final TextStyleSpec displayLargeEmphasized;
    public final TextStyleSpec displayMediumEmphasized;
    public final TextStyleSpec displaySmallEmphasized;
    public final TextStyleSpec headlineLargeEmphasized;
    public final TextStyleSpec headlineMediumEmphasized;
    public final TextStyleSpec headlineSmallEmphasized;
    public final TextStyleSpec titleLargeEmphasized;
    public final TextStyleSpec titleMediumEmphasized;
    public final TextStyleSpec titleSmallEmphasized;
    public final TextStyleSpec bodyLargeEmphasized;
    public final TextStyleSpec bodyMediumEmphasized;
    public final TextStyleSpec bodySmallEmphasized;
    public final TextStyleSpec labelLargeEmphasized;
    public final TextStyleSpec labelMediumEmphasized;
    public final TextStyleSpec labelSmallEmphasized;

    // Emphasized styles start out as the same styles as the regular ones.
    public Typography(TextStyleSpec displayLarge, TextStyleSpec displayMedium, TextStyleSpec displaySmall, TextStyleSpec headlineLarge, TextStyleSpec headlineMedium, TextStyleSpec headlineSmall, TextStyleSpec titleLarge, TextStyleSpec titleMedium, TextStyleSpec titleSmall, TextStyleSpec bodyLarge, TextStyleSpec bodyMedium, TextStyleSpec bodySmall, TextStyleSpec labelLarge, TextStyleSpec labelMedium, TextStyleSpec labelSmall) {
        // No argument is checked or copied: the caller's style objects are stored as given and
        // shared with every other holder of them.
        this.displayLarge = displayLarge;
        this.displayMedium = displayMedium;
        this.displaySmall = displaySmall;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
        this.bodyLarge = bodyLarge;
        this.bodyMedium = bodyMedium;
        this.bodySmall = bodySmall;
        this.labelLarge = labelLarge;
        this.labelMedium = labelMedium;
        this.labelSmall = labelSmall;
        this.displayLargeEmphasized = displayLarge;
        this.displayMediumEmphasized = displayMedium;
        this.displaySmallEmphasized = displaySmall;
        this.headlineLargeEmphasized = headlineLarge;
        this.headlineMediumEmphasized = headlineMedium;
        this.headlineSmallEmphasized = headlineSmall;
        this.titleLargeEmphasized = titleLarge;
        this.titleMediumEmphasized = titleMedium;
        this.titleSmallEmphasized = titleSmall;
        this.bodyLargeEmphasized = bodyLarge;
        this.bodyMediumEmphasized = bodyMedium;
        this.bodySmallEmphasized = bodySmall;
        this.labelLargeEmphasized = labelLarge;
        this.labelMediumEmphasized = labelMedium;
        this.labelSmallEmphasized = labelSmall;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also rejects null, since null instanceof Typography is false; because the class is
        // final, no subclass instance can pass this test.
        if (other instanceof Typography == false) {
            return false;
        }
        Typography typography = (Typography)other;
        TextStyleSpec otherDisplayLarge = typography.displayLarge;
        if (!StringUtils.equal(this.displayLarge, otherDisplayLarge)) {
            return false;
        }
        if (!StringUtils.equal(this.displayMedium, typography.displayMedium)) {
            return false;
        }
        if (!StringUtils.equal(this.displaySmall, typography.displaySmall)) {
            return false;
        }
        if (!StringUtils.equal(this.headlineLarge, typography.headlineLarge)) {
            return false;
        }
        if (!StringUtils.equal(this.headlineMedium, typography.headlineMedium)) {
            return false;
        }
        if (!StringUtils.equal(this.headlineSmall, typography.headlineSmall)) {
            return false;
        }
        if (!StringUtils.equal(this.titleLarge, typography.titleLarge)) {
            return false;
        }
        if (!StringUtils.equal(this.titleMedium, typography.titleMedium)) {
            return false;
        }
        if (!StringUtils.equal(this.titleSmall, typography.titleSmall)) {
            return false;
        }
        if (!StringUtils.equal(this.bodyLarge, typography.bodyLarge)) {
            return false;
        }
        if (!StringUtils.equal(this.bodyMedium, typography.bodyMedium)) {
            return false;
        }
        if (!StringUtils.equal(this.bodySmall, typography.bodySmall)) {
            return false;
        }
        if (!StringUtils.equal(this.labelLarge, typography.labelLarge)) {
            return false;
        }
        if (!StringUtils.equal(this.labelMedium, typography.labelMedium)) {
            return false;
        }
        if (!StringUtils.equal(this.labelSmall, typography.labelSmall)) {
            return false;
        }
        if (!StringUtils.equal(this.displayLargeEmphasized, typography.displayLargeEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.displayMediumEmphasized, typography.displayMediumEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.displaySmallEmphasized, typography.displaySmallEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.headlineLargeEmphasized, typography.headlineLargeEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.headlineMediumEmphasized, typography.headlineMediumEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.headlineSmallEmphasized, typography.headlineSmallEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.titleLargeEmphasized, typography.titleLargeEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.titleMediumEmphasized, typography.titleMediumEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.titleSmallEmphasized, typography.titleSmallEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.bodyLargeEmphasized, typography.bodyLargeEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.bodyMediumEmphasized, typography.bodyMediumEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.bodySmallEmphasized, typography.bodySmallEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.labelLargeEmphasized, typography.labelLargeEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.labelMediumEmphasized, typography.labelMediumEmphasized)) {
            return false;
        }
        if (!StringUtils.equal(this.labelSmallEmphasized, typography.labelSmallEmphasized)) return false;

        return true;
    }

    /**
     * The hash is an accumulator seeded with displayLarge.hashCode() * 31. Each
     * DataHelpers.hashField call takes the running value, the multiplier 31 and the next field,
     * from displayMedium out to labelMediumEmphasized, and labelSmallEmphasized's hash is added at
     * the end with no multiplier. The innermost call holds the earliest field, so the expression
     * reads inside out. Keep the fields and their order in step with equals so that equal
     * instances hash alike.
     */
    @Override
    public final int hashCode() {
        // displayLarge and labelSmallEmphasized are called directly, so a null in either throws
        // NullPointerException; every other field is handed to hashField as it is.
        int hash = DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(DataHelpers.hashField(
                this.displayLarge.hashCode() * 31, 31, this.displayMedium), 31, this.displaySmall), 31,
                this.headlineLarge), 31, this.headlineMedium), 31, this.headlineSmall), 31, this.titleLarge), 31,
                this.titleMedium), 31, this.titleSmall), 31, this.bodyLarge), 31, this.bodyMedium), 31,
                this.bodySmall), 31, this.labelLarge), 31, this.labelMedium), 31, this.labelSmall), 31,
                this.displayLargeEmphasized), 31, this.displayMediumEmphasized), 31, this.displaySmallEmphasized),
                31, this.headlineLargeEmphasized), 31, this.headlineMediumEmphasized), 31,
                this.headlineSmallEmphasized), 31, this.titleLargeEmphasized), 31, this.titleMediumEmphasized), 31,
                this.titleSmallEmphasized), 31, this.bodyLargeEmphasized), 31, this.bodyMediumEmphasized), 31,
                this.bodySmallEmphasized), 31, this.labelLargeEmphasized), 31, this.labelMediumEmphasized);
        return this.labelSmallEmphasized.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Prints every field through the style's own toString. The emphasized entries repeat the
        // text of the regular ones because they hold the same objects.
        return "Typography(displayLarge=" + this.displayLarge + ", displayMedium=" + this.displayMedium + ",displaySmall=" + this.displaySmall + ", headlineLarge=" + this.headlineLarge + ", headlineMedium=" + this.headlineMedium + ", headlineSmall=" + this.headlineSmall + ", titleLarge=" + this.titleLarge + ", titleMedium=" + this.titleMedium + ", titleSmall=" + this.titleSmall + ", bodyLarge=" + this.bodyLarge + ", bodyMedium=" + this.bodyMedium + ", bodySmall=" + this.bodySmall + ", labelLarge=" + this.labelLarge + ", labelMedium=" + this.labelMedium + ", labelSmall=" + this.labelSmall + ", displayLargeEmphasized=" + this.displayLargeEmphasized + ", displayMediumEmphasized=" + this.displayMediumEmphasized + ", displaySmallEmphasized=" + this.displaySmallEmphasized + ", headlineLargeEmphasized=" + this.headlineLargeEmphasized + ", headlineMediumEmphasized=" + this.headlineMediumEmphasized + ", headlineSmallEmphasized=" + this.headlineSmallEmphasized + ", titleLargeEmphasized=" + this.titleLargeEmphasized + ", titleMediumEmphasized=" + this.titleMediumEmphasized + ", titleSmallEmphasized=" + this.titleSmallEmphasized + ", bodyLargeEmphasized=" + this.bodyLargeEmphasized + ", bodyMediumEmphasized=" + this.bodyMediumEmphasized + ", bodySmallEmphasized=" + this.bodySmallEmphasized + ", labelLargeEmphasized=" + this.labelLargeEmphasized + ", labelMediumEmphasized=" + this.labelMediumEmphasized + ", labelSmallEmphasized=" + this.labelSmallEmphasized + ")";
    }

    /**
     * The fifteen DefaultTextStyles constants go in the constructor's parameter order: display
     * through label, and large through small within each group. Every parameter has the same type,
     * so swapping two constants here would compile and silently swap roles.
     */
    public Typography() {
        this(DefaultTextStyles.DISPLAY_LARGE, DefaultTextStyles.DISPLAY_MEDIUM, DefaultTextStyles.DISPLAY_SMALL, DefaultTextStyles.HEADLINE_LARGE, DefaultTextStyles.HEADLINE_MEDIUM, DefaultTextStyles.HEADLINE_SMALL, DefaultTextStyles.TITLE_LARGE, DefaultTextStyles.TITLE_MEDIUM, DefaultTextStyles.TITLE_SMALL, DefaultTextStyles.BODY_LARGE, DefaultTextStyles.BODY_MEDIUM, DefaultTextStyles.BODY_SMALL, DefaultTextStyles.LABEL_LARGE, DefaultTextStyles.LABEL_MEDIUM, DefaultTextStyles.LABEL_SMALL);
    }
}
