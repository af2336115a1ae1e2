/*
 * Callback contract for visiting Nodes; resolve returns null by default.
 */
package unnamed;

public interface NodeVisitor {
    void visit(Node node);

    default Node resolve(Node startNode, Node prevNode, Node forwardEdge) {
        return null;
    }

    Node getRoot();
}
