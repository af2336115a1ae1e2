/*
 * Maps object keys to values in parallel keys and values arrays indexed by slot, and the control
 * words decide which slots are live. Every lookup hashes the key the same way, starts probing at
 * the upper hash bits, tests eight control bytes at once against the low seven bits, and confirms
 * each hit with Equality.areEqual. findIndex is the only method that claims slots, growing or
 * rehashing first when growthLeft is spent; put then writes the key and value there. Removal only
 * marks slots deleted, which keeps probe chains intact until a rehash clears them.
 */
package unnamed;

import java.util.Arrays;

/**
 * Open-addressing hash map that keeps one control byte per slot in {@code control}:
 * 0x80 marks an empty slot, 0xFE a deleted one, 0xFF the sentinel, and values below
 * 0x80 hold the low seven hash bits of an occupied slot.
 */
public final class ObjectHashMap {
    /**
     * Count of live entries, kept in step by findIndex and removeAt.
     */
    public int size;
    /**
     * Serves both as the probe wrap mask and as the slot count; the sentinel byte sits at this
     * index, and 0 means no table is allocated.
     */
    public int capacityMask;
    /**
     * Empty slots still claimable before findIndex must rehash or grow; reusing a deleted slot or
     * removing an entry leaves it unchanged.
     */
    public int growthLeft;
    /**
     * The control byte of slot i starts at bit (i & 7) * 8 of word i >> 3; the word after the
     * sentinel repeats word 0, so eight-byte reads that wrap past the end see the first slots.
     */
    public long[] control;
    /**
     * Indexed by slot like values; an entry is live only where its control byte is below 0x80.
     */
    public Object[] keys;
    public Object[] values;

    public ObjectHashMap(int capacity) {
        this.control = HashTableSupport.EMPTY_GROUP;
        this.values = EmptyArrays.OBJECTS;
        this.keys = EmptyArrays.OBJECTS;

        // Zero is accepted; only negative capacities are rejected, through ThrowHelper.
        if (capacity < 0) {
            ThrowHelper.throwIllegalArgument("Capacity must be a positive value.");
            throw null;
        }
        this.allocate(HashTableSupport.unloadedCapacity(capacity));
    }

    public ObjectHashMap() {
        this(6);
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final boolean isNotEmpty() {
        return size != 0;
    }

    /**
     * Empties the map but keeps the arrays and capacity, so growthLeft returns to the full loaded
     * capacity.
     */
    public final void clear() {
        size = 0;
        if (control != HashTableSupport.EMPTY_GROUP) {
            ArrayUtils.fill(control, -9187201950435737472L);
            long[] localControl = control;
            int localCapMask = capacityMask;

            // Restore the sentinel byte after the last slot.
            long offset = (localCapMask & 7) << 3;
            // With capacityMask 15 the sentinel is byte 7 of word 1: offset 56, index 1.
            long mask = ((long) 255) << offset;
            int index = localCapMask >> 3;
            localControl[index] = (localControl[index] & ~mask) | mask;
        }
        ArrayUtils.fillRange(0, capacityMask, null, values);
        ArrayUtils.fillRange(0, capacityMask, null, keys);
        growthLeft = HashTableSupport.loadedCapacity(capacityMask) - size;
    }

    /**
     * Returns null both when the key is absent and when it maps to null; contains tells the two
     * apart.
     */
    public final Object get(Object key) {
        int hash = -862048943 * (key != null ? key.hashCode() : 0);
        // The key hash is scrambled by a fixed multiplier and folded with its upper half; the low
        // seven bits become the tag h2 stored in control bytes, and the remaining bits pick the
        // first probe slot.
        int h1 = hash ^ (hash << 16);
        long h2 = h1 & 0x7f;
        int mask = capacityMask;

        int probeOffset = 0;
        int indexMask = h1 >>> 7;
        while (true) {
            long[] indices = control;
            int pos = indexMask & mask;

            // Read the eight control bytes starting at pos.
            long low = indices[pos >> 3] >>> ((pos & 7) << 3);
            int nextIdx = (pos >> 3) + 1;
            long high = indices[nextIdx] << (64 - ((pos & 7) << 3));
            // When pos is a multiple of eight the shift is zero, so the high part would be shifted
            // by 64, which Java treats as no shift, and must be discarded; this all-ones-or-zero
            // mask does that. For pos 10 the low part supplies slots 10 to 15 and the high part
            // slots 16 and 17.
            long shift = (-((pos & 7) << 3)) >> 63;
            long combined = (high & shift) | low;
            // Bytes equal to h2 get their high bit set in the match mask below, and each candidate
            // is still confirmed by key equality.
            long matchHash = (h2 * 72340172838076673L) ^ combined;
            // Flags only empty bytes: deleted bytes and the sentinel have bit 1 set, so they do
            // not stop the probe.
            long stopCtrl = combined & (~(combined << 6));

            long offset = (matchHash - 72340172838076673L) & 0x8080808080808080L & (~matchHash);

            while (offset != 0) {
                int owner = Long.numberOfTrailingZeros(offset);
                // Trailing zeros divided by eight give the byte, which is the slot offset within
                // the group, wrapped by the mask.
                int targetIdx = pos + (owner >> 3) & mask;
                if (Equality.areEqual(keys[targetIdx], key)) {
                    return values[targetIdx];
                }
                offset &= offset - 1;
            }
            // An empty slot in the group ends the probe sequence.
            if ((stopCtrl & 0x8080808080808080L) != 0) {
                return null;
            }
            probeOffset += 8;
            // Each step grows by eight, so successive groups start 8, 16 and 24 slots beyond the
            // previous one.
            indexMask = pos + probeOffset;
        }
    }

    /**
     * Scans every live slot because values are not hashed, so the cost grows with capacity rather
     * than size.
     */
    public final boolean containsValue(Object otherValue) {
        Object[] localValues = values;
        long[] localControl = control;
        long bitMask = 0x8080808080808080L;
        // Only words 0 through length - 2 are read, so the mirror word is skipped and no entry is
        // seen twice.
        int limit = localControl.length - 2;

        if (limit >= 0) {
            for (int iter = 0; ; iter++) {
                long candidates = localControl[iter];

                // Skip groups without any occupied slot.
                if ((candidates & (~(candidates << 7)) & bitMask) != bitMask) {
                    // maxI is 8 for every word but the last one scanned, where it is 7 so the
                    // sentinel byte is skipped; with capacityMask 15, word 1 covers slots 8 to 14.
                    int maxI = 8 - (~(iter - limit) >>> 31);
                    for (int i = 0; i < maxI; i++) {
                        // Bytes below 128 are live entries, and the shift below consumes them
                        // lowest byte first.
                        if ((candidates & 255) < 128) {
                            Object val = localValues[(iter << 3) + i];
                            if (Equality.areEqual(otherValue, val)) return true;
                        }
                        candidates >>= 8;
                    }
                    if (maxI != 8) return false;
                }
                if (iter == limit) return false;
            }
        }
        return false;
    }

    /**
     * Same probe as get but reports presence, so a key mapped to null still gives true.
     */
    public final boolean containsKey(Object keyObj) {
        int hashVal = -862048943 * (keyObj != null ? keyObj.hashCode() : 0);
        int hash = hashVal ^ (hashVal << 16);
        long h2 = hash & 0x7f;
        int mask = capacityMask;

        int idxOffset = 0;
        int start = (hash >>> 7) & mask;
        while (true) {
            long[] indices = control;

            long low = indices[start >> 3] >>> ((start & 7) << 3);
            int nextIdx = (start >> 3) + 1;
            long high = indices[nextIdx] << (64 - ((start & 7) << 3));
            long shift = (-((start & 7) << 3)) >> 63;
            long combined = high & shift | low;

            long matchHash = combined;
            long hash2 = ((matchHash ^ (h2 * 72340172838076673L)) - 72340172838076673L) & 0x8080808080808080L & (~(matchHash ^ (h2 * 72340172838076673L)));
            long chk = combined & (~(combined << 6));

            long checker = hash2;

            while (checker != 0) {
                int zeros = Long.numberOfTrailingZeros(checker);
                int walker = start + (zeros >> 3) & mask;
                if (Equality.areEqual(keys[walker], keyObj)) {
                    return true;
                }
                checker &= checker - 1;
            }
            if ((chk & 0x8080808080808080L) != 0) {
                return false;
            }
            idxOffset += 8;
            start = start + idxOffset & mask;
        }
    }

    /**
     * Same result as containsKey; equals relies on it to tell a null value from a missing key.
     */
    public final boolean contains(Object keyObj) {
        int hashVal = -862048943 * (keyObj != null ? keyObj.hashCode() : 0);
        int hash = hashVal ^ (hashVal << 16);
        long h2 = hash & 0x7f;
        int mask = capacityMask;

        int idxOffset = 0;
        int start = (hash >>> 7) & mask;
        while (true) {
            long[] indices = control;

            long low = indices[start >> 3] >>> ((start & 7) << 3);
            long high = indices[(start >> 3) + 1] << (64 - ((start & 7) << 3));
            long shift = (-((start & 7) << 3)) >> 63;
            long combined = high & shift | low;

            long matchHash = combined ^ (h2 * 72340172838076673L);
            long checker = (matchHash - 72340172838076673L) & 0x8080808080808080L & (~matchHash);

            while (checker != 0) {
                int walker = start + (Long.numberOfTrailingZeros(checker) >> 3) & mask;
                if (Equality.areEqual(keys[walker], keyObj)) {
                    return true;
                }
                checker &= checker - 1;
            }
            if ((combined & (~(combined << 6)) & 0x8080808080808080L) != 0) {
                return false;
            }
            idxOffset += 8;
            start = start + idxOffset & mask;
        }
    }

    /** Returns the first empty or deleted slot on the probe sequence of {@code h1}. */
    public final int findFreeSlot(int h1) {
        int mask = capacityMask;
        int startPos = h1 & mask;
        int stride = 0;
        // The loop returns only on an empty or deleted slot, so callers must make sure one exists.
        while (true) {
            long[] allocs = control;
            int pos = startPos;

            long lowC = allocs[pos >> 3] >>> ((pos & 7) << 3);
            int nextIdx = (pos >> 3) + 1;
            long upperC = allocs[nextIdx] << (64 - ((pos & 7) << 3));
            long sigBits = (-((pos & 7) << 3)) >> 63;
            long fullC = (upperC & sigBits) | lowC;
            // Bit 0 of each byte is tested here, so both empty and deleted bytes qualify, unlike
            // the empty-only test in lookups; the sentinel has bit 0 set and is never returned.
            long gap = fullC & (~(fullC << 7)) & 0x8080808080808080L;

            if (gap != 0) {
                return pos + (Long.numberOfTrailingZeros(gap) >> 3) & mask;
            }
            stride += 8;
            startPos = pos + stride & mask;
        }
    }

    /**
     * Replaces every array and resets all control bytes without copying entries, so a caller that
     * grows must reinsert them afterwards.
     */
    public final void allocate(int requestedCapacity) {
        Object[] placeholderObj = EmptyArrays.OBJECTS;
        // Any positive request becomes at least 7 slots; 0 or less gives the empty placeholder
        // table.
        int realCapacity = requestedCapacity > 0 ? Math.max(7, HashTableSupport.normalizeCapacity(requestedCapacity)) : 0;
        this.capacityMask = realCapacity;

        // The words cover the slots, the sentinel and one mirror word: capacity 7 needs 2 words,
        // capacity 15 needs 3.
        this.control = realCapacity == 0 ? HashTableSupport.EMPTY_GROUP : new long[(((realCapacity + 15) & ~7) >> 3)];
        if (realCapacity != 0) {
            Arrays.fill(control, 0, control.length, -9187201950435737472L);
            long shiftOff = (realCapacity & 7) << 3;
            long payload = ((long) 255) << shiftOff;
            int idx = realCapacity >> 3;
            control[idx] = (control[idx] & ~payload) | payload;
        }
        // size is kept, so on growth the budget already discounts the entries about to be
        // reinserted.
        this.growthLeft = HashTableSupport.loadedCapacity(capacityMask) - size;

        this.keys = realCapacity == 0 ? placeholderObj : new Object[realCapacity];
        this.values = realCapacity != 0 ? new Object[realCapacity] : placeholderObj;
    }

    /**
     * Returns the slot holding {@code targetKey}, or the bitwise complement of a newly
     * claimed slot for it.
     */
    public final int findIndex(Object targetKey) {
        int tableCapacity = capacityMask;
        int rawHash = -862048943 * (targetKey != null ? targetKey.hashCode() : 0);
        int mix = rawHash ^ (rawHash << 16);
        int offsetProbe = mix >>> 7;
        // Tag and probe start come out exactly as in get, so a key found here is the one get would
        // find.
        int h2val = mix & 0x7f;
        int mask = tableCapacity;
        int scanIdx = offsetProbe & mask;
        int offs = 0;

        while (true) {
            long[] ctl = control;

            long lowBlock = ctl[scanIdx >> 3] >>> ((scanIdx & 7) << 3);
            int nextPos = (scanIdx >> 3) + 1;
            long highBlock = ctl[nextPos] << (64 - ((scanIdx & 7) << 3));
            long shiftVal = (-((scanIdx & 7) << 3)) >> 63;

            long joined = (highBlock & shiftVal) | lowBlock;
            long diff = joined ^ (((long) h2val) * 72340172838076673L);
            long match = (diff - 72340172838076673L) & 0x8080808080808080L & (~diff);
            long empty = joined & (~(joined << 6));

            while (match != 0) {
                int distOffset = Long.numberOfTrailingZeros(match);
                int index = (scanIdx + (distOffset >> 3)) & mask;

                if (Equality.areEqual(keys[index], targetKey)) {
                    return index;
                } else {
                    match &= match - 1;
                }
            }
            if ((empty & 0x8080808080808080L) != 0) {
                break;
            } else {
                offs += 8;
                scanIdx = scanIdx + offs & mask;
            }
        }

        // The key is absent, so the first empty or deleted slot on its probe path is claimed.
        int freeIdx = findFreeSlot(offsetProbe);

        long[] checkControls = control;
        int fl = freeIdx;
        long valAt = (checkControls[fl >> 3] >> ((fl & 7) << 3)) & 255L;

        // More room is needed only when the budget is spent and the chosen slot is empty rather
        // than deleted.
        if (growthLeft == 0 && valAt != 254L) {
            // size * 32 <= capacityMask * 25 selects the in-place rehash: with capacityMask 15,
            // size 11 gives 352 <= 375 and rehashes in place, while size 12 gives 384 and grows.
            if (capacityMask > 8 && Long.compareUnsigned(((long) size) << 5, ((long) capacityMask) * 25L) <= 0) {
                // Mostly deleted slots: rehash in place instead of growing.
                long[] metadata = control;
                int cap = capacityMask;
                Object[] currentKeys = keys;
                Object[] currentValues = values;
                int groupCount = cap + 7 >> 3;
                for (int group = 0; group < groupCount; group++) {
                    // Turn deleted slots into empty ones and occupied slots into deleted ones.
                    long full = metadata[group] & 0x8080808080808080L;
                    metadata[group] = (~full + (full >>> 7)) & 0xfefefefefefefefeL;
                }
                int lastIndex = ArrayUtils.lastIndex(metadata);
                int beforeLast = lastIndex - 1;
                // The group transform turned the sentinel into an empty byte; the top byte of the
                // second-to-last word is the sentinel, for example byte 15 when capacityMask is
                // 15.
                metadata[beforeLast] = metadata[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                metadata[lastIndex] = metadata[0];
                int slot = 0;
                while (slot != cap) {
                    int slotGroupIdx = slot >> 3;
                    long slotGroup = metadata[slotGroupIdx];
                    int slotShift = (slot & 7) << 3;
                    long slotByte = slotGroup >> slotShift & 0xffL;
                    // Only bytes the transform marked deleted still hold an entry waiting to be
                    // placed.
                    if (slotByte != 128L && slotByte == 254L) {
                        Object movedKey = currentKeys[slot];
                        int movedHash = -862048943 * (movedKey != null ? movedKey.hashCode() : 0);
                        int movedMix = movedHash ^ (movedHash << 16);
                        int movedProbe = movedMix >>> 7;
                        int target = findFreeSlot(movedProbe);
                        int probeStart = movedProbe & cap;
                        // Both positions are measured in groups from the key's probe start; the
                        // same group means the key is already reachable where it sits.
                        if ((target - probeStart & cap) / 8 == (slot - probeStart & cap) / 8) {
                            // Already in the right group: just restore the hash byte.
                            metadata[slotGroupIdx] = metadata[slotGroupIdx] & ~(255L << slotShift) | (long) (movedMix & 0x7f) << slotShift;
                            metadata[metadata.length - 1] = metadata[0];
                            slot++;
                            continue;
                        }
                        int targetGroupIdx = target >> 3;
                        long targetGroup = metadata[targetGroupIdx];
                        int targetShift = (target & 7) << 3;
                        if ((targetGroup >> targetShift & 0xffL) == 128L) {
                            metadata[targetGroupIdx] = targetGroup & ~(255L << targetShift) | (long) (movedMix & 0x7f) << targetShift;
                            metadata[slotGroupIdx] = metadata[slotGroupIdx] & ~(255L << slotShift) | 128L << slotShift;
                            currentKeys[target] = currentKeys[slot];
                            currentKeys[slot] = null;
                            currentValues[target] = currentValues[slot];
                            currentValues[slot] = null;
                        } else {
                            // Target still holds an entry to be placed: swap and revisit this slot.
                            metadata[targetGroupIdx] = targetGroup & ~(255L << targetShift) | (long) (movedMix & 0x7f) << targetShift;
                            Object swapKey = currentKeys[target];
                            currentKeys[target] = currentKeys[slot];
                            currentKeys[slot] = swapKey;
                            Object swapValue = currentValues[target];
                            currentValues[target] = currentValues[slot];
                            currentValues[slot] = swapValue;
                            // Offsets the slot++ below, so the entry just swapped into this slot
                            // is processed next.
                            slot--;
                        }
                        // A control write may touch group 0, so the mirror is refreshed after each
                        // move.
                        metadata[metadata.length - 1] = metadata[0];
                        slot++;
                        continue;
                    }
                    slot++;
                }
                // Deleted bytes are gone after the rehash, so the budget is recomputed from size
                // alone.
                growthLeft = HashTableSupport.loadedCapacity(capacityMask) - size;
            } else {
                int requiredCapacity = HashTableSupport.nextCapacity(capacityMask);

                // Old arrays are held locally because allocate replaces the fields.
                long[] oldControl = control;
                Object[] oldKeys = keys;
                Object[] oldValues = values;
                int oldMask = capacityMask;

                this.allocate(requiredCapacity);

                long[] newControl = control;
                Object[] newKeys = keys;
                Object[] newValues = values;
                int newMask = capacityMask;

                // Every live old slot is reinserted with findFreeSlot on the new table; no
                // equality checks are needed because the keys are already distinct.
                for (int idx = 0; idx < oldMask; idx++) {
                    long bVal = (oldControl[idx >> 3] >> ((idx & 7) << 3)) & 255L;
                    if (bVal < 128L) {
                        Object k = oldKeys[idx];
                        int scr = -862048943 * (k != null ? k.hashCode() : 0);
                        int finVal = scr ^ (scr << 16);

                        int nPos = findFreeSlot(finVal >>> 7);
                        int groupIdx = nPos >> 3;
                        int bitShift = (nPos & 7) << 3;

                        // The first index is the mirror word when nPos is in group 0 and nPos's
                        // own word otherwise, so one assignment keeps both copies right.
                        newControl[((nPos - 7) & newMask) + (newMask & 7) >> 3] = newControl[groupIdx] =
                                (newControl[groupIdx] & ~(255L << bitShift)) | (((long) (finVal & 127)) << bitShift);
                        newKeys[nPos] = k;
                        newValues[nPos] = oldValues[idx];
                    }
                }
            }
            // Slot positions changed, so the free slot is looked up again on the rebuilt table.
            freeIdx = findFreeSlot(offsetProbe);
        }

        size += 1;
        // Reads the byte before it is overwritten below, so only claiming an empty slot lowers the
        // budget.
        growthLeft -= ((control[freeIdx >> 3] >> ((freeIdx & 7) << 3)) & 255) == 128 ? 1 : 0;

        int mOffset = (freeIdx & 7) << 3;
        long lowLoc = ((long) 255) << mOffset;
        int cap = capacityMask;
        // Write the hash byte and its mirrored copy past the end of the table.
        control[((freeIdx - 7) & cap) + (cap & 7) >> 3] = control[freeIdx >> 3] =
                (control[freeIdx >> 3] & ~lowLoc) | ((long) (mix & 127)) << mOffset;

        // The complement is negative for every slot index, which tells put the key was new; the
        // slot's key and value stay null until the caller stores them.
        return ~freeIdx;
    }

    public final void put(Object mapKey, Object putValue) {
        int marker = findIndex(mapKey);
        // A found index is used as is and a claimed one is recovered by complementing it; an
        // existing key keeps its slot and takes the new value.
        int finalIdx = marker < 0 ? marker ^ -1 : marker;
        keys[finalIdx] = mapKey;
        values[finalIdx] = putValue;
    }

    /**
     * Expects a live slot; growthLeft is untouched, so the deleted slot counts against growth
     * until a rehash or growth clears it.
     */
    public final Object removeAt(int targetIdx) {
        size -= 1;
        long[] localControl = control;
        int localCapMask = capacityMask;

        int blockIdx = targetIdx >> 3;
        int off = (targetIdx & 7) << 3;
        // Mark the slot (and its mirrored copy) as deleted.
        localControl[((targetIdx - 7) & localCapMask) + (localCapMask & 7) >> 3] = localControl[blockIdx] =
                (localControl[blockIdx] & ~(255L << off)) | 254L << off;
        keys[targetIdx] = null;
        Object result = values[targetIdx];
        values[targetIdx] = null;
        return result;
    }

    /**
     * Returns the removed value, or null when the key is absent and also when it mapped to null.
     */
    public final Object remove(Object delKey) {
        int rawHkc = -862048943 * (delKey != null ? delKey.hashCode() : 0);
        int mergedHkc = rawHkc ^ (rawHkc << 16);
        int tagVal = mergedHkc & 0x7f;
        int activeMask = capacityMask;
        int startIdx = (mergedHkc >>> 7) & activeMask;
        int runner = 0;

        while (true) {
            long[] ctlArray = control;
            int tgt = startIdx;

            long block = ctlArray[tgt >> 3] >>> ((tgt & 7) << 3);
            int up = (tgt >> 3) + 1;
            long highPart = ctlArray[up] << (64 - ((tgt & 7) << 3));
            long sign = (-((tgt & 7) << 3)) >> 63;
            long finPart = (highPart & sign) | block;

            long eq = finPart ^ (tagVal * 72340172838076673L);
            long mapMaps = (eq - 72340172838076673L) & 0x8080808080808080L & (~eq);
            long smallSz = finPart & (~(finPart << 6));

            long sm = mapMaps;
            while (sm != 0) {
                int manipulated = Long.numberOfTrailingZeros(sm);
                int targetPos = (tgt + (manipulated >> 3)) & activeMask;
                if (Equality.areEqual(keys[targetPos], delKey)) {
                    return removeAt(targetPos);
                } else {
                    sm &= sm - 1;
                }
            }
            if ((smallSz & 0x8080808080808080L) != 0) {
                return null;
            }
            runner += 8;
            startIdx = tgt + runner & activeMask;
        }
    }

    @Override
    public final String toString() {
        if (isEmpty()) return "{}";

        StringBuilder sb = new StringBuilder();
        sb.append('{');
        int count = 0;
        Object[] oKeys = keys;
        Object[] oVals = values;
        long[] ctrls = control;
        long constA = 0x8080808080808080L;
        int mLength = ctrls.length - 2;

        if (mLength >= 0) {
            int iteration = 0;
            while (true) {
                long candidate = ctrls[iteration];
                if ((candidate & (~(candidate << 7)) & constA) != constA) {
                    int slices = 8 - (~(iteration - mLength) >>> 31);
                    int idx = 0;
                    while (idx < slices) {
                        if ((candidate & 255) < 128) {
                            Object k = oKeys[(iteration << 3) + idx];
                            Object v = oVals[(iteration << 3) + idx];

                            // Self-references print as (this), so a map containing itself does not
                            // recurse into its own toString.
                            if (k == this) k = "(this)";
                            sb.append(k);
                            sb.append('=');
                            if (v == this) v = "(this)";
                            sb.append(v);

                            count += 1;
                            // Separators are placed by counting entries against size, so no
                            // trailing comma follows the last entry.
                            if (count < size) sb.append(", ");
                        }
                        candidate >>= 8;
                        idx += 1;
                    }
                    if (slices != 8) break;
                }
                if (iteration == mLength) break;
                iteration += 1;
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        Object[] arrK = keys;
        Object[] arrV = values;
        long[] metaCtl = control;
        long seek = 0x8080808080808080L;
        int stop = metaCtl.length - 2;
        int aggregate = 0;

        if (stop >= 0) {
            int pass = 0;
            while (true) {
                long isValid = metaCtl[pass];
                if ((isValid & (~(isValid << 7)) & seek) != seek) {
                    int sectors = 8 - (~(pass - stop) >>> 31);
                    for (int offset = 0; offset < sectors; offset++) {
                        if ((isValid & 255) < 128) {
                            Object rK = arrK[(pass << 3) + offset];
                            Object rV = arrV[(pass << 3) + offset];
                            int testK = rK != null ? rK.hashCode() : 0;
                            int testV = rV != null ? rV.hashCode() : 0;
                            // Summing keyHash ^ valueHash per entry makes the result independent
                            // of slot order, so equal maps with different layouts hash alike.
                            aggregate += testK ^ testV;
                        }
                        isValid >>= 8;
                    }
                    if (sectors != 8) break;
                }
                if (pass == stop) break;
                pass += 1;
            }
        }
        return aggregate;
    }

    @Override
    public final boolean equals(Object matchObj) {
        if (matchObj == this) return true;
        if (!(matchObj instanceof ObjectHashMap)) return false;
        ObjectHashMap targetMap = (ObjectHashMap) matchObj;
        // Equal size plus every entry of this map being found in the other means the key sets
        // match.
        if (targetMap.size != size) return false;
        Object[] tKeys = keys;
        Object[] tVals = values;
        long[] tControl = control;
        long bitMap = 0x8080808080808080L;
        int indexMax = tControl.length - 2;

        if (indexMax >= 0) {
            for (int ptr = 0; ; ptr++) {
                long checkFlg = tControl[ptr];
                if ((checkFlg & (~(checkFlg << 7)) & bitMap) != bitMap) {
                    int terms = 8 - (~(ptr - indexMax) >>> 31);
                    for (int off = 0; off < terms; off++) {
                        if ((checkFlg & 255) < 128) {
                            int mPos = (ptr << 3) + off;
                            Object testKey = tKeys[mPos];
                            Object testVal = tVals[mPos];
                            // get alone cannot separate a missing key from a null value, hence the
                            // contains check in the null branch.
                            Object otherVal = targetMap.get(testKey);

                            if (testVal != null) {
                                if (!testVal.equals(otherVal)) return false;
                            } else {
                                if (otherVal != null || !targetMap.contains(testKey)) return false;
                            }
                        }
                        checkFlg >>= 8;
                    }
                    if (terms != 8) break;
                }
                if (ptr == indexMax) break;
            }
        }
        return true;
    }
}
