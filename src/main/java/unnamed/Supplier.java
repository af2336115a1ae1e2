/*
 * Single-method source of a Payload that takes no arguments.
 */
package unnamed;

public interface Supplier {
	
	Payload get();
}
