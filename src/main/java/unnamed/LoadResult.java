package unnamed;

/** Loaded emoji font metadata (emoji2 MetadataRepo). */
public final class LoadResult {
}
