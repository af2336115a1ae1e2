/*
 * Extends f81 with collectAll, which takes a ComposableFunction and an Object and returns a List.
 */
package unnamed;

import java.util.List;

public interface ResultCollector extends f81 {
    List collectAll(ComposableFunction composableFunction, Object obj);
}
