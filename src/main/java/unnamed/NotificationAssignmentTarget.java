/*
 * Value key for a notification assignment, made of rider, order and run IDs. Two targets are equal
 * only when all three IDs match, and hashCode folds in the same IDs so equal targets hash alike.
 */
package unnamed;

public final class NotificationAssignmentTarget {
    public final long riderId;
    public final long orderId;
    public final long runId;

    public NotificationAssignmentTarget(long riderId, long orderId, long runId) {
        this.riderId = riderId;
        this.orderId = orderId;
        this.runId = runId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationAssignmentTarget)) {
            return false;
        }
        NotificationAssignmentTarget that = (NotificationAssignmentTarget) o;
        if (this.riderId != that.riderId) {
            return false;
        }
        if (this.orderId != that.orderId) {
            return false;
        }
        return this.runId == that.runId;
    }

    @Override
    public final int hashCode() {
        // The rider hash times 31 seeds hashLong for the order ID, and the run ID hash is added
        // last.
        return Long.hashCode(this.runId) + TextHelpers.hashLong(this.orderId, Long.hashCode(this.riderId) * 31, 31);
    }

    @Override
    public final String toString() {
        return "NotificationAssignmentTarget(riderId=" + this.riderId
                + ", orderId=" + this.orderId
                + ", runId=" + this.runId + ")";
    }
}
