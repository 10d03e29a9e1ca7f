/*
 * Slot operation whose single object argument is a key into the writer's deferred map. When an
 * entry is found, it pushes the writer's current table onto a stack created on first use and
 * switches the writer to the entry's table. With no map or no entry it leaves the writer
 * unchanged.
 */
package unnamed;

import java.util.ArrayList;

public final class PushDeferredNode extends SlotOperation {
   public static final PushDeferredNode Instance = new PushDeferredNode(0, 1, 1);

   public PushDeferredNode(int ints, int objects, int kind) {
      super(ints, objects, kind);
   }

   @Override
   public final void execute(OperationArgs args, NodeApplier applier, SlotCursor cursor, SlotWriter writer, RememberTracker tracker) {
      DeferredKey key = (DeferredKey) args.objectAt(0);
      DeferredMap deferred = writer.deferred;
      DeferredEntry entry;
      if (deferred != null) {
         entry = (DeferredEntry) deferred.lookup(key);
      } else {
         entry = null;
      }

      if (entry != null) {
         // Remember the current table so it can be restored later
         ArrayList stack = writer.stack;
         if (stack == null) {
            stack = new ArrayList<>();
            writer.stack = stack;
         }

         // The old table must be pushed before it is replaced, or it could not be restored.
         stack.add(writer.table);
         writer.table = entry.table;
      }
   }
}
