/*
 * Holds one shared local value, created once in the static initializer from a default factory.
 */
package unnamed;

public abstract class SharedSettings {
    public static final LocalValue localValue;

    static {
        ValueFactory defaultFactory = new ValueFactory((byte) 26);
        localValue = new LocalValue(defaultFactory, (byte) 0);
    }
}
