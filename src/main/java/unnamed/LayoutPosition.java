/*
 * Holds a mutable layout position. adjacentIndex returns the item index just after a line box's
 * last item, or just before its first item.
 */
package unnamed;

public final class LayoutPosition {
    public int index;
    public Layoutable layoutable;
    public boolean forward;
    public int count;
    public float delta;

    public static int adjacentIndex(LineBox lineBox, boolean forward) {
        return forward ? ((LineItem) CollectionUtil.last(lineBox.items)).index + 1 : ((LineItem) CollectionUtil.first(lineBox.items)).index - 1;
    }
}
