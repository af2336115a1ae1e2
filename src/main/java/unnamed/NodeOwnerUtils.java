/*
 * Returns the owner a layout node is attached to, and fails with an illegal-state error while the
 * node has no owner.
 */
package unnamed;

public abstract class NodeOwnerUtils {

    public static final LayoutDefaults ownerLookup = LayoutDefaultsFactory.create();

    public static final LayoutHost getOwner(LayoutNode layoutNode) {
        LayoutHost owner = layoutNode.owner;
        if (owner == null) {
            throw Outlined.illegalState("LayoutNode should be attached to an owner");
        }
        return owner;
    }

}
