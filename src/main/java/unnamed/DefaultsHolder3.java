/*
 * Holds one shared ExtraDefaults instance built from a DefaultLocalProvider.
 */
package unnamed;

public abstract class DefaultsHolder3 {

    public static final ExtraDefaults DEFAULT_CONFIG = new ExtraDefaults(new DefaultLocalProvider((byte) 11), (byte) 0);
}
