/*
 * A coroutine body that prunes state once a pipeline has settled. It runs only when the pipeline's
 * current source value equals its state, and when either there is no head request or the state is
 * the captured ticket. In that case it removes every selected request from the handler's registry.
 * It then walks the scatter set group by group, deleting entries whose key differs from the
 * current request id.
 */
package unnamed;

import java.util.List;

public final class StaleEntryPruner extends SuspendLambdaBase implements ComposableFunction {
    public final Pipeline scope;
    public final Navigator ticketRepo;
    public final Request2 ticket;
    public final ScatterSet entrySet;
    public final ReadOnlyState selectedSet;
    public final Disposable handler;

    public StaleEntryPruner(Pipeline pipeline, Navigator navigator, Request2 request2, ScatterSet scatterSet, ReadOnlyState readOnlyState, Disposable disposable, Continuation continuation) {
        super(2, continuation);
        this.scope = pipeline;
        this.ticketRepo = navigator;
        this.ticket = request2;
        this.entrySet = scatterSet;
        this.selectedSet = readOnlyState;
        this.handler = disposable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // A fresh copy bound to the continuation is built and its body run directly, and Unit is
        // returned.
        StaleEntryPruner pruner = (StaleEntryPruner) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        pruner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new StaleEntryPruner(this.scope, this.ticketRepo, this.ticket, this.entrySet, this.selectedSet, this.handler, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any pruning.
        ResultKt.throwOnFailure(obj);
        Pipeline pipeline = this.scope;
        Object current = pipeline.source.current();
        StateHolder stateHolder = pipeline.state;
        if (Equality.areEqual(current, stateHolder.getValue())
                && ((Request2) this.ticketRepo.owner.nodes.head() == null
                        || Equality.areEqual(stateHolder.getValue(), this.ticket))) {
            for (Request2 request : (List<Request2>) this.selectedSet.getValue()) {
                this.handler.registry().remove(request);
            }
            // Drop every entry whose key is not the id of the current request.
            ScatterSet entries = this.entrySet;
            long[] metadata = entries.metadata;
            // Groups 0 to lastIndex are scanned. With one group per eight slots, a metadata array
            // of length 3 scans groups 0 and 1.
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int groupIndex = 0;
                while (true) {
                    long group = metadata[groupIndex];
                    // A live slot has a byte below 128, as the inner test shows. A group is
                    // skipped when every byte has bit 7 set and bit 0 clear, because none of its
                    // slots is live.
                    if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                        // Gives 8 for every group before the last and 7 for the last. For example,
                        // groupIndex 0 and lastIndex 1 give ~(-1) >>> 31 = 0, so 8 slots; when
                        // they are equal, ~0 >>> 31 = 1, so 7.
                        int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // Only the lowest byte is tested, and the group is shifted right by 8
                            // after each slot, so slot positions follow byte order.
                            if ((group & 0xffL) < 128L) {
                                int index = (groupIndex << 3) + slot;
                                Object key = entries.keys[index];
                                float value = entries.values[index];
                                if (!Equality.areEqual((String) key, ((Request2) stateHolder.getValue()).id)) {
                                    // Deletion lowers the size, writes 254 into that slot's byte,
                                    // and clears the key so it can be collected.
                                    entries.size--;
                                    long[] meta = entries.metadata;
                                    int capacity = entries.capacity;
                                    int metaIndex = index >> 3;
                                    int shift = (index & 7) << 3;
                                    // The same updated word is also stored at a second index
                                    // derived from capacity. For example, capacity 7 and index 2
                                    // give (-5 & 7) + 7 = 10, then 10 >> 3 = 1, while the slot's
                                    // own word is 0.
                                    meta[(index - 7 & capacity) + (capacity & 7) >> 3] = meta[metaIndex] = meta[metaIndex] & ~(255L << shift) | 254L << shift;
                                    entries.keys[index] = null;
                                }
                            }
                            group >>= 8;
                        }
                        // A short group means the last group has been scanned, so the walk ends
                        // there.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (groupIndex == lastIndex) {
                        break;
                    }
                    groupIndex++;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
