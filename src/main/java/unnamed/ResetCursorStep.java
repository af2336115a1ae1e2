/*
 * Slot-table operation that moves a writer's group and slot cursors back to the start, with RESET
 * as a shared instance.
 */
package unnamed;

public final class ResetCursorStep extends SlotOperation {
    public static final ResetCursorStep RESET = new ResetCursorStep(0, 0, 3);

    @Override
    public final void apply(LayoutResultHolder layoutResult, TextSource textSource, SlotTableWriter writer, Coordinator coordinator, OperationScope scope) {
        if (writer.insertCount != 0) {
            RuntimeChecks.fail("Cannot reset when inserting");
        }
        // Moving the gap to the end first makes groups 0 up to capacity minus gap length
        // contiguous, so the end index set below is the live group count. For example, capacity 32
        // with a 12-group gap gives 20.
        writer.moveGapToEnd();
        writer.currentGroup = 0;
        writer.currentGroupEnd = writer.capacity() - writer.groupGapLength;
        // The slot cursor, slot end and node count all restart at zero.
        writer.currentSlot = 0;
        writer.currentSlotEnd = 0;
        writer.nodeCount = 0;
    }

    public ResetCursorStep(int intCount, int objectCount, int defaultsMask) {
        super(intCount, objectCount, defaultsMask);
    }
}
