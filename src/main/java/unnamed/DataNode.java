/*
 * A leaf node named "#data" whose HTML head output appends its stored data to the writer as is.
 * Both clone and copy delegate to the parent's copy.
 */
package unnamed;

public final class DataNode extends LeafNode {
    @Override
    public final Object clone() {
        return (DataNode) super.copy();
    }

    @Override
    public final Node copy() {
        return (DataNode) super.copy();
    }

    @Override
    public final String nodeName() {
        return "#data";
    }

    @Override
    public final void outerHtmlHead(HtmlWriter htmlWriter, OutputSettings outputSettings) {
        htmlWriter.append(getData());
    }

    public DataNode(String str) {
        super(str);
    }
}
