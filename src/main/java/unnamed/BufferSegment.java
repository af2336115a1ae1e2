/*
 * Snapshot record holding an owner and the pos and limit integers. assign copies all three from
 * another BufferSegment while holding SnapshotLocks.LOCK, and create starts a record for a new id
 * with the same owner and pos and limit left at 0.
 */
package unnamed;

public final class BufferSegment extends SnapshotRecord {

    public PersistentValue owner;
    public int pos;

    public BufferSegment(long id, PersistentValue owner) {
        super(id);
        this.owner = owner;
    }

    @Override // unnamed.SnapshotRecord
    public final void assign(SnapshotRecord record) {
        synchronized (SnapshotLocks.LOCK) {
            this.owner = ((BufferSegment) record).owner;
            this.pos = ((BufferSegment) record).pos;
            this.limit = ((BufferSegment) record).limit;
        }
    }

    @Override // unnamed.SnapshotRecord
    public final SnapshotRecord create(long id) {
        return new BufferSegment(id, this.owner);
    }

    public int limit;
}
