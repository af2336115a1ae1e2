/*
 * A mutable key–value entry whose writes are checked by the TreeOwner it belongs to. Entries sort
 * by the natural order of their keys. Equality and hashing follow the Map.Entry contract, so an
 * entry can match any other Map.Entry.
 */
package unnamed;

import java.util.Map;

public final class EntryNode implements Map.Entry, Comparable {
    public final TreeOwner owner;
    public final Comparable key;
    public Object value;

    public EntryNode(TreeOwner treeOwner, Comparable comparable, Object obj) {
        this.owner = treeOwner;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // Any argument that is not an EntryNode throws ClassCastException. A null key on this
        // entry would fail on the compareTo call.
        EntryNode entryNode = (EntryNode) obj;
        Comparable comparable = entryNode.key;
        Comparable comparable2 = this.key;
        return comparable2.compareTo(comparable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Map.Entry counts, not just EntryNode. Keys and values are compared null-safely, so
        // two entries with null key and null value are equal.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Comparable comparable = this.key;
            if (comparable == null ? key == null : comparable.equals(key)) {
                Object value = entry.getValue();
                Object obj2 = this.value;
                return obj2 == null ? value == null : obj2.equals(value);
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // Hashes the key and value separately and XORs them, with null as 0. A null key with a
        // null value hashes to 0.
        return hashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        // The owner's check runs before the write, so if it throws the stored value is unchanged.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
