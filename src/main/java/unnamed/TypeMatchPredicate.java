/*
 * A node predicate of kind 1 that matches by runtime type through Class.isInstance, so subclasses
 * match and null never does; its string form is the name prefixed with "::".
 */
package unnamed;

public final class TypeMatchPredicate extends NodePredicate {
    public final String description;
    public final Class type;

    public TypeMatchPredicate(Class type, String name) {
        super((byte) 1);
        this.type = type;
        this.description = "::".concat(name);
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public final boolean matches(Node node) {
        return this.type.isInstance(node);
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
