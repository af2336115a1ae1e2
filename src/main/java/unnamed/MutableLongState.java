/*
 * Holds a long as a chain of snapshot-tagged LongRecords kept by SnapshotKernel, so reads and
 * writes see the value of the current snapshot. Reads go through getLongValue, which asks the
 * kernel for the readable record. setLongValue takes SnapshotKernel.lock to get a writable record
 * and reports the write afterwards. The kernel walks the chain from firstRecord, swaps its head
 * through prependRecord and calls mergeRecords to settle conflicting writes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableLongState extends RecordHolderBase implements Parcelable, PolicyState, RecordHolder, LongValueHolder {
    public static final Parcelable.Creator<MutableLongState> CREATOR = new StateParcelCreator((byte) 7);
    public LongRecord state;

    public MutableLongState(long value) {
        SnapshotView snapshot = SnapshotKernel.currentSnapshot();
        LongRecord record = new LongRecord(snapshot.getSnapshotId(), value);
        if (!(snapshot instanceof RootSnapshot)) {
            record.next = new LongRecord(1L, value);
        }
        this.state = record;
    }

    @Override
    public final ValueRecord firstRecord() {
        return this.state;
    }

    @Override
    public final ValueRecord mergeRecords(ValueRecord previous, ValueRecord current, ValueRecord applied) {
        LongRecord currentRecord = (LongRecord) current;
        LongRecord appliedRecord = (LongRecord) applied;
        // Two writes that ended on the same number merge to the current record; any other
        // difference returns null, leaving the conflict unresolved by this state.
        if (currentRecord.value == appliedRecord.value) {
            return current;
        }
        return null;
    }

    @Override
    public final void prependRecord(ValueRecord value) {
        this.state = (LongRecord) value;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return Policies.DEFAULT_POLICY;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final long getLongValue() {
        return ((LongRecord) SnapshotKernel.readable(this.state, this)).value;
    }

    @Override
    public final Object getValue() {
        return Long.valueOf(getLongValue());
    }

    public final void setLongValue(long value) {
        LongRecord current = (LongRecord) SnapshotKernel.currentRecord(this.state);
        // Writing the value already present does nothing: no writable record is taken and no write
        // is reported.
        if (current.value != value) {
            LongRecord stateRef = this.state;
            SnapshotView snapshot;
            synchronized (SnapshotKernel.lock) {
                snapshot = SnapshotKernel.currentSnapshot();
                LongRecord writable = (LongRecord) SnapshotKernel.overwritable(stateRef, this, snapshot, current);
                writable.value = value;
            }
            // The write is reported after the synchronized block is left, using the snapshot
            // captured inside it.
            SnapshotKernel.notifyWrite(snapshot, this);
            return;
        }
    }

    @Override
    public final void setValue(Object obj) {
        // Any Number is accepted and narrowed with longValue, so 2.9 becomes 2; a non-Number
        // throws ClassCastException.
        long j = ((Number) obj).longValue();
        setLongValue(j);
    }

    @Override
    public final String toString() {
        LongRecord state = this.state;
        StringBuilder sb = new StringBuilder("MutableLongState(value=");
        // Reads through currentRecord rather than the readable path that getLongValue uses.
        sb.append(((LongRecord) SnapshotKernel.currentRecord(state)).value);
        sb.append(")@");
        sb.append(hashCode());
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getLongValue());
    }
}
