/*
 * Records an operation on an order: the order id, the operation name, a state and a JSON text
 * payload, with equality and hashing over all four fields. isRiderConfirmed is true only for a
 * "deliver" operation in state "DELIVERED" whose payload has confirmation_method
 * "RIDER_EXPLICIT_CONFIRMATION".
 */
package unnamed;

import org.json.JSONObject;

public final class MutationReceipt {
    public final String state;
    public final String data;
    public final long orderId;
    public final String operation;

    public MutationReceipt(long orderId, String operation, String state, String data) {
        // Only operation is checked for null here. equals and hashCode call methods on state and
        // data, so those must also be non-null.
        operation.getClass();
        this.operation = operation;
        this.orderId = orderId;
        this.state = state;
        this.data = data;
    }

    public final boolean isRiderConfirmed() {
        try {
            // A missing confirmation_method reads as "" and gives false. Unparseable data makes
            // JSONObject throw, and that exception reaches the caller unwrapped through rethrow.
            return Equality.equals(operation, "deliver") && state.equals("DELIVERED") && JsonHelper.optString(new JSONObject(data), "confirmation_method", "").equals("RIDER_EXPLICIT_CONFIRMATION");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MutationReceipt) {
                MutationReceipt other = (MutationReceipt) obj;
                if (Equality.equals(operation, other.operation) && orderId == other.orderId && state.equals(other.state) && data.equals(other.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the same four fields that equals compares, so equal receipts hash alike.
        return data.hashCode() + Helpers.mix(Helpers.mixLong(orderId, operation.hashCode() * 31, 31), 31, state);
    }

    public String toString() {
        return "MutationReceipt(operation=" + operation + ", orderId=" + orderId + ", state=" + state + ", data=" + data + ")";
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
