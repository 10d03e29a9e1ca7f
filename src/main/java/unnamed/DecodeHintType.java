package unnamed;

public enum DecodeHintType {
    /** Spend more time for accuracy. */
    TRY_HARDER,
    /** The caller wants points reported as they are found. */
    NEED_RESULT_POINT_CALLBACK
}
