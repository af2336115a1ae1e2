/*
 * A value holding an item, a start and end pair, and a string tag. Its equality, hashing and text
 * form all cover the four fields.
 */
package unnamed;

public final class MutableRange {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public MutableRange(final int start, final int end, final Object item, final String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
    }

    @Override
    public final boolean equals(final Object value) {
        boolean equal;
        // item and tag are compared through Equality.areEqual, and start and end as ints. The
        // checks stop at the first mismatch, and the same reference is equal at once.
        if (this == value) {
            equal = true;
        } else if (!(value instanceof MutableRange)) {
            equal = false;
        } else if (!Equality.areEqual(this.item, ((MutableRange) value).item)) {
            equal = false;
        } else if (this.start != ((MutableRange) value).start) {
            equal = false;
        } else if (this.end != ((MutableRange) value).end) {
            equal = false;
        } else if (!Equality.areEqual(this.tag, ((MutableRange) value).tag)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // A null item hashes as 0. The hash then folds in start and end through HashUtils.combine
        // with 31, and adds the tag's own hashCode last.
        int item = this.item == null ? 0 : this.item.hashCode();
        return this.tag.hashCode() + HashUtils.combine(this.end, HashUtils.combine(this.start, item * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder()
            .append("MutableRange(item=")
            .append(this.item)
            .append(", start=")
            .append(this.start)
            .append(", end=")
            .append(this.end)
            .append(", tag=");
        // The builder is finished through HashUtils.append with the tag and a closing ')'.
        return HashUtils.append(sb, this.tag, ')');
    }
}
