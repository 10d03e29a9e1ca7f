package unnamed;

public final class EqualityPolicies {
    /** Equal by equals (Compose structuralEqualityPolicy). */
    public static final EqualityPolicy DEFAULT = StringUtils::equal;
}
