/*
 * Abstract CallableReferenceBase subclass that forwards receiver, owner, name, signature and flags
 * unchanged.
 */
package unnamed;

public abstract class PropertyReferenceBase extends CallableReferenceBase {
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
