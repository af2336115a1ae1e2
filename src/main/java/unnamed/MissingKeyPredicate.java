/*
 * Maps a LayoutNode to Boolean.TRUE when its route key has no entry in the store's entries map,
 * and to FALSE when it has one. Both mode values run the same lookup.
 */
package unnamed;

public final class MissingKeyPredicate implements Mapper {
    public final byte mode;
    public final KeyedStore store;

    public MissingKeyPredicate(KeyedStore store, byte mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final Object map(Object obj) {
        boolean z;
        byte mode = this.mode;
        KeyedStore store = this.store;
        LayoutNode node = (LayoutNode) obj;
        switch (mode) {
            case 0:
                // Calling getClass on a null node throws NullPointerException before the lookup.
                node.getClass();
                z = store.entries.containsKey(node.routeInfo.key);
                break;
            default:
                node.getClass();
                z = store.entries.containsKey(node.routeInfo.key);
                break;
        }
        return Boolean.valueOf(!z);
    }
}
