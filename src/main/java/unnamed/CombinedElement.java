/*
 * Chains two elements into one: folding runs through the first and then the second. The boolean
 * query holds only if both elements agree. Equality, the hash and the bracketed text form are all
 * built from the pair.
 */
package unnamed;

public final class CombinedElement implements ka1 {
    public final ka1 first;
    public final ka1 second;

    public CombinedElement(ka1 first, ka1 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object a(ComposableFunction composableFunction, Object initial) {
        // The initial value is folded by the first element, and that result is folded by the
        // second.
        return this.second.a(composableFunction, this.first.a(composableFunction, initial));
    }

    @Override
    public final boolean b(Mapper mapper) {
        // This short-circuits: the second element is not asked when the first returns false.
        return this.first.b(mapper) && this.second.b(mapper);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CombinedElement) {
            CombinedElement combinedElement = (CombinedElement) other;
            return this.first.equals(combinedElement.first) && Equality.areEqual(this.second, combinedElement.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The second element's hash is weighted by 31 and the first's is added, so swapping the
        // two usually changes the hash.
        return (this.second.hashCode() * 31) + this.first.hashCode();
    }

    @Override
    public final String toString() {
        return Joiner.appendTo(new StringBuilder("["), (String) a(Accumulators.CONCAT, ""), ']');
    }
}
