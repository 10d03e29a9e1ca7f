/*
 * Slot operation that advances the slot cursor by its first integer argument; Default declares one
 * int, no objects, kind 2.
 */
package unnamed;

public final class ChildIndexOp extends SlotOperation {

   public static final ChildIndexOp Default = new ChildIndexOp(1, 0, 2);


   @Override
   public final void execute(OperationArgs args, NodeApplier applier, SlotCursor cursor, SlotWriter writer, RememberTracker tracker) {
      cursor.advanceBy(args.intAt(0));
   }

   public ChildIndexOp(int ints, int objects, int kind) {
      super(ints, objects, kind);
   }
}
