/*
 * Every instance equals every other and hashes to the same constant. toString builds
 * "SharingStarted.WhileSubscribed(" followed by the joined parts and a closing parenthesis.
 */
package unnamed;

public final class WhileSubscribedStrategy {
    @Override
    public final boolean equals(Object other) {
        return other instanceof WhileSubscribedStrategy;
    }

    @Override
    public final int hashCode() {
        return Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        ListBuilder parts = ListBuilders.build(new ListBuilder(2));
        return Helpers.appendAndClose(new StringBuilder("SharingStarted.WhileSubscribed("), CollectionUtil.joinToString(parts, null, null, null, null, 63), ')');
    }
}
