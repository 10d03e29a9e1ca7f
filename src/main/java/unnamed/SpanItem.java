/*
 * A SpanBase that adds nothing and passes owner and key to super.
 */
package unnamed;

public final class SpanItem extends SpanBase {
    public SpanItem(SpanOwner owner, int key) {
        super(owner, key);
    }
}
