/*
 * Tests nodes against the held node. Mode 0 passes any node that is not that same instance. Any
 * other mode passes a node only when the held node appears somewhere among its ancestors.
 */
package unnamed;

import java.util.function.Predicate;

public final class ParentChainPredicate implements Predicate {
    public final byte mode;
    public final NodeBase node;

    public ParentChainPredicate(NodeBase node, byte mode) {
        this.mode = mode;
        this.node = node;
    }

    @Override
    public final boolean test(Object obj) {
        byte mode = this.mode;
        boolean z = false;
        NodeBase node = this.node;
        switch (mode) {
            case 0:
                if (((Node) obj) != node) {
                    return true;
                }
                return z;
            default:
                // Other modes require the held node to be a ParentChainNode, or this cast throws.
                ParentChainNode node2 = (ParentChainNode) node;
                Node node3 = (NodeBase) obj;
                // The walk starts at the parent, so the held node itself fails its own test. The
                // loop returns false as soon as a null parent is reached.
                do {
                    node3 = node3.parent;
                    if (node3 == null) {
                        return z;
                    }
                } while (node3 != node2);
                z = true;
                return z;
        }
    }
}
