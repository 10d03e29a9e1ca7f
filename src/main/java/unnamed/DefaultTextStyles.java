/*
 * Wraps each of the fifteen material3 default Typography styles in a TextStyleSpec. All of them
 * are built once, when the class loads, from one default Typography instance.
 */
package unnamed;

/** material3's default type scale (TypographyTokens). */
public final class DefaultTextStyles {
    /**
     * One Typography built with its constructor defaults supplies every style below, and it is
     * read only during class initialization.
     */
    private static final androidx.compose.material3.Typography M3 = new androidx.compose.material3.Typography();
    /**
     * The fields follow the type scale from display down to label, from large to small within each
     * role.
     */
    public static final TextStyleSpec DISPLAY_LARGE = new TextStyleSpec(M3.getDisplayLarge());
    public static final TextStyleSpec DISPLAY_MEDIUM = new TextStyleSpec(M3.getDisplayMedium());
    public static final TextStyleSpec DISPLAY_SMALL = new TextStyleSpec(M3.getDisplaySmall());
    public static final TextStyleSpec HEADLINE_LARGE = new TextStyleSpec(M3.getHeadlineLarge());
    public static final TextStyleSpec HEADLINE_MEDIUM = new TextStyleSpec(M3.getHeadlineMedium());
    public static final TextStyleSpec HEADLINE_SMALL = new TextStyleSpec(M3.getHeadlineSmall());
    public static final TextStyleSpec TITLE_LARGE = new TextStyleSpec(M3.getTitleLarge());
    public static final TextStyleSpec TITLE_MEDIUM = new TextStyleSpec(M3.getTitleMedium());
    public static final TextStyleSpec TITLE_SMALL = new TextStyleSpec(M3.getTitleSmall());
    public static final TextStyleSpec BODY_LARGE = new TextStyleSpec(M3.getBodyLarge());
    public static final TextStyleSpec BODY_MEDIUM = new TextStyleSpec(M3.getBodyMedium());
    public static final TextStyleSpec BODY_SMALL = new TextStyleSpec(M3.getBodySmall());
    public static final TextStyleSpec LABEL_LARGE = new TextStyleSpec(M3.getLabelLarge());
    public static final TextStyleSpec LABEL_MEDIUM = new TextStyleSpec(M3.getLabelMedium());
    public static final TextStyleSpec LABEL_SMALL = new TextStyleSpec(M3.getLabelSmall());
}
