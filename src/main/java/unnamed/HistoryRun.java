/*
 * An immutable value holding one run record of an order: two long ids and seven string fields. Its
 * equality, hashing and text form are all built from the same nine fields.
 */
package unnamed;

public final class HistoryRun {
    public final long id;
    public final long orderId;
    public final String state;
    public final String customer;
    public final String assignedAt;
    public final String startedAt;
    public final String endedAt;
    public final String reason;
    public final String attempt;

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise the other object must be a HistoryRun
        // whose two ids match and whose seven strings are equal. Strings are compared with this
        // side's equals, so a null string field on this side throws NullPointerException.
        if (this != obj) {
            if (obj instanceof HistoryRun) {
                HistoryRun other = (HistoryRun) obj;
                if (!(this.id != other.id || this.orderId != other.orderId || !this.state.equals(other.state) || !this.customer.equals(other.customer) || !this.assignedAt.equals(other.assignedAt) || !this.startedAt.equals(other.startedAt) || !this.endedAt.equals(other.endedAt) || !this.reason.equals(other.reason) || !this.attempt.equals(other.attempt))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from id times 31. HashUtils.combine then folds in orderId and each
        // string up to reason in field order, each with 31. The attempt hash is added last. Every
        // field that equals checks feeds the hash, so equal runs hash alike.
        int idHash = Long.hashCode(this.id) * 31;
        int combine = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(this.orderId, idHash, 31), 31, this.state), 31, this.customer), 31, this.assignedAt), 31, this.startedAt), 31, this.endedAt), 31, this.reason);
        return this.attempt.hashCode() + combine;
    }

    @Override
    public final String toString() {
        long id = this.id;
        long orderId = this.orderId;
        String state = this.state;
        String customer = this.customer;
        String assignedAt = this.assignedAt;
        String startedAt = this.startedAt;
        String endedAt = this.endedAt;
        String reason = this.reason;
        String att = this.attempt;
        // The text lists every field in declaration order, for example HistoryRun(id=1, orderId=2,
        // state=..., ..., attempt=...).
        return "HistoryRun(id=" + id + ", orderId=" + orderId + ", state=" + state + ", customer=" + customer + ", assignedAt=" + assignedAt + ", startedAt=" + startedAt + ", endedAt=" + endedAt + ", reason=" + reason + ", attempt=" + att + ")";
    }

    public HistoryRun(long id, long orderId, String state, String customer, String assignedAt, String startedAt, String endedAt, String reason, String attempt) {
        this.id = id;
        this.orderId = orderId;
        this.state = state;
        this.customer = customer;
        this.assignedAt = assignedAt;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.reason = reason;
        this.attempt = attempt;
    }
}
