/*
 * Holds a ContentSource and rejects null through getClass.
 */
package unnamed;

public final class ContentWrapper extends ContentBase {
    public final ContentSource source;

    public ContentWrapper(ContentSource contentSource) {
        super();
        contentSource.getClass();
        this.source = contentSource;
    }
}
