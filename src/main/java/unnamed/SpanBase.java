package unnamed;

/** A remembered observer and the group index it was remembered after (Compose RememberObserverHolder). */
public class SpanBase {
    public final SpanOwner wrapped;
    public final int afterGroupIndex;

    public SpanBase(SpanOwner wrapped, int afterGroupIndex) {
        this.wrapped = wrapped;
        this.afterGroupIndex = afterGroupIndex;
    }
}
