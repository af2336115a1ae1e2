/*
 * Holds a label, a StringBuilder from TextBuilders and a first flag that starts true.
 */
package unnamed;

public final class TextSink {
	public final String label;
	
	public boolean first;
	
	public StringBuilder buffer;
	
	public TextSink(String label) {
		super();
		this.label = label;
		this.buffer = TextBuilders.newBuilder();
		this.first = true;
	}
}
