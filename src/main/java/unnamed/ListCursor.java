/*
 * A ListIterator over a backing list that has two index conventions, chosen by kind. For kind 0,
 * seq is the index of the element last returned and starts at start - 1; for kind 1, seq is the
 * cursor gap and starts at start. Every change is applied directly to the list.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ListCursor implements ListIterator, CursorMarker {
    public final byte kind;
    public final List list;
    public int seq;

    public ListCursor(List list, int start, byte kind) {
        this.kind = kind;
        switch (kind) {
            // With start 3, seq is 2 for kind 0 and 3 for kind 1, and nextIndex reports 3 either
            // way.
            case 1: this.list = list; seq = start; break;
            default: this.list = list; seq = start + -1; break;
        }
    }

    public final void add(Object obj) {
        int at;
        switch (kind) {
            // Kind 0 inserts after the current element and moves onto it, so next() continues with
            // the element that followed.
            case 0: list.add(++seq, obj); break;
            default: at = seq; list.add(at, obj); seq = at + 1; break;
        }
    }

    public final boolean hasNext() {
        int count = list.size();
        switch (kind) {
            case 0: return seq < count - 1;
            default: return seq < count;
        }
    }

    public final boolean hasPrevious() {
        switch (kind) {
            case 0: return seq >= 0;
            default: return seq > 0;
        }
    }

    public final Object next() {
        switch (kind) {
            case 0: return list.get(++seq);
            default: return list.get(seq++);
        }
    }

    public final int nextIndex() {
        switch (kind) {
            case 0: return seq + 1;
            default: return seq;
        }
    }

    public final Object previous() {
        switch (kind) {
            case 0: return list.get(seq--);
            default: return list.get(--seq);
        }
    }

    public final int previousIndex() {
        switch (kind) {
            case 0: return seq;
            default: return seq - 1;
        }
    }

    public final void remove() {
        switch (kind) {
            // Kind 0 steps back after removing, so next() returns the element that followed; kind
            // 1 removes the element just before the cursor.
            case 0: list.remove(seq); seq--; break;
            default: list.remove(--seq); break;
        }
    }

    public final void set(Object obj) {
        List target;
        switch (kind) {
            case 0: target = list; target.set(seq, obj); break;
            default: target = list; target.set(seq - 1, obj); break;
        }
    }
}
