/*
 * Wraps a string as an annotation value whose equality and hash both come from that string, so
 * equal instances hash alike.
 */
package unnamed;

public final class StringAnnotation implements AnnotationValue {
    public final String value;

    public StringAnnotation(String str) {
        this.value = str;
    }

    public final boolean equals(Object obj) {
        // A null value makes equals and hashCode throw NullPointerException.
        if (obj instanceof StringAnnotation) {
            return this.value.equals(((StringAnnotation) obj).value);
        }
        return false;
    }

    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "StringAnnotation(value=" + this.value + ')';
    }
}
