/*
 * A Delegate that only holds the Source2 passed to its constructor.
 */
package unnamed;

public final class DelegateWrapper implements Delegate {
    public final Source2 wrapped;

    public DelegateWrapper(Source2 source2) {
        this.wrapped = source2;
    }
}
