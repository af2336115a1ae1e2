/*
 * Maps one input object to one output object through apply.
 */
package unnamed;

public interface Transformer {
   Object apply(Object input);
}
