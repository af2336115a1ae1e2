/*
 * Advances an owner's animations by one frame, driven by the frame timestamp passed to invoke.
 * Mode 0 only stores the timestamp as a baseline. Any other mode turns the gap since the stored
 * timestamp into scaled time, steps every running entry, notifies the listener, drops finished
 * entries and then steps the pending entry. All state lives on the shared AnimationState, so a
 * mode-0 call should come first, or the first gap is measured from whatever lastFrameTime already
 * holds.
 */
package unnamed;

public final class FrameUpdater implements Mapper {

    public final byte mode;
    public final AnimationState owner;

    public FrameUpdater(AnimationState owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object frameTime) {
        Unit unit = Unit.INSTANCE;
        AnimationState owner = this.owner;
        long time = (Long) frameTime;
        switch (mode) {
            case 0:
                owner.lastFrameTime = time;
                return unit;
            default:
                long elapsed = time - owner.lastFrameTime;
                owner.lastFrameTime = time;
                // The gap is divided by timeScale and rounded; for example 16000000 elapsed with
                // timeScale 2.0 gives 8000000.
                long scaled = MathUtils.roundToLong((double) elapsed / owner.timeScale);
                EntryList entries = owner.animations;
                if (entries.isNotEmpty()) {
                    Object[] items = entries.items;
                    int size = entries.size;
                    int removed = 0;
                    for (int i = 0; i < size; i++) {
                        AnimationEntry entry = (AnimationEntry) items[i];
                        AnimationState.advance(entry, scaled);
                        entry.finished = true;
                    }
                    // The listener runs after every entry is marked finished and before the sweep,
                    // so only entries whose flag is cleared by then are kept.
                    UpdateListener listener = owner.listener;
                    if (listener != null) {
                        listener.onUpdate();
                    }
                    int count = entries.size;
                    Object[] array = entries.items;
                    IndexRange range = GenProtocolMessageBytes.until(0, count);
                    int index = range.first;
                    int last = range.last;
                    // Compact the array, dropping finished entries
                    if (index <= last) {
                        while (true) {
                            // Example: for [A finished, B not], index 0 copies A onto itself and
                            // sets removed to 1, then index 1 copies B into slot 0.
                            array[index - removed] = array[index];
                            if (((AnimationEntry) array[index]).finished) {
                                removed++;
                            }
                            if (index == last) {
                                break;
                            }
                            index++;
                        }
                    }
                    // The vacated tail is nulled so dropped entries are not held by the array, and
                    // then size shrinks by the same count.
                    ArrayUtils.fill(count - removed, count, null, array);
                    entries.size -= removed;
                }
                AnimationEntry pending = owner.pending;
                if (pending != null) {
                    pending.target = owner.target;
                    AnimationState.advance(pending, scaled);
                    owner.applyFraction(pending.fraction);
                    // Pending is cleared only when its fraction reaches exactly 1.0; refresh still
                    // runs on that last frame.
                    if (pending.fraction == 1.0F) {
                        owner.pending = null;
                    }
                    owner.refresh();
                }
                return unit;
        }
    }
}
