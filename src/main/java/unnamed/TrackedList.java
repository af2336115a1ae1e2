/*
 * Raw List that is also a CollectionMarker; it declares nothing of its own.
 */
package unnamed;

import java.util.List;

public interface TrackedList extends List, CollectionMarker {}
