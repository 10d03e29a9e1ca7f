package unnamed;

/** Told how loading the emoji font metadata ended (emoji2 MetadataRepoLoaderCallback). */
public abstract class LoadCallback {
    public abstract void onSuccess(LoadResult result);

    public abstract void onFailure(Throwable error);
}
