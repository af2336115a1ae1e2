/*
 * Value object that identifies a mutation by endpoint, operation, order id and input, with
 * equality over all four fields.
 */
package unnamed;

public final class MutationSpec {
	
	public final String endpoint;
	
	public final String operation;
	
	public final long orderId;
	
	public final String input;
	
	public MutationSpec(long orderId, String endpoint, String operation, String input) {
		this.endpoint = endpoint;
		this.operation = operation;
		this.orderId = orderId;
		this.input = input;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MutationSpec)) {
			return false;
		}
		MutationSpec other = (MutationSpec)o;
		if (!Equality.areEqual(endpoint, other.endpoint)) {
			return false;
		}
		if (!Equality.areEqual(operation, other.operation)) {
			return false;
		}
		if (orderId != other.orderId) {
			return false;
		}
		if (!Equality.areEqual(input, other.input)) {
			return false;
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		// Starts from endpoint's hash times 31, passes operation and orderId through
		// Hashing.addString and Hashing.addLong, then adds input's hash. endpoint and input are
		// dereferenced directly, so both must be non-null here.
		int withOperation = Hashing.addString(endpoint.hashCode() * 31, 31, operation);
		int withOrderId = Hashing.addLong(this.orderId, withOperation, 31);
		return input.hashCode() + withOrderId;
	}
	
	@Override
	public final String toString() {
		return "MutationSpec(endpoint=" + endpoint + ", operation=" + operation + ", orderId=" + orderId + ", input=" + input + ")";
	}
}
