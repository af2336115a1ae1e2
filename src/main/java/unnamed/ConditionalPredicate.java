/*
 * Deferred condition that reads the current value held by a StateRef and asks the owner whether it
 * matches the stored kind code. The value is read again on each test call, not at construction.
 */
package unnamed;

public final class ConditionalPredicate implements StateCondition {
    public final StateOwner owner;
    public final StateRef state;
    public final byte kind;

    public ConditionalPredicate(StateOwner owner, StateRef state, int kind) {
        this.owner = owner;
        this.state = state;
        // The int kind is narrowed to a byte, so only values in byte range survive unchanged.
        this.kind = (byte) kind;
    }

    @Override
    public final boolean test() {
        StateValue value = (StateValue) this.state.value;
        byte kind = this.kind;
        return this.owner.matches(value, kind);
    }
}
