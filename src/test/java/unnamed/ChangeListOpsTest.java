/*
 * Checks single change-list operations by running each with hand-built OperationArgs and asserting
 * the effect on the cursor, writer or applier it was given. Each test passes null for the execute
 * arguments that the operation does not use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** J24: the Compose change-list operations. */
public class ChangeListOpsTest {

    @Test
    public void childIndexOpAdvancesTheCursorByItsInt() {
        SlotCursor cursor = new SlotCursor();
        // From a fresh cursor, the int 3 leaves currentSlot at 3.
        ChildIndexOp.Default.execute(new OperationArgs(new int[] {3}), null, cursor, null, null);
        assertEquals(3, cursor.currentSlot);
    }

    @Test
    public void forwardNodeStoresItsObjectInTheAuxSlot() {
        SlotTableWriter writer = new SlotTableWriter();
        ForwardNode.INSTANCE.execute(new OperationArgs(null, "x"), null, writer, null, null);
        assertEquals("x", writer.aux);
    }

    @Test
    public void conditionalWrapperRunsTheNestedRemovalsAtItsOffsetOnlyWhenPositive() {
        List<String> removed = new ArrayList<>();
        NodeApplier applier = (index, count) -> removed.add(index + "," + count);
        OperationSequence nested = new OperationSequence();
        nested.add(DualBindingPainter.DEFAULT_PAIR, new OperationArgs(new int[] {1, 2}));
        // Offset 5 moves the nested removal at index 1 to index 6, recorded as "6,2".
        ConditionalWrapper.INSTANCE.execute(new OperationArgs(null, nested, new IntHolder(5)), applier, null, null, null);
        // The sequence is filled again. The expected list has one entry per run, so each run must
        // leave the nested sequence empty.
        nested.add(DualBindingPainter.DEFAULT_PAIR, new OperationArgs(new int[] {1, 2}));
        // With no offset holder, the removal runs at its own index, "1,2".
        ConditionalWrapper.INSTANCE.execute(new OperationArgs(null, nested, null), applier, null, null, null);
        assertEquals(List.of("6,2", "1,2"), removed);
    }

    @Test
    public void pushDeferredNodeStacksTheCurrentListAndSwitchesToThePausedOne() {
        DeferredKey key = new DeferredKey();
        SlotWriter writer = new SlotWriter();
        writer.table = "outer";
        writer.deferred = new DeferredMap();
        writer.deferred.put(key, new DeferredEntry("paused"));
        PushDeferredNode.Instance.execute(new OperationArgs(null, key), null, null, writer, null);
        // A key missing from the deferred map changes nothing: the table stays "paused" and the
        // stack keeps only "outer".
        PushDeferredNode.Instance.execute(new OperationArgs(null, new DeferredKey()), null, null, writer, null);
        assertEquals("paused", writer.table);
        assertEquals(List.of("outer"), writer.stack);
    }
}
