/*
 * A Container that also reports its element count through size.
 */
package unnamed;

public interface Countable extends Container {

    int size();
}
