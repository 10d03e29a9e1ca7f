package unnamed;

/** The block running in a session slot: the job it runs in and the value it was started with. */
public final class ActiveBlock {
    public final JobCore job;
    public final Object value;

    public ActiveBlock(JobCore job, Object value) {
        this.job = job;
        this.value = value;
    }
}
