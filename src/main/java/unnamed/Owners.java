/*
 * Holds one shared static TypedHolder labelled NO_OWNER.
 */
package unnamed;

public abstract class Owners {

    public static final TypedHolder noOwner = new TypedHolder("NO_OWNER", (byte) 24);
}
