/*
 * Single-method interface that maps an Input to an Output.
 */
package unnamed;

public interface Mapper2 {
    Output apply(Input input);
}
