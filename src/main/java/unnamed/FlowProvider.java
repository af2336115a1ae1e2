/*
 * Adds to v21 a getFlow accessor that must return a qu1.
 */
package unnamed;

public interface FlowProvider extends v21 {
   qu1 getFlow();
}
