/*
 * Map over AbstractHashMap's hashes and keysAndValues arrays that adds bulk key operations and
 * key, value and entry views, each created on first request and then kept in a field. putAll sizes
 * both arrays once, then inserts entry by entry through put.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public final class CompactHashMap extends AbstractHashMap implements Map {

	public EntrySet entries;
	
	public KeySet keys;
	
	public ValuesCollection values;
	
	@Override
	public final void putAll(Map from) {
		int sizeAtStart = this.modCount;
		int required = from.size() + sizeAtStart;
		int sizeBefore = this.modCount;
		int[] hashes = this.hashes;
		// The arrays only grow here; keysAndValues gets twice the length because it keeps two
		// slots per entry.
		if (hashes.length < required) {
			this.hashes = Arrays.copyOf(hashes, required);
			keysAndValues = Arrays.copyOf(keysAndValues, required << 1);
		}
		// Throws ConcurrentModificationException if modCount moved since the snapshot.
		if (this.modCount != sizeBefore) {
			throw new ConcurrentModificationException();
		}
		for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}
	
	@Override
	public final Set keySet() {
		KeySet keys = this.keys;
		if (keys == null) {
			keys = new KeySet(this);
			this.keys = keys;
		}
		return keys;
	}
	
	@Override
	public final Collection values() {
		ValuesCollection values = this.values;
		if (values == null) {
			values = new ValuesCollection(this);
			this.values = values;
		}
		return values;
	}
	
	@Override
	public final Set entrySet() {
		EntrySet entries = this.entries;
		if (entries == null) {
			entries = new EntrySet(this, (byte) 0);
			this.entries = entries;
		}
		return entries;
	}
	
	/**
	 * Stops at the first missing key; an empty collection gives true.
	 */
	public final boolean containsAllKeys(Collection keys) {
		for (Object key : keys) {
			if (!super.containsKey(key)) {
				return false;
			}
		}
		return true;
	}
	
	public final boolean removeAllKeys(Collection keys) {
		int epoch = this.modCount;
		for (Object key : keys) {
			super.remove(key);
		}
		// True when modCount differs from its value before the loop.
		return epoch != this.modCount;
	}
	
	public CompactHashMap(int initialCapacity) {
		super(initialCapacity);
	}
}
